package app.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import so.nymph.android.R

/**
 * Shares the app: a text/plain ACTION_SEND with the share text through the system chooser (with a
 * null title, its default title). This is FeedbackAction.shareApp's intent; that file stays out
 * (its dialog, picker and prompt view models are not in the tree), and the deck's out-of-people
 * state calls this after tracking the click (MatchingAction.ShareAppClicked).
 */
fun shareApp(context: Context) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_nymph_text))
        type = "text/plain"
    }
    val chooser = Intent.createChooser(intent, null)
    if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
