/*
 * Declares no members of its own; everything it offers comes from Listener.
 */
package app.chat.bootstrap;

import listeners.Listener;

public final class NoOpListener implements Listener {
}
