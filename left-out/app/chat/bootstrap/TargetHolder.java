/*
 * Immutable holder pairing a string tag with its ChatManager, both fixed at construction.
 */
package app.chat.bootstrap;

public final class TargetHolder {
    public final String tag;
    public final ChatManager owner;

    public TargetHolder(String tag, ChatManager chatManager) {
        this.tag = tag;
        this.owner = chatManager;
    }
}
