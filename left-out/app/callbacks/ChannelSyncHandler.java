/*
 * Carries a source object and an integer kind as final fields, set once by the constructor, and
 * declares no methods of its own.
 */
package app.callbacks;

import app.chat.handler.ChannelHandler;

public final class ChannelSyncHandler implements ChannelHandler {
    public final int kind;
    public final Object source;

    public ChannelSyncHandler(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
