/*
 * On the owner's first run, starts collecting the flow from getSearchSettingsFlowUseCase, feeding
 * each value through ProfileFlowCollector in a scope derived from scopeOwner; later runs return
 * without doing anything.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

// Starts collecting search settings once per view model.
public final class ProfileStartCollector extends st.i_2 implements Function2 {
  public final MatchingViewModel owner;

  public ProfileStartCollector(MatchingViewModel owner, qt.a_2 continuation) {
    super(2, continuation);
    this.owner = owner;
  }

  @Override
  public final qt.a_2 create(Object it, qt.a_2 continuation) {
    return new ProfileStartCollector(owner, continuation);
  }

  @Override
  public final Object invoke(Object it, Object continuation) {
    return ((ProfileStartCollector) create((CoroutineScope) it, (qt.a_2) continuation)).invokeSuspend(Unit.a);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
    lt.o_2.b(value);
    MatchingViewModel matchingViewModel = owner;
    // searchSettingsLoaded is set before launching, so a second run sees true and no second
    // collector is started.
    if (!matchingViewModel.searchSettingsLoaded) {
      matchingViewModel.searchSettingsLoaded = true;
      // ProfileFlowCollector is built with a null continuation as a template; onEach invokes it,
      // and invoke makes a fresh instance per value.
      FlowKt.launchIn(FlowKt.onEach(matchingViewModel.getSearchSettingsFlowUseCase.execute(), new ProfileFlowCollector(matchingViewModel, null)), com.google.crypto.tink.internal.w_2.B(matchingViewModel.scopeOwner));
    }
    return Unit.a;
  }
}
