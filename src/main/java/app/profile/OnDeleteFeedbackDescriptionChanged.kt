/*
 * Action carrying the changed deletion feedback text, which may be null.
 */
package app.profile

data class OnDeleteFeedbackDescriptionChanged(val feedback: String?) : AppAction()
