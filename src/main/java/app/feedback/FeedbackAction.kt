/*
 * Hands work to other apps through Android intents. shareApp records the click, then offers a
 * chooser for a plain-text localized message. openSuggestionEmail runs the caller's callback, then
 * tries to open an email composer with a fixed recipient, subject and body.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import app.profile.MatchingAction
import app.profile.MatchingViewModel
import so.nymph.shared.resources.StringKeys

internal fun shareApp(
    viewModel: MatchingViewModel,
    context: Context,
) {
    viewModel.send(MatchingAction.ShareAppClicked)
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, context.getString(StringKeys.shareNymphText.resourceId))
        type = "text/plain"
    }
    context.startActivity(Intent.createChooser(intent, null))
}

/** Runs [onOpen], then opens the user's email client with a desire suggestion prompt. */
internal fun openSuggestionEmail(
    onOpen: () -> Unit,
    context: Context,
) {
    onOpen()
    // onOpen runs outside the try, so it has already happened even if starting the email activity
    // fails. Any throw is caught and dropped.
    try {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "vnd.android.cursor.item/email"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Desire Suggestion")
            putExtra(Intent.EXTRA_TEXT, "Please add your suggested desire below")
        }
        context.startActivity(intent)
    } catch (ignored: Throwable) {
    }
}
