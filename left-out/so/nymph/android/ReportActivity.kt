package so.nymph.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.location.ReportContent

class ReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, so ReportContent never receives null.
        val reason = intent.getStringExtra("reason") ?: ""
        val userId = intent.getStringExtra("userId") ?: ""

        setContent {
            ReportContent(
                reason = reason,
                userId = userId
            )
        }
    }

}
