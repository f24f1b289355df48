/*
 * Forwards the image list to the user repository's photo upload, keeping only the elements that
 * are EventSource instances.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import ui.onboarding.EventSource
import kotlinx.coroutines.CoroutineDispatcher

class UploadImagesUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<UploadImagesParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UploadImagesParameters) {
        // Elements of any other type are dropped without error, and an empty or fully filtered
        // list is still passed to uploadUserPhotos.
        val paths = parameters.images

        (registerRepository as UserRepositoryImpl).uploadUserPhotos(paths.filterIsInstance<EventSource>())
    }
}
