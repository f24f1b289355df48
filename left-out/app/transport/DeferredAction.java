/*
 * A Runnable carrying one of two actions chosen by kind. Kind 0 reads target as an EngineEvent
 * whose source is a WebSocketTransport, marks that transport writable and emits drain. Any other
 * kind reads target as a WebSocketListener and closes its transport.
 */
package app.transport;

import app.engine.EngineEvent;

import java.util.logging.Logger;

public final class DeferredAction implements Runnable {
    public final int kind;

    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // WebSocketListener.onClosed dispatches kind 1, which lands in the default branch.
        switch (kind) {
            case 0:
                WebSocketTransport webSocketTransport = (WebSocketTransport) ((EngineEvent) target).source;
                webSocketTransport.writable = true;
                webSocketTransport.emit("drain");
                break;
            default:
                Logger logger = WebSocketTransport.LOGGER;
                ((WebSocketListener) target).transport.onClose();
                break;
        }
    }
}
