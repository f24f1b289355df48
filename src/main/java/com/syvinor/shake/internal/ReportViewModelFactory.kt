/*
 * Serves a ViewModelProvider that asks for ReportViewModel or one of its supertypes; a request for
 * any other class throws IllegalArgumentException.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

// Creates ReportViewModel with the report and its optional dependencies
class ReportViewModelFactory constructor(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val screenshotRepository: ScreenshotRepository?,
    private val user: ObserveChangesUseCase?,
    private val settings: SettingsRepository?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReportViewModel::class.java)) {
            return ReportViewModel(
                application,
                shakeReport,
                screenshotRepository,
                user,
                settings,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
