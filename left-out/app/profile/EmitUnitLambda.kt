/*
 * Syncs the current user through syncCurrentUserUseCase and returns its Result.
 */
package app.profile

class EmitUnitLambda(
    private val owner: PremiumViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        return owner.syncCurrentUserUseCase.runInDispatcher(Unit)
    }
}
