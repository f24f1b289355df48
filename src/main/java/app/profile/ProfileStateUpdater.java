/*
 * Handles each User given to invoke: create stores it in value on a fresh instance, and
 * invokeSuspend replaces the second component of the owner's DesiresViewState with the user's
 * desires.
 */
package app.profile;

import app.dating.User;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

// Copies the user's desires into the likes screen state.
public final class ProfileStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object value;
  public final MyLikesViewModel owner;

  public ProfileStateUpdater(MyLikesViewModel owner, Continuation completion) {
    super(2, completion);
    this.owner = owner;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    ProfileStateUpdater continuation = new ProfileStateUpdater(owner, completion);
    continuation.value = value;
    return continuation;
  }

  @Override
  public final Object invoke(Object user, Object continuation) {
    return ((ProfileStateUpdater) create((User) user, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resumption value is rethrown here before any state is touched.
    ResultKt.throwOnFailure(value);
    User user = (User) this.value;
    MutableStateFlow state = owner.getState();
    // compareAndSet retries on a concurrent change, so the copy is always based on the latest
    // state.
    while (true) {
      Object expected = state.getValue();
      DesiresViewState desiresViewState = (DesiresViewState) expected;
      // allDesires, maxDesires and isLoading carry over unchanged; the user's desires become an
      // immutable set, so duplicates collapse, e.g. [a, b, a] becomes {a, b}.
      Object copy = desiresViewState.copy(desiresViewState.getAllDesires(), ExtensionsKt.toImmutableSet((Iterable) user.getDesires()), desiresViewState.getMaxDesires(), desiresViewState.isLoading());
      if (state.compareAndSet(expected, copy)) {
        return Unit.INSTANCE;
      }
    }
  }
}
