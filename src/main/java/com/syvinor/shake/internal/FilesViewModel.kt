/*
 * Builds the list state for a screen of file entries and writes the entries to a log file on
 * request. Construction starts loading in a coroutine and fills state right away. The state holds
 * a title item, then a FileListItem and an OnUserDismissed item for each entry.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File

internal class FilesViewModel(
    application: Application,
    @StringRes titleRes: Int,
    private val data: ArrayList<LogoutContinuation>,
    private val navigator: FilesNavigator?,
    private val callback: Navigator?,
) : AndroidViewModel(application) {

    internal val state = MutableLiveData<ShakeUiState>()
    val fileEvent = EventLiveData<File>()
    val closeEvent = EventLiveData<Boolean>()
    private val titleRes: Int = titleRes

    init {
        loadData()
        populateItems()
    }

    private fun populateItems() {
        val uiState = ShakeUiState()

        val title = getApplication<Application>().getString(titleRes)
        uiState.items.add(HomeTitleItem(title = title))

        // Each entry adds two items, so n entries give 2n + 1 items including the title, for
        // example 3 entries give 7.
        data.forEach {
            uiState.items.add(
                FileListItem(
                    title = it.titleRes,
                    isEnabled = it.value,
                    editable = false,
                    inputType = 131073,
                )
            )

            uiState.items.add(OnUserDismissed())
        }

        state.value = uiState
    }

    private fun loadData() {
        viewModelScope.launch {
            loadFilesAction(this@FilesViewModel)
        }
    }

    internal fun saveLog() {
        val fileName =
            ContextUtils.getAppName(getApplication<Application>()) + "_" +
            ContextUtils.toFileName(ContextUtils.getString(getApplication<Application>(), titleRes)) + "_" +
            TimeUtils.timestamp() + ".log"

        val file = File(getApplication<Application>().cacheDir, fileName)

        // The navigator is given this path and the entries. fileEvent fires only if the file
        // exists once save returns, so a null navigator emits nothing.
        navigator?.save(FilesNavigator.Event(file.absolutePath, data))

        if (file.exists()) {
            fileEvent.value = file
        }
    }
}
