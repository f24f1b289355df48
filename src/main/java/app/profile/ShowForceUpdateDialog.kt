package app.profile

import app.progress.ProgressState

/**
 * [ProfileSwipeEvent] that shows the force-update dialog.
 *
 * @param forceUpdateState State shown by the dialog.
 */
data class ShowForceUpdateDialog(
    val forceUpdateState: ProgressState
) : ProfileSwipeEvent()
