package app.feedback

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.paywall.RequestReviewCoroutine
import app.settings.SettingsStateHolder
import app.tracking2.CommonTracker
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.getKoin
import so.nymph.android.R

/**
 * The review prompt over the main tabs. The realtime "rating" status (sync.RatingSync) sets
 * SettingsStateHolder.isVisible; the prompt is then tracked ("show_review_prompt", as
 * MainViewModel's collectReviewPrompt does) and asks whether the user enjoys the app (the
 * "enjoying_nymph_prompt" answers of MainViewModel: Yes, No, and Maybe when dismissed). Yes asks Play
 * for the in-app review flow (RequestReviewCoroutine) and launches it; whether it appeared is
 * tracked as MainViewModel's OnShowReviewDialog does ("review_prompt_appear_status"). MainViewModel,
 * its ShowRatingDialog handler (app/paywall/NavigationEventHandler) and the dialog screen stay out.
 */
@Composable
fun ReviewPrompt() {
    val koin = getKoin()
    val settings = remember { koin.get<SettingsStateHolder>() }
    val tracker = remember { koin.get<CommonTracker>() }
    val reviewManager = remember { koin.get<ReviewManager>() }
    val activity = LocalContext.current.findActivity()
    val scope = rememberCoroutineScope()
    val visible by settings.isVisible.collectAsState()
    // The completed request task (RequestReviewCoroutine's onComplete), null until Play answers.
    val requested = remember { mutableStateOf<Any?>(null) }

    fun answer(action: String) {
        settings.isVisible.value = false
        tracker.trackEvent("enjoying_nymph_prompt", mapOf("action" to action))
    }

    LaunchedEffect(visible) {
        if (visible) tracker.trackEvent("show_review_prompt", emptyMap())
    }
    if (visible) {
        AlertDialog(
            onDismissRequest = { answer("Maybe") },
            title = { Text(stringResource(R.string.review_prompt_title)) },
            confirmButton = {
                TextButton(onClick = {
                    answer("Yes")
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(block = RequestReviewCoroutine(reviewManager, requested, null) as suspend CoroutineScope.() -> Unit)
                }) { Text(stringResource(R.string.yes)) }
            },
            dismissButton = { TextButton(onClick = { answer("No") }) { Text(stringResource(R.string.no)) } },
        )
    }
    LaunchedEffect(requested.value) {
        @Suppress("UNCHECKED_CAST")
        val task = requested.value as? Task<ReviewInfo> ?: return@LaunchedEffect
        requested.value = null
        if (task.isSuccessful && activity != null) {
            reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { flow ->
                tracker.trackEvent("review_prompt_appear_status", mapOf("appeared" to if (flow.isSuccessful) "Yes" else "No"))
            }
        } else {
            tracker.trackEvent("review_prompt_appear_status", mapOf("appeared" to "No"))
        }
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
