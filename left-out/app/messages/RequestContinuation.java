/*
 * Holds the request of a suspended ImageEncoder.encode call; with no handler field it resumes by
 * calling the static encode after storing the result and setting the flags top bit.
 */
package app.messages;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

 public final class RequestContinuation extends ContinuationImpl {
        public Object value;
        public int flags;
        public qa.Request request;

        public RequestContinuation(Continuation completion) {
            super(completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.value = result;
            this.flags |= 0x80000000;
            return ImageEncoder.encode(null, this);
        }

    }
