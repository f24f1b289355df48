package onboarding

import app.base.BaseViewModel
import app.tracking.OnboardingAction
import app.tracking.OnboardingScreen
import app.tracking.OnboardingTracking
import app.usecase.OnboardingFinished
import app.onboarding.PrefetchAllUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Picks the landing screen at startup and turns a submitted phone number into a StartRegistration
 * effect.
 */
class RegisterViewModel(
  private val onboardingTracking: OnboardingTracking,
) : BaseViewModel<BaseIntent>() {

  private val isOnboardingFinished: OnboardingFinished by inject()
  private val prefetchUserData: PrefetchAllUseCase by inject()

  val effects = MutableSharedFlow<Any>()

  private val _welcomeState = MutableStateFlow(WelcomeState(landingScreen = InitialStep.Instance))
  val welcomeState: StateFlow<WelcomeState> = _welcomeState.asStateFlow()

  /**
   * If the check fails, nothing changes and the landing screen stays InitialStep.
   */
  init {
    supervisorScope.launch {
      isOnboardingFinished(Unit).onSuccess { finished ->
        if (finished) {
          // user has already onboarded; prefetch user data in the background
          GlobalScope.launch { prefetchUserData.run(Unit) }
          // Emitted without waiting for the prefetch, which runs in GlobalScope and is not
          // cancelled with this view model. A SharedFlow without collectors drops what is
          // emitted, so the effect waits for the welcome screen to collect.
          effects.subscriptionCount.first { it > 0 }
          effects.emit(OnboardingComplete)
        } else {
          // user has not yet onboarded
          onboardingTracking.trackEvent(OnboardingScreen.SPLASH_SCREEN, OnboardingAction.VIEW)
          _welcomeState.value = welcomeState.value.copy(landingScreen = ResetStep.Instance)
        }
      }
    }
  }

  override suspend fun handleIntent(intent: BaseIntent) {
    when (intent) {
      HandlePhoneSubmitted -> effects.emit(StartRegistration)

      else -> { /* no op */ }
    }
  }

}
