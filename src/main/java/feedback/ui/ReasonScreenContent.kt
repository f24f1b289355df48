/*
 * Draws the top of the reason screen: a title and a cross-faded body, both derived from the
 * selections held in ReasonUi. The same comparisons against the reason strings drive both the
 * title and the numeric targetState. That number goes to ReasonAnimatedContent, which forwards it
 * to ReasonListContent to pick the option list. Every string and callback passes down the chain
 * untouched.
 */
package feedback.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.ui.ReasonUi
import so.nymph.android.design_system.titleStyle
import app.palette.appColors
import so.nymph.shared.resources.StringKeys
import app.strings.StringResolver
import app.theme.appTypography
import app.theme.AppTheme.LocalDimensions

@Composable
fun ReasonScreenContent(
    stringResolver: StringResolver,
    missingPrivacyFeatureReason: String,
    privacyReason: String,
    tooManyBugsReason: String,
    missingFeatureReason: String,
    otherReason: String,
    otherSubReason: String,
    privacyReasons: ArrayList<String>,
    tooManyBugsReasons: ArrayList<String>,
    reasons: ArrayList<String>,
    onClick: () -> Unit,
    callbacks: ReasonUiCallbacks,
    feedbackState: ReasonUi
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalDimensions.current.regular)
    ) {
        val selectedReason = feedbackState.selectedReason
        // Branches are tried in order, so a privacy missing-feature pick sets the missing-feature
        // title even while selectedReason is privacyReason.
        val title = when {
            feedbackState.selectedPrivacyReason == missingPrivacyFeatureReason -> {
                stringResolver.invoke(
                    StringKeys.missingFeatureTitle
                )
            }

            // For the privacy and too-many-bugs categories, the title is the chosen reason's own
            // text.
            selectedReason == privacyReason -> {
                selectedReason ?: stringResolver.invoke(
                    StringKeys.reasonTitle
                )
            }

            // Reached for any other selection, null included: missingFeatureReason gets the
            // missing-feature title, and everything else gets the generic reason title.
            selectedReason != tooManyBugsReason -> {
                if (selectedReason == missingFeatureReason) {
                    stringResolver.invoke(
                        StringKeys.missingFeatureTitle
                    )
                } else {
                    stringResolver.invoke(
                        StringKeys.reasonTitle
                    )
                }
            }

            else -> {
                selectedReason ?: stringResolver.invoke(
                    StringKeys.reasonTitle
                )
            }
        }
        Text(
            text = title,
            color = appColors().primaryText,
            style = appTypography().titleStyle()
        )
        // 1: description only, 2: privacy reasons, 3: too-many-bugs reasons, 4: main reasons
        val targetState = if (
            feedbackState.selectedPrivacyReason == missingPrivacyFeatureReason ||
            selectedReason == missingFeatureReason
        ) {
            // Example: selectedReason equal to privacyReason plus a privacy pick of
            // missingPrivacyFeatureReason lands here rather than on 2, so the privacy list is
            // replaced by the description field alone.
            1
        } else if (selectedReason == privacyReason) {
            2
        } else if (selectedReason == tooManyBugsReason) {
            3
        } else {
            // No selection yet (null) or any other main reason keeps the main list.
            4
        }
        // A change of targetState cross-fades the old and new bodies; the lambda's state, not the
        // outer value, is passed on so each layer renders its own list.
        AnimatedContent(
            targetState = targetState,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = ""
        ) { state ->
            ReasonAnimatedContent(
                targetState = state,
                stringResolver = stringResolver,
                missingPrivacyFeatureReason = missingPrivacyFeatureReason,
                otherReason = otherReason,
                missingFeatureReason = missingFeatureReason,
                otherSubReason = otherSubReason,
                privacyReason = privacyReason,
                tooManyBugsReason = tooManyBugsReason,
                privacyReasons = privacyReasons,
                tooManyBugsReasons = tooManyBugsReasons,
                reasons = reasons,
                onClick = onClick,
                callbacks = callbacks,
                feedbackState = feedbackState
            )
        }
    }
}
