package app.tasks

import java.io.File

/** Told on the main thread when ReportOrDownloadTask finished downloading into [file]. */
fun interface DownloadListener {
    fun onDownloaded(file: File)
}
