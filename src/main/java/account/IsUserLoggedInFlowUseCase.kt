package account

/**
 * The name MatchingViewModel gives the signed-in-and-onboarded flow: it is the tree's
 * app.onboarding.ObserveRegisterFlowUseCase (the error logger names that class IsUserLoggedInFlowUseCase).
 */
typealias IsUserLoggedInFlowUseCase = app.onboarding.ObserveRegisterFlowUseCase
