/*
 * Feedback event carrying nullable feedback text for a missing feature.
 */
package app.profile

data class OnMissingFeatureChanged(val feedback: String?): FeedbackEvent()
