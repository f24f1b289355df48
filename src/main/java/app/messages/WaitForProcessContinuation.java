/*
 * Suspend lambda that blocks the running thread until the captured process exits, then returns the
 * exit code boxed as an Integer. create makes a fresh instance bound to a new completion, and
 * invoke runs that instance at once with Unit as its starting result.
 */
package app.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class WaitForProcessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

      public final Process process;

        public WaitForProcessContinuation(Process process, Continuation completion) {
            super(2, completion);
            this.process = process;
      }

      @Override
      public final Continuation create(Object obj, Continuation completion) {
            // The obj argument is ignored; only the captured process and the new completion carry
            // over.
            return new WaitForProcessContinuation(process, completion);
      }

      @Override
      public final Object invoke(Object obj, Object completion) {
            // Each call builds a new instance, so the lambda can be invoked more than once without
            // sharing state.
            return ((WaitForProcessContinuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
      }

      @Override
      public final Object invokeSuspend(Object result) {
            try {
                  // A failed incoming result is rethrown here, before the process is waited on.
                  ResultKt.throwOnFailure(result);
                  return Integer.valueOf(process.waitFor());
            } catch (InterruptedException e) {
                  // An interrupt during waitFor leaves this method as the same
                  // InterruptedException, unwrapped; sneakyThrow always throws, so the throw here
                  // only satisfies its RuntimeException return type.
                  throw sneakyThrow(e);
            }
      }

      // Rethrows the checked exception unchanged without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
      }

}
