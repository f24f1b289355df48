/*
 * Picks which camera session a back gesture acts on. The dispatcher's session list is searched
 * from the end, so the last active session is used. Mode 0 replaces the dispatcher's selection
 * with that session, cancelling any earlier one first. Other modes reuse the current selection and
 * search only when nothing is selected.
 */
package app.back

/**
 * Back event callback for [BackDispatcher]. Mode 0 starts back handling on the most recent
 * active session; any other mode handles a progress update for the selected session.
 */
class BackCallbackLambda(
    @JvmField val dispatcher: BackDispatcher,
    @JvmField val mode: Int
) : (BackEvent) -> Unit {

    /**
     * Delegates to onBackEvent so this object can be passed wherever a (BackEvent) -> Unit is
     * expected.
     */
    override fun invoke(backEvent: BackEvent) {
        onBackEvent(backEvent)
    }

    fun onBackEvent(backEvent: BackEvent) {
        if (this.mode == 0) {
            var obj: Any? = null
            val sessions = this.dispatcher.sessions
            // Starting the iterator at size walks backwards, so [A active, B inactive, C active]
            // picks C, while an empty or all-inactive list leaves null.
            val listIterator = sessions.listIterator(sessions.size)
            while (true) {
                if (!listIterator.hasPrevious()) {
                    break
                }
                val previous = listIterator.previous()
                // Each element is cast, so a non-CameraSession element throws ClassCastException.
                if ((previous as CameraSession).isActive) {
                    obj = previous
                    break
                }
            }
            val cameraSession = obj as CameraSession?
            // A session already in progress is cancelled before the new one takes over
            if (this.dispatcher.selectedSession != null) {
                this.dispatcher.cancelSelected()
            }
            // Runs after cancelSelected, so the old session is still selected during cancellation;
            // a null result clears the selection.
            this.dispatcher.selectedSession = cameraSession
            if (cameraSession == null) {
                return
            }
        } else {
            // The fallback search result is used only locally and is never stored in
            // selectedSession.
            var value: CameraSession? = this.dispatcher.selectedSession
            if (value == null) {
                var obj2: Any? = null
                val sessions = this.dispatcher.sessions
                val listIterator2 = sessions.listIterator(sessions.size)
                while (true) {
                    if (!listIterator2.hasPrevious()) {
                        break
                    }
                    val previous2 = listIterator2.previous()
                    if ((previous2 as CameraSession).isActive) {
                        obj2 = previous2
                        break
                    }
                }
                value = obj2 as CameraSession?
            }
            if (value == null) {
                return
            }
        }
    }
}
