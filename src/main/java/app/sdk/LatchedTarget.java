/*
 * Pairs a CompletionCallback with a CountDownLatch in one holder whose references are both final
 * and set only by the constructor, which checks neither for null.
 */
package app.sdk;

import java.util.concurrent.CountDownLatch;

import app.chat.handler.CompletionCallback;

public final class LatchedTarget {

    public final CompletionCallback target;
    public final CountDownLatch latch;

    public LatchedTarget(CompletionCallback target, CountDownLatch latch) {
        this.target = target;
        this.latch = latch;
    }
}
