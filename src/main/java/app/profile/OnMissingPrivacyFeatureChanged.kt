/*
 * Feedback event carrying nullable feedback text for a missing privacy feature.
 */
package app.profile

data class OnMissingPrivacyFeatureChanged(val feedback: String?): FeedbackEvent()
