/*
 * Callback that decrements a counter shared through a one-element int array and runs the stored
 * Runnable once the count reaches zero. kind only changes the log line: 0 reports polling
 * complete, any other value writing complete.
 */
package app.transport;

import app.engine.EngineEvent;

import app.events.EventCallback;

public final class PausedCompletion implements EventCallback {
    public final int kind;

    /**
     * The array lets several callbacks share one count; e.g. starting at 2, the second call runs
     * onDone.
     */
    public final int[] pending;

    public final Runnable onDone;

    public PausedCompletion(int[] pending, EngineEvent engineEvent, int kind) {
        this.kind = kind;

        this.pending = pending;

        this.onDone = engineEvent;
    }

    @Override // EventCallback
    public final void call(Object... args) {
        int kind = this.kind;
        Runnable onDone = this.onDone;
        int[] pending = this.pending;
        switch (kind) {
            case 0:
                Polling.LOGGER.fine("pre-pause polling complete");

                // Calls after the count reaches zero push it negative and never run onDone again.
                if (--pending[0] == 0) {
                    onDone.run();
                }

                break;
            default:
                Polling.LOGGER.fine("pre-pause writing complete");

                if (--pending[0] == 0) {
                    onDone.run();
                }

                break;
        }
    }
}
