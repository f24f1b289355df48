/*
 * Forwards each long delta to the held DeltaHandler's onDelta callback, wrapped in a y1.c_2 value.
 */
package app.motion;

public final class DirectionSender {

    public final DeltaHandler sink;

    public DirectionSender(DeltaHandler sink) {
        super();
        this.sink = sink;
    }

    public final void send(long delta) {
        this.sink.onDelta.invoke(new y1.c_2(delta));
    }
}
