/*
 * Holds resume state for MainViewModel.purchase. Resuming stores the result, sets bit 31 of
 * stateLabel and re-enters purchase with null, false and itself.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToggleContinuation extends st.c_2 {
   public Object spilledFirst;
   public Object result;
   public int stateLabel;
   public final MainViewModel owner;

   public ToggleContinuation(MainViewModel mainViewModel, qt.a_2 continuation2) {
      super(continuation2);
      this.owner = mainViewModel;
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object obj) {
      this.result = obj;
      this.stateLabel |= Integer.MIN_VALUE;
      return this.owner.purchase(null, false, this);
   }
}
