/*
 * AppAction subtype that carries feedback text, which may be null.
 */
package app.profile

data class OnTooManyBugsFeedbackDescriptionChanged(val feedback: String?) : AppAction()
