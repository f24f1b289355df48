package app.profile

import kotlin.Pair

data class UserPhotosState(
    val images: List<*>,
    val showAddPhotoDialog: Boolean,
    val showDeletePhotoDialog: Pair<Boolean, Int>,
    val isLoading: Boolean,
    val maxImages: Int,
) {
    /** The slots as the photo source types the upload takes. */
    @Suppress("UNCHECKED_CAST")
    val allPhotos: List<ui.onboarding.EventSource> get() = images as List<ui.onboarding.EventSource>

    companion object {
        /**
         * Starting state: no images, both dialogs hidden, not loading, and maxImages set to 6.
         */
        val EMPTY = UserPhotosState(
            // Six slots, locked until a photo fills them.
            images = List(6) { ui.onboarding.LockedPhotoSource(it.toString()) },
            showAddPhotoDialog = false,
            showDeletePhotoDialog = Pair(false, 0),
            isLoading = false,
            maxImages = 6
        )
    }
}
