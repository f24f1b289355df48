/*
 * Turns a user's photos into the upload screen's image slots. Each photo becomes a preview named
 * by its index, and locked placeholders pad the list to six. The list is emitted and stored in
 * state, which also turns cropping off and closes the delete dialog.
 */
package app.profile

import app.dating.User2
import kotlinx.coroutines.flow.update
import ui.onboarding.LockedPhotoSource
import ui.onboarding.PreviewPhotoSource

private suspend fun ImageUploadViewModel.partnerItems(user: User2) {
    state.update { prevState ->
        val innerImage = user.photos.mapIndexed { index, url ->
            return@mapIndexed PreviewPhotoSource(
                name = index.toString(),
                url = url.url,
            )
        }.toMutableList()
        // Pad the list with locked placeholders up to 6 slots
        val freeImages = 6 - innerImage.size
        if (freeImages > 0) {
            // Each placeholder takes the list size before it is added as its name, so names carry
            // on from the photo indices; for example, 4 photos give locked slots "4" and "5".
            repeat(freeImages) { index ->
                innerImage += LockedPhotoSource(
                    name = innerImage.size.toString(),
                )
            }
        }

        emitSelectedImages(images = innerImage)

        return@update prevState.copy(
            images = innerImage,
            cropCurrentItem = false,
            deleteDialogState = Pair(false, 0),
        )
    }
}
