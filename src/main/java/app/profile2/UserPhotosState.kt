package app.profile2

import kotlin.Pair

data class UserPhotosState(
    val images: List<*>,
    val showAddPhotoDialog: Boolean,
    val showDeletePhotoDialog: Pair<Boolean, Int>,
    val isLoading: Boolean,
    val maxImages: Int,
) {
    companion object {
        /**
         * Starting state: no images, both dialogs hidden, not loading, and maxImages set to 6.
         */
        val EMPTY = UserPhotosState(
            images = listOf<Any>(),
            showAddPhotoDialog = false,
            showDeletePhotoDialog = Pair(false, 0),
            isLoading = false,
            maxImages = 6
        )
    }
}
