package so.nymph.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.location.ReportContent

class ReportActivity : AppCompatActivity() {

    companion object {
        /** Read by callers (ReportLauncher) before they build the intent. */
        @JvmField
        var initTrigger: Int = 0

        /** The intent that opens the report screen for [userId] with [reason]. */
        @JvmStatic
        fun newIntent(context: Context, userId: String, reason: String): Intent =
            Intent(context, ReportActivity::class.java)
                .putExtra("reason", reason)
                .putExtra("userId", userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // As MainActivity, the saved screens are not restored: BlockedUserScreen's go-back callback
        // holds the activity that made it (and is not saved), so a recreated activity builds its own.
        super.onCreate(null)

        // Missing extras become empty strings, so ReportContent never receives null.
        val reason = intent.getStringExtra("reason") ?: ""
        val userId = intent.getStringExtra("userId") ?: ""

        setContent {
            ReportContent(
                reason = reason,
                userId = userId,
                activity = this
            )
        }
    }

}
