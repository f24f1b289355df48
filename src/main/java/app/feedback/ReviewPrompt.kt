package app.feedback

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.paywall.RequestReviewCoroutine
import app.profile.EnjoyingPromptMaybe
import app.profile.EnjoyingPromptNo
import app.profile.EnjoyingPromptYes
import app.profile.MainViewModel
import app.profile.NavigationEvent
import app.profile.OnShowReviewDialog
import app.profile.ShowRatingDialog
import app.settings.SettingsStateHolder
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.getKoin
import so.nymph.android.R

/**
 * The review prompt over the main tabs. The realtime "rating" status (sync.RatingSync) sets
 * SettingsStateHolder.isVisible; MainViewModel (collectReviewPrompt) tracks it and sends
 * ShowRatingDialog, which shows the prompt (the role of NavigationEventHandler's ShowRatingDialog
 * branch and its dialog, which stay out). It asks whether the user enjoys the app (MainViewModel's
 * EnjoyingPrompt answers: Yes, No, and Maybe when dismissed). Yes asks Play for the in-app review
 * flow (RequestReviewCoroutine) and launches it; whether it appeared goes to MainViewModel as
 * OnShowReviewDialog.
 */
@Composable
fun ReviewPrompt(main: MainViewModel) {
    val koin = getKoin()
    val settings = remember { koin.get<SettingsStateHolder>() }
    val reviewManager = remember { koin.get<ReviewManager>() }
    val activity = LocalContext.current.findActivity()
    val scope = rememberCoroutineScope()
    var visible by remember { mutableStateOf(false) }
    // The completed request task (RequestReviewCoroutine's onComplete), null until Play answers.
    val requested = remember { mutableStateOf<Any?>(null) }

    fun answer(event: NavigationEvent) {
        visible = false
        settings.isVisible.value = false
        main.send(event)
    }

    LaunchedEffect(main) {
        main.eventFlow.collect { if (it == ShowRatingDialog.INSTANCE) visible = true }
    }
    if (visible) {
        AlertDialog(
            onDismissRequest = { answer(EnjoyingPromptMaybe) },
            title = { Text(stringResource(R.string.review_prompt_title)) },
            confirmButton = {
                TextButton(onClick = {
                    answer(EnjoyingPromptYes)
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(block = RequestReviewCoroutine(reviewManager, requested, null) as suspend CoroutineScope.() -> Unit)
                }) { Text(stringResource(R.string.yes)) }
            },
            dismissButton = { TextButton(onClick = { answer(EnjoyingPromptNo) }) { Text(stringResource(R.string.no)) } },
        )
    }
    LaunchedEffect(requested.value) {
        @Suppress("UNCHECKED_CAST")
        val task = requested.value as? Task<ReviewInfo> ?: return@LaunchedEffect
        requested.value = null
        if (task.isSuccessful && activity != null) {
            reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { flow ->
                main.send(OnShowReviewDialog(flow.isSuccessful))
            }
        } else {
            main.send(OnShowReviewDialog(false))
        }
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
