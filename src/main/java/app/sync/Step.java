/*
 * Abstract base holding a channel and a StepKind, both set once in the constructor.
 */
package app.sync;

import app.channel.BaseChannel;

public abstract class Step {
    public final BaseChannel direction;
    public final StepKind kind;

    public Step(BaseChannel direction, StepKind kind) {
        this.direction = direction;
        this.kind = kind;
    }
}
