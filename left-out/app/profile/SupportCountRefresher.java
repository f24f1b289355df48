/*
 * Run with a coroutine scope it never reads, it sets one flag of the owner's HomeState to true
 * through a compare-and-set loop and returns. create ignores its object argument and carries over
 * only the owner.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

// Marks the support count as refreshed in the home state.
public final class SupportCountRefresher extends st.i_2 implements Function2 {
  public final MainViewModel owner;

  public SupportCountRefresher(MainViewModel owner, qt.a_2 completion) {
    super(2, completion);
    this.owner = owner;
  }

  @Override
  public final qt.a_2 create(Object object, qt.a_2 completion) {
    return new SupportCountRefresher(owner, completion);
  }

  @Override
  public final Object invoke(Object coroutineScope, Object continuation) {
    return ((SupportCountRefresher) create((CoroutineScope) coroutineScope, (qt.a_2) continuation)).invokeSuspend(Unit.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
    lt.o_2.b(result);
    MutableStateFlow mutableUiState = owner.mutableUiState;
    // Retries with the latest state whenever compareAndSet fails, so a concurrent change to
    // mutableUiState survives alongside the flag written here.
    while (true) {
      Object expected = mutableUiState.getValue();
      HomeState homeState = (HomeState) expected;
      Object copy = HomeState.copy$default(homeState, false, false, true, 0, 0, 0, false, false, 0, false, false, false, false, false, null, 131067);
      if (mutableUiState.compareAndSet(expected, copy)) {
        return Unit.a;
      }
    }
  }
}
