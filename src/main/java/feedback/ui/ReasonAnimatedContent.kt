/*
 * Hosts the reason list as the body of an animated transition. It opens a padded LazyColumn and
 * forwards every argument unchanged to ReasonListContent, which picks the options and the
 * description field to show. As an extension on AnimatedContentScope, it can only be called from
 * inside an AnimatedContent content lambda, which is where ReasonScreenContent calls it.
 */
package feedback.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.ui.ReasonUi
import app.strings.StringResolver
import app.theme.AppTheme.LocalDimensions

/**
 * targetState here is the state AnimatedContent hands its lambda, so a layer that is fading out
 * keeps drawing the list for its old state.
 */
@Composable
fun AnimatedContentScope.ReasonAnimatedContent(
    targetState: Int,
    stringResolver: StringResolver,
    missingPrivacyFeatureReason: String,
    otherReason: String,
    missingFeatureReason: String,
    otherSubReason: String,
    privacyReason: String,
    tooManyBugsReason: String,
    privacyReasons: List<String>,
    tooManyBugsReasons: List<String>,
    reasons: List<String>,
    onClick: () -> Unit,
    callbacks: ReasonUiCallbacks,
    feedbackState: ReasonUi
) {
    LazyColumn(
        modifier = Modifier.padding(top = LocalDimensions.current.medium)
    ) {
        // onClick becomes the submit button's click handler.
        ReasonListContent(
            targetState = targetState,
            privacyReasons = privacyReasons,
            feedbackState = feedbackState,
            callbacks = callbacks,
            tooManyBugsReasons = tooManyBugsReasons,
            reasons = reasons,
            missingPrivacyFeatureReason = missingPrivacyFeatureReason,
            stringResolver = stringResolver,
            otherReason = otherReason,
            missingFeatureReason = missingFeatureReason,
            otherSubReason = otherSubReason,
            privacyReason = privacyReason,
            tooManyBugsReason = tooManyBugsReason,
            onClick = onClick
        )
    }
}
