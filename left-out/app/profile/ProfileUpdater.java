/*
 * Handles each NotificationSettings value given to invoke: create stores it in settings on a fresh
 * instance, and invokeSuspend records it in the owner's lastSettings if that is still null, then
 * replaces the owner's state with a view state built from it.
 */
package app.profile;

import app.dating.NotificationSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.jetbrains.annotations.NotNull;

// Remembers the first loaded notification settings and copies them into the view state.
public final class ProfileUpdater extends st.i_2 implements Function2 {
  public Object settings;
  public final NotificationSettingsViewModel owner;

  public ProfileUpdater(NotificationSettingsViewModel owner, qt.a_2 continuation) {
    super(2, continuation);
    this.owner = owner;
  }

  @Override
  public final qt.a_2 create(@NotNull Object settings, @NotNull qt.a_2 continuation) {
    ProfileUpdater profileUpdater = new ProfileUpdater(this.owner, continuation);
    profileUpdater.settings = settings;
    return profileUpdater;
  }

  @Override
  public final Object invoke(Object obj, Object completion) {
    return ((ProfileUpdater) create((NotificationSettings) obj, (qt.a_2) completion)).invokeSuspend(Unit.a);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object obj) {
    rt.a_2 coroutineSuspended = rt.a_2.COROUTINE_SUSPENDED;
    lt.o_2.b(obj);
    NotificationSettings notificationSettings = (NotificationSettings) this.settings;
    NotificationSettingsViewModel notificationSettingsViewModel = this.owner;
    // Only the first value seen is kept: once lastSettings is non-null, later values leave it
    // untouched.
    if (notificationSettingsViewModel.lastSettings == null) {
      notificationSettingsViewModel.lastSettings = notificationSettings;
    }
    MutableStateFlow mutableStateFlow = notificationSettingsViewModel.state;
    while (true) {
      Object expected = mutableStateFlow.getValue();
      NotificationSettingsViewState notificationSettingsViewState = (NotificationSettingsViewState) expected;
      // The new view state takes nothing from the old one; its first two flags are always false
      // and the four enabled flags come straight from the settings, so likes on and marketing off
      // copy over as true and false.
      Object copy = new NotificationSettingsViewState(false, false, notificationSettings.likesEnabled, notificationSettings.matchesEnabled, notificationSettings.marketingEnabled, notificationSettings.updatesEnabled);
      if (mutableStateFlow.compareAndSet(expected, copy)) {
        return Unit.a;
      }
    }
  }
}
