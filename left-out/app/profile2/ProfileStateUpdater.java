package app.profile2;

import app.dating.User2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

// Copies the user's desires into the likes screen state.
public final class ProfileStateUpdater extends st.i_2 implements Function2 {
  public Object value;
  public final MyLikesViewModel owner;

  public ProfileStateUpdater(MyLikesViewModel owner, qt.a_2 completion) {
    super(2, completion);
    this.owner = owner;
  }

  @Override
  public final qt.a_2 create(Object value, qt.a_2 completion) {
    ProfileStateUpdater continuation = new ProfileStateUpdater(owner, completion);
    // Keeps the emitted user for invokeSuspend. Each emission is handled by a fresh instance.
    continuation.value = value;
    return continuation;
  }

  @Override
  public final Object invoke(Object user, Object continuation) {
    return ((ProfileStateUpdater) create((User2) user, (qt.a_2) continuation)).invokeSuspend(Unit.a);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
    lt.o_2.b(value);
    User2 user = (User2) this.value;
    MutableStateFlow state = owner.state;
    // Retries until compareAndSet succeeds, so a concurrent change made between read and write is
    // not overwritten.
    while (true) {
      Object expected = state.getValue();
      DesiresViewState desiresViewState = (DesiresViewState) expected;
      // Desires are turned into an immutable set, so repeated entries collapse into one.
      Object copy = DesiresViewState.copy$default(desiresViewState, null, ExtensionsKt.toImmutableSet((Iterable) user.desires), false, 13);
      if (state.compareAndSet(expected, copy)) {
        return Unit.a;
      }
    }
  }
}
