package app.usecase

import app.events.EventDispatcherBase

/** Runs the use case on its dispatcher; failures come back as a failed [Result]. */
suspend fun <P, R> EventDispatcherBase<P, R>.callInDispatcher(parameters: P): Result<R> = run(parameters)

/** The same, with the use case as an argument (as InvitePartnerConfirmationViewModel, ShareViewModel and ReloadListCoroutine call it). */
suspend fun <P, R> runInDispatcher(useCase: EventDispatcherBase<P, R>, parameters: P): Result<R> = useCase.run(parameters)
