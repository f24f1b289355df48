/*
 * Builds TicketDetailViewModel for a ViewModelProvider from a report and the report service,
 * repository and database helper given at construction.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

class TicketDetailViewModelFactory(
        private val application: Application,
        private val shakeReport: ShakeReport,
        private val reportService: ReportService,
        private val reportRepository: ReportRepository,
        private val databaseHelper: DatabaseHelper
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when the requested class is TicketDetailViewModel or one of its supertypes, so the
        // unchecked cast below holds; any other request throws.
        if (modelClass.isAssignableFrom(TicketDetailViewModel::class.java)) {
            return TicketDetailViewModel(application, shakeReport, reportService, reportRepository, databaseHelper) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
