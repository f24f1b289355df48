/*
 * Runs once per SearchSettings value handed to invoke: create builds a fresh instance for the same
 * owner and stores the value in event, then invokeSuspend writes a derived flag into the owner's
 * mutableState and calls reset on the owner. The state write comes first, so reset runs with the
 * new flag already in place.
 */
package app.profile;

import app.dating.SearchSettings;
import app.ui.components.UiComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.jetbrains.annotations.NotNull;

// Flags whether the search settings are still the defaults, then resets the matching view model.
public final class ProfileFlowCollector extends st.i_2 implements Function2 {
  public Object event;
  public final MatchingViewModel owner;

  public ProfileFlowCollector(MatchingViewModel owner, qt.a_2 continuation) {
    super(2, continuation);
    this.owner = owner;
  }

  @Override
  public final qt.a_2 create(Object obj, qt.a_2 continuation) {
    ProfileFlowCollector profileFlowCollector = new ProfileFlowCollector(this.owner, continuation);
    profileFlowCollector.event = obj;
    return profileFlowCollector;
  }

  @Override
  public final Object invoke(Object obj, Object completion) {
    return ((ProfileFlowCollector) create((SearchSettings) obj, (qt.a_2) completion)).invokeSuspend(Unit.a);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object obj) {
    rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
    lt.o_2.b(obj);
    SearchSettings searchSettings = (SearchSettings) this.event;
    MatchingViewModel matchingViewModel = this.owner;
    MutableStateFlow stateFlow = matchingViewModel.mutableState;
    // Compare-and-set loop: if another writer changed mutableState between getValue and
    // compareAndSet, the copy is rebuilt from the newer value so that write is not lost.
    while (true) {
      Object expected = stateFlow.getValue();
      SearchProfileState searchProfileState = (SearchProfileState) expected;
      // The flag is true only when maxAge is 100, minAge is 18 and maxDistance equals
      // distanceLimitForLocale(); for example ages 18 to 100 at the locale limit give true, while
      // minAge 21 gives false.
      Object copy = SearchProfileState.copy$default(searchProfileState, null, false, null, null, null, null, false, null, searchSettings.maxAge == 100 && searchSettings.minAge == 18 && searchSettings.maxDistance == UiComposables.distanceLimitForLocale(), false, false, null, false, null, false, false, false, false, 0, false, 2096895);
      if (stateFlow.compareAndSet(expected, copy)) {
        break;
      }
    }
    matchingViewModel.reset();
    return Unit.a;
  }
}
