package app.onboarding

import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.dating.GenderInfo
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateGenderUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
) : EventDispatcherBase<UpdateGenderParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: UpdateGenderParameters) = updateGender(parameters)

    /**
     * Requires registerRepository to be a UserRepositoryImpl, and genderId must match exactly one
     * stored row.
     */
    suspend fun updateGender(parameters: UpdateGenderParameters) {
        val genderId = parameters.genderId
        val repositoryImpl = registerRepository as UserRepositoryImpl
        // Look the gender up in the local database; a missing row fails the call
        val gender = repositoryImpl.database.getGenderById(genderId)
        // Only the gender changes; every other field is copied from the current user before the
        // profile is saved.
        repositoryImpl.saveUserProfile(repositoryImpl.getCurrentUser()
                .copy(gender = gender))
    }
}
