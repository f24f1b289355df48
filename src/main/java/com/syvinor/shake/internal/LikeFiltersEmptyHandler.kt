package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The new-report screen's view model (written from ScreenActionReference, kinds 6-8): attach a file
 * to the report, inspect what the report carries, open the SDK's site. Files go into the report's
 * local files, which ReportManager uploads with it.
 */
internal class LikeFiltersEmptyHandler(
    application: Application,
    val report: ShakeReport,
) : AndroidViewModel(application) {
    val attachEvent = SingleLiveEvent<Boolean>()
    val inspectEvent = SingleLiveEvent<Boolean>()
    val logoClickEvent = SingleLiveEvent<Boolean>()
    val attachmentsLimitEvent = SingleLiveEvent<Boolean>()
    val attachments = MutableLiveData<List<ShakeFile>>(report.localFiles.toList())

    fun onFileAttachPressed() {
        if (report.localFiles.size >= MAX_FILES) attachmentsLimitEvent.value = true else attachEvent.value = true
    }

    fun onInspectPressed() {
        inspectEvent.value = true
    }

    fun onLogoPressed() {
        logoClickEvent.value = true
    }

    /** Copies the picked file into the app's cache (the upload reads files by path) and adds it to the report. */
    fun addAttachment(uri: Uri) {
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                val resolver = getApplication<Application>().contentResolver
                val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                } ?: uri.lastPathSegment ?: "attachment"
                val dir = File(getApplication<Application>().cacheDir, "shake_attachments").apply { mkdirs() }
                val target = File(dir, System.currentTimeMillis().toString() + "_" + name.replace('/', '_'))
                resolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } } ?: return@withContext null
                ShakeFile(name, target)
            } ?: return@launch
            report.localFiles.add(file)
            attachments.value = report.localFiles.toList()
        }
    }

    companion object {
        /** The most files a report takes (the limit dialog's text says so too). */
        const val MAX_FILES = 10
    }
}
