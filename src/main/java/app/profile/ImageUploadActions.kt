package app.profile

/** The photo screen's dialogs and photo edits (OnImageAdd is the picked photo's path). */
object ShowAddAPhotoDialog : ScreenState()
object CloseAddAPhotoDialog : ScreenState()
data class ShowDeletePhotoDialog(val position: Int) : ScreenState()
object CloseDeletePhotoDialog : ScreenState()
data class OnMovePhotoCardsChange(val fromPosition: Int, val toPosition: Int) : ScreenState()
object UploadImages : ScreenState()
data class OnRemoveImage(val position: Int) : ScreenState()

/** One-off outcomes of the photo screen. */
sealed class ImageUploadEvents {
    /** Removing refused: at least two uploaded photos stay. */
    object ShowMinImageSizeMessage : ImageUploadEvents()
    data class ImageListError(val throwable: Throwable) : ImageUploadEvents()
    data class OnImageListChange(val urls: List<String>) : ImageUploadEvents()
}
