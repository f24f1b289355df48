/*
 * Shows the user's photos through ImageGallery and, driven by ImageUploadViewModel state, either
 * an add-photo sheet or a delete confirmation dialog. Gallery and dialog actions go to the view
 * model as ImageUploadAction values. A gallery pick uses a GET_CONTENT image intent, and a camera
 * shot writes to a FileProvider temp Uri, asking for the camera permission first when it is
 * missing. Both results go back to the view model.
 */
package app.ui.events

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.compose.util.ComposeHelpers
import app.dialogs.DeletePhotoDialog
import app.messages.MessageSource
import app.photos.UploadedPhoto
import app.profile.ImageUploadAction
import app.profile.ImageUploadViewModel
import app.sheets.AddPhotoSheet
import app.startup.ErrorTracker
import app.util.ImageGallery
import kotlinx.coroutines.flow.asStateFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin

/** Height of the add-photo sheet and the delete-photo dialog. */
val thumbnailSize = 220.dp

/**
 * PhotoPicker — uses ImageUploadViewModel for all state.
 * Gallery, camera and delete.
 */
@androidx.compose.runtime.Composable
fun PhotoPicker(
    allowMultiple: Boolean = true,
    onSelected: (List<Any>) -> Unit = {},
) {
    val viewModel: ImageUploadViewModel = koinViewModel()
    // Recomposes each time the view model's state flow emits, so the sheet and dialog below follow
    // its flags.
    val state by viewModel.state.asStateFlow().collectAsState()
    val errorTracker = getKoin().get<ErrorTracker>()
    val context = LocalContext.current
    val messages = getKoin().get<MessageSource>().messages()

    // remember has no keys, so the intent keeps the allowMultiple value from the first composition
    // even if the parameter later changes.
    val pickIntent = remember {
        Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        }
    }

    // result.data can be null when the picker is cancelled, and it is handed to addImages without
    // a check.
    val multiplePhotoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        viewModel.addImages(context, result.data, errorTracker)
    }

    // Uri the camera writes the taken picture to
    val cameraUri = remember { mutableStateOf<Uri>(Uri.EMPTY) }

    // TakePicture reports true only once the picture is written to the Uri given to launch, which
    // is read back here from cameraUri.
    val camera = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { saved ->
        if (saved) {
            viewModel.addCameraImage(context, cameraUri.value, errorTracker)
        }
    }

    val cameraPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            // Runs only after the user grants the permission; the fresh temp Uri is stored before
            // launching so the camera callback reads the same one.
            cameraUri.value = createTempImageUri(context)
            camera.launch(cameraUri.value)
        }
    }

    // Only UploadedPhoto items are counted, so three uploaded photos with maxImages of six show as
    // 3/6.
    ImageGallery(
        images = state.images,
        loading = state.isLoading,
        photosCount = "${state.images.count { it is UploadedPhoto }}/${state.maxImages}",
        allowMultipleSelection = allowMultiple,
        onSelectClicked = { viewModel.onAction(ImageUploadAction.ADD_PHOTO) },
        onTakePhoto = { viewModel.onAction(ImageUploadAction.TAKE_PHOTO) },
        onDeleteClicked = { viewModel.onAction(ImageUploadAction.CONFIRM_DELETE) },
        onDeletePhoto = { viewModel.onAction(ImageUploadAction.DELETE_PHOTO) },
    )

    // The add-photo sheet wins when both flags are set; the delete dialog shows only while the
    // sheet is hidden.
    if (state.showAddPhotoDialog) {
        AddPhotoSheet(
            modifier = Modifier.height(thumbnailSize),
            onGalleryClicked = { multiplePhotoPicker.launch(pickIntent) },
            onCameraClicked = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    cameraUri.value = createTempImageUri(context)
                    camera.launch(cameraUri.value)
                } else {
                    cameraPermission.launch(Manifest.permission.CAMERA)
                }
            },
            onDismiss = { viewModel.onAction(ImageUploadAction.DISMISS_ADD_PHOTO) },
        )
    } else if (state.showDeletePhotoDialog.first) {
        // On confirm, the pair's second value, stored with the visibility flag, is passed to
        // deletePhoto.
        DeletePhotoDialog(
            modifier = Modifier.height(thumbnailSize),
            onConfirm = { viewModel.deletePhoto(state.showDeletePhotoDialog.second) },
            onDismiss = { viewModel.onAction(ImageUploadAction.DISMISS_DELETE) },
        )
    }

    // Keyed on Unit, so collection starts once when PhotoPicker enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.collectEvents(context, messages, onSelected)
    }
}

/**
 * The authority is the package name plus .provider, which has to match a FileProvider declared for
 * the app.
 */
fun createTempImageUri(context: Context): Uri {
    val file = ComposeHelpers.createImageFile(context)
    return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
}
