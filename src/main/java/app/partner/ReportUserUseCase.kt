/*
 * Reports a user: process hands the id, reason and explanation to the user repository by name and
 * unchanged, on the dispatcher EventDispatcherBase runs it on.
 */
package app.partner

import app.account.UserRepository
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ReportUserUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : EventDispatcherBase<ReportUserParameters, Unit?>(dispatcher) {

    /**
     * reportUser returns Unit, which satisfies the declared Unit? result type.
     */
    override suspend fun process(parameters: ReportUserParameters) {
        return reportUser(parameters = parameters)
    }

    private suspend fun reportUser(parameters: ReportUserParameters) {
        userRepository.reportUser(
            userId = parameters.userId,
            reason = parameters.reason,
            explanation = parameters.explanation
        )
    }
}
