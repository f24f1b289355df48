/*
 * Callback whose action is chosen by kind on behalf of a PollingTransport. Kind 1 re-emits
 * requestHeaders on the transport right away. Every other kind wraps itself and the arguments in
 * an EngineEvent with its own code and passes it to Dispatcher2.dispatch.
 */
package app.transport;

import app.engine.EngineEvent;

import app.events.EventCallback;

import app.thread.Dispatcher2;

public final class TransportEventListener implements EventCallback {
    public final int kind;

    public final PollingTransport transport;

    public TransportEventListener(PollingTransport transport, int kind) {
        this.kind = kind;
        this.transport = transport;
    }

    @Override
    public final void call(Object... args) {
        switch (this.kind) {
            case 0:
                Dispatcher2.dispatch(
                        new EngineEvent(
                                4, this, args));
                break;
            case 1:
                // Only the first argument is forwarded; a call with no arguments throws
                // ArrayIndexOutOfBoundsException.
                Object[] args2 = {args[0]};

                transport.emit("requestHeaders", args2);

                break;
            case 2:
                Dispatcher2.dispatch(
                        new EngineEvent(
                                5, this, args));
                break;
            case 3:
                Dispatcher2.dispatch(
                        new EngineEvent(
                                6, this, args));
                break;
            default:
                Dispatcher2.dispatch(
                        new EngineEvent(
                                7, this, args));
                break;
        }
    }
}
