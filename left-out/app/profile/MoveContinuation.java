/*
 * Keeps UserProfileViewModel.dislikeUser's state across a suspension: one spilled value, the
 * result and stateLabel. On resume it re-enters dislikeUser with this object.
 */
package app.profile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MoveContinuation extends st.c_2 {
   public Object spilledFirst;
   public Object result;
   public int stateLabel;
   public final UserProfileViewModel owner;

   public MoveContinuation(UserProfileViewModel userProfileViewModel, qt.a_2 continuation2) {
      super(continuation2);
      this.owner = userProfileViewModel;
   }

   @Nullable
   public final Object invokeSuspend(@NotNull Object obj) {
      this.result = obj;
      // Setting the sign bit flags the call as a resume of this frame.
      this.stateLabel |= Integer.MIN_VALUE;
      return this.owner.dislikeUser(null, this);
   }
}
