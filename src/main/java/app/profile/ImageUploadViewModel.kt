/*
 * Keeps an ordered list of photo slots for a photo-editing screen and sends the whole list to an
 * upload use case after moves, additions and removals. A slot holds a preview of a stored photo, a
 * locally picked image or a locked placeholder, and each slot's key is rewritten to its index
 * after reordering. The constructor subscribes to the current user and fills the leading slots
 * from their photos. Screen actions arrive through handleIntent, which toggles dialog flags or
 * calls the move, add and remove helpers. Errors and list changes reach the screen through the
 * events flow, while the slots and dialog flags live in the state flow.
 */
package app.profile

import app.partner.ObserveCurrentUserFlow
import ui.onboarding.EventSource
import ui.onboarding.LocalPhotoSource
import ui.onboarding.LockedPhotoSource
import ui.onboarding.PreviewPhotoSource
import app.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.onboarding.UploadImagesParameters
import app.onboarding.UploadImagesUseCase

class ImageUploadViewModel(
    private val imageUploadImagesUseCase: UploadImagesUseCase,
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow
) : BaseViewModel<ScreenState>() {

    /**
     * Built with no replay or buffer, so emit suspends until every current collector takes the
     * event, and an event sent while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<ImageUploadEvents>()
    val events get() = _events

    private val _state = MutableStateFlow(UserPhotosState.EMPTY)
    val state get() = _state

    /**
     * Each non-null user emission lays the user's photos, sorted by order, onto slots by index,
     * and slots past the last photo keep their item. With six slots and two photos, slots 0 and 1
     * become previews keyed "0" and "1" and slots 2 to 5 stay as they were. Collection runs in
     * viewModelScope, so it stops when the view model is cleared.
     */
    init {
        getCurrentUserFlowUseCase.observeUser()
            .filterNotNull()
            .onEach { user ->
                // Puts the user's photos into the leading slots
                _state.update { current ->
                    current.copy(images = current.allPhotos.mapIndexed { index, photoItem ->
                        user.photos.filterNotNull().sortedBy { it.order }.getOrNull(index)?.let { photo ->
                            PreviewPhotoSource(key = index.toString(), url = photo.url)
                        } ?: photoItem
                    })
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The delete dialog is stored as a pair of visibility and slot position, which is reset to
     * false and 0 on close. Photo actions run their helpers inside this suspend call, so an upload
     * finishes before it returns, and any other action is ignored.
     */
    override suspend fun handleIntent(action: ScreenState) {
        when (action) {
            ShowAddAPhotoDialog -> _state.update { it.copy(showAddPhotoDialog = true) }
            CloseAddAPhotoDialog -> _state.update { it.copy(showAddPhotoDialog = false) }
            is ShowDeletePhotoDialog -> _state.update {
                it.copy(
                    showDeletePhotoDialog = Pair(
                        true, action.position
                    )
                )
            }
            CloseDeletePhotoDialog -> _state.update { it.copy(showDeletePhotoDialog = Pair(false, 0)) }

            is OnMovePhotoCardsChange -> moveImage(action.fromPosition, action.toPosition)
            is UploadImages -> uploadImages()
            is OnRemoveImage -> removeImage(action.position)
            is OnImageAdd -> addImages(listOf(action.imagePath))
            else -> Unit
        }
    }

    private suspend fun removeImage(position: Int) {
        val uploadedPhotos = state.value.allPhotos.filterIsInstance<PreviewPhotoSource>()

        // With exactly two uploaded photos the removal is not done, an event is emitted instead
        if (uploadedPhotos.size == 2) {
            _events.emit(ImageUploadEvents.ShowMinImageSizeMessage)
            return
        }

        // Removal shifts the later slots one place left and appends a locked slot, so the slot
        // count stays the same. With six slots, removing slot 1 moves slots 2 to 5 into 1 to 4,
        // and the new locked slot ends at 5; position must be a valid index or removeAt throws.
        val list = state.value.allPhotos.toMutableList()
        list.removeAt(position)
        list += LockedPhotoSource(position.toString())

        // Keys are rewritten to match each slot's new index, and other slot types pass through
        // unchanged.
        val updated = list.mapIndexed { index, photoItem ->
            when (photoItem) {
                is PreviewPhotoSource -> photoItem.copy(key = index.toString())
                is LockedPhotoSource -> LockedPhotoSource(index.toString())
                is LocalPhotoSource -> photoItem.copy(key = index.toString())
                else -> photoItem
            }
        }

        // State is written first, then the remaining preview URLs are announced and the full list
        // is uploaded, so the upload reads the new layout.
        _state.update { it.copy(images = updated) }
        emitSelectedImages(updated)
        uploadImages()
    }

    private suspend fun moveImage(fromPosition: Int, toPosition: Int) {
        _state.update {
            val list = it.allPhotos.toMutableList()
            // The item is taken out and reinserted at toPosition in the shortened list, so slots
            // A, B, C moved from 0 to 2 give B, C, A, which are then keyed 0, 1, 2.
            val item = list.removeAt(fromPosition)
            list.add(toPosition, item)
            val updated = list.mapIndexed { index, photoItem ->
                when (photoItem) {
                    is PreviewPhotoSource -> photoItem.copy(key = index.toString())
                    is LockedPhotoSource -> LockedPhotoSource(index.toString())
                    is LocalPhotoSource -> photoItem.copy(key = index.toString())
                    else -> photoItem
                }
            }
            it.copy(images = updated)
        }
        // Runs after the update, so it reads the reordered list from state.
        uploadImages()
    }

    /**
     * Sends every slot, not just the changed ones; on failure only an error event is emitted and
     * state is left as it is.
     */
    private suspend fun uploadImages() {
        val result = imageUploadImagesUseCase.run(UploadImagesParameters(_state.value.allPhotos))
        result.exceptionOrNull()?.let { error ->
            _events.emit(ImageUploadEvents.ImageListError(error))
        }
    }

    /**
     * Reports only preview slots, as their URLs in slot order, and leaves local and locked slots
     * out.
     */
    private suspend fun emitSelectedImages(updated: List<EventSource>) {
        updated.filterIsInstance<PreviewPhotoSource>().map { it.url }.let {
            _events.emit(ImageUploadEvents.OnImageListChange(it))
        }
    }

    private suspend fun addImages(images: List<String>) {
        _state.update {
            val items = it.allPhotos
                .toMutableList()
            // New images go right after the last filled slot
            val indexOfLastFilled = items.indexOfLast { item ->
                item is PreviewPhotoSource || item is LocalPhotoSource
            }

            // Assignment replaces an existing slot; images that would land past the last slot are skipped.
            // With slots 0..2 filled, the first image goes to slot 3; with none filled, it goes to
            // slot 0.
            images.forEachIndexed { index, url ->
                val newPosition = indexOfLastFilled + index + 1
                if (newPosition < items.size) {
                    items[newPosition] = LocalPhotoSource(newPosition.toString(), url)
                }
            }

            // The loading flag is raised in the same update as the new slots, so the screen never
            // sees the added images without it.
            it.copy(images = items, isLoading = true)
        }

        val result = imageUploadImagesUseCase.run(UploadImagesParameters(_state.value.allPhotos))

        // Success only clears the loading flag, and the added local slots stay as they are.
        if (result.isSuccess) {
            _state.update { it.copy(isLoading = false) }
        }

        result.exceptionOrNull()?.let { error ->
            // Local images that failed to upload become locked slots again
            _state.update {
                // Every local slot, including earlier ones that are still local, becomes a locked
                // slot keyed by its index, and loading is cleared in the same update before the
                // error event goes out.
                it.copy(images = state.value.allPhotos.mapIndexed { i, photoItem ->
                    if (photoItem is LocalPhotoSource) {
                        LockedPhotoSource("$i")
                    } else {
                        photoItem
                    }
                }, isLoading = false)
            }
            _events.emit(ImageUploadEvents.ImageListError(error))
        }
    }

}
