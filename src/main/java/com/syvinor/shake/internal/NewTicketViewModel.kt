package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The new-report form's view model (NewTicketFragment; its actions are ScreenActionReference
 * kinds 6-8): the form's rows (title, description, the attached files, inspect, logo), the
 * attachment dialogs and limits, and the submit. Files go into the report's local files, which
 * ReportManager uploads with it; title and description are kept in the draft (ReportHolder) so the
 * form comes back filled after a screenshot or a recording.
 */
internal class NewTicketViewModel(
    application: Application,
    val report: ShakeReport,
) : AndroidViewModel(application) {
    private val state = MutableLiveData<ShakeUiState>()
    private val addAttachment = SingleLiveEvent<Boolean>()
    private val drawingInfo = SingleLiveEvent<Boolean>()
    private val attachmentsLimit = SingleLiveEvent<Boolean>()
    private val attachmentSizeLimit = SingleLiveEvent<Long>()
    private val submitEnabled = MutableLiveData(false)
    private val openAttachment = SingleLiveEvent<Attachment>()
    private val removeAttachment = SingleLiveEvent<Attachment>()
    private val editAttachment = SingleLiveEvent<Attachment>()
    private val picker = SingleLiveEvent<PickerComponent>()
    private val logoClick = SingleLiveEvent<Boolean>()
    private val inspect = SingleLiveEvent<Boolean>()
    private val close = SingleLiveEvent<Boolean>()
    private val toolbarBadge = MutableLiveData(false)

    private var title = ""
    private var message = ""
    private var drawingInfoShown = false

    init {
        ServiceLocator.draftState()?.let { if (it.report == null) it.report = report }
    }

    fun uiState(): LiveData<ShakeUiState> = state
    fun addAttachmentEvent(): LiveData<Boolean> = addAttachment
    fun drawingInfoEvent(): LiveData<Boolean> = drawingInfo
    fun attachmentsLimitEvent(): LiveData<Boolean> = attachmentsLimit
    fun attachmentSizeLimitEvent(): LiveData<Long> = attachmentSizeLimit
    fun submitEnabled(): LiveData<Boolean> = submitEnabled
    fun openAttachmentEvent(): LiveData<Attachment> = openAttachment
    fun removeAttachmentEvent(): LiveData<Attachment> = removeAttachment
    fun editAttachmentEvent(): LiveData<Attachment> = editAttachment
    fun pickerEvent(): LiveData<PickerComponent> = picker
    fun logoClickEvent(): LiveData<Boolean> = logoClick
    /** The inspect screen is asked for: it shows what the report carries. */
    fun attachmentsChangedEvent(): LiveData<Boolean> = inspect
    fun closeEvent(): LiveData<Boolean> = close
    /** The toolbar's badge: the user has ticket replies not read yet. */
    fun toolbarBadgeVisible(): LiveData<Boolean> = toolbarBadge

    fun setTitle(value: String) {
        title = value
        ServiceLocator.draftState()?.title = value
    }

    fun setMessage(value: String) {
        message = value
        ServiceLocator.draftState()?.message = value
        submitEnabled.value = value.isNotBlank()
    }

    /** Builds the form's rows, and reads whether unread ticket replies wait. */
    fun load() {
        state.value = buildState()
        submitEnabled.value = message.isNotBlank()
        ServiceLocator.chatRepository()?.let { repository ->
            viewModelScope.launch {
                toolbarBadge.value = withContext(Dispatchers.IO) {
                    try { repository.observeTickets().first().any { !it.read } } catch (e: Exception) { false }
                }
            }
        }
    }

    private fun attachments(): List<Attachment> = report.localFiles.mapIndexed { i, file ->
        val path = file.file.path
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase())
        Attachment(i.toString(), path, type ?: "*/*")
    }

    private fun buildState(): ShakeUiState {
        val ui = ShakeUiState()
        ui.items.add(HomeTitleItem(R.string.shake_sdk_new_ticket_title))
        ui.items.add(TextInputComponent(R.string.shake_sdk_new_ticket_title_hint, title, false, ::setTitle))
        ui.items.add(TextInputComponent(R.string.shake_sdk_new_ticket_message_hint, message, true, ::setMessage))
        ui.items.add(AttachmentsComponent(attachments(), ScreenActionReference(this, 6), ::onAttachmentPressed, ::onAttachmentRemovePressed))
        ui.items.add(PanelListItem(PanelItem(iconRes = R.drawable.shake_sdk_ic_metadata, titleRes = R.string.shake_sdk_inspect_ticket_title, onPressed = ScreenActionReference(this, 7))))
        ui.items.add(HomeLogoItem(R.string.shake_sdk_logo_text, R.drawable.shake_sdk_ic_logo_small, ScreenActionReference(this, 8)))
        return ui
    }

    fun onFileAttachPressed() {
        if (report.localFiles.size >= MAX_FILES) attachmentsLimit.value = true else addAttachment.value = true
    }

    fun onInspectPressed() {
        inspect.value = true
    }

    fun onLogoPressed() {
        logoClick.value = true
    }

    /** An image is opened for marking (first with the drawing info), any other file in a viewer. */
    fun onAttachmentPressed(attachment: Attachment) {
        if (attachment.mimeType.startsWith("image/")) {
            if (!drawingInfoShown) {
                drawingInfoShown = true
                drawingInfo.value = true
            }
            editAttachment.value = attachment
        } else {
            openAttachment.value = attachment
        }
    }

    fun onAttachmentRemovePressed(attachment: Attachment) {
        val index = attachment.id.toIntOrNull() ?: return
        if (index !in report.localFiles.indices) return
        report.localFiles.removeAt(index)
        removeAttachment.value = attachment
        state.value = buildState()
    }

    /** A picker row's choice: the item's text becomes the row's value. */
    fun onPickerItemSelected(component: PickerComponent, itemId: Int) {
        component.selected = component.items.firstOrNull { it.id == itemId }
        state.value = state.value
    }

    /** Copies the picked file into the app's cache (the upload reads files by path) and adds it to the report. */
    fun addAttachment(uri: Uri) {
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                try {
                val resolver = getApplication<Application>().contentResolver
                val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                } ?: uri.lastPathSegment ?: "attachment"
                val dir = File(getApplication<Application>().cacheDir, "shake_attachments").apply { mkdirs() }
                val target = File(dir, System.currentTimeMillis().toString() + "_" + name.replace('/', '_'))
                resolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } } ?: return@withContext null
                ShakeFile(name, target)
                } catch (e: Exception) { null }
            } ?: return@launch
            val total = report.localFiles.sumOf { it.size() } + file.size()
            if (total > MAX_BYTES) {
                file.file.delete()
                attachmentSizeLimit.value = total
                return@launch
            }
            report.localFiles.add(file)
            state.value = buildState()
        }
    }

    /**
     * Sends the report (title, description, the opening's screenshot and video, the attached files)
     * through ReportManager, which keeps it for a retry when the upload fails; then Shake closes.
     */
    fun submit() {
        val description = message.trim()
        if (description.isEmpty()) return
        val holder = ServiceLocator.draftState()
        report.title = title.trim().ifEmpty { null }
        report.description = description
        holder?.screenshot?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { report.setLocalScreenshot(it) }
        holder?.video?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { report.setLocalVideo(it) }
        val appContext = getApplication<Application>()
        ReportManager(appContext).submitReport(report, object : ReportCallback {
            override fun onSuccess(ticketId: String) {
                Analytics.logInfo("Ticket created: $ticketId")
            }

            override fun onFailure() {
                Analytics.logError("Ticket upload failed; kept for a retry")
            }
        })
        close.value = true
    }

    companion object {
        /** The most files a report takes (the limit dialog's text says so too). */
        const val MAX_FILES = 10

        /** The most the attached files may total (the size dialog says 10 MB). */
        const val MAX_BYTES = 10L * 1048576
    }
}
