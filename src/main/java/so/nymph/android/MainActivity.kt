/*
 * Hosts the app's main Compose screen. On creation it picks a deep link, hands it to
 * AppLaunchHandler and to the content, then clears it from the intent. The activity is recreated
 * when the configuration's uiMode changes, tracked through lastUiMode.
 */
package so.nymph.android

import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.location.MainActivityContent
import app.tracking.AppLaunchHandler
import config.AppConfig
import org.koin.android.ext.android.get

class MainActivity : AppCompatActivity() {

    /**
     * Stays 0 until onCreate records the real uiMode at its end.
     */
    var lastUiMode: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        val currentUiMode = newConfig.uiMode
        // Any change in the uiMode bits, such as night mode turning on, rebuilds the activity.
        if (currentUiMode != lastUiMode) {
            lastUiMode = currentUiMode
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null discards any saved state, so the Compose content is always built fresh.
        super.onCreate(null)

        // FLAG_SECURE blocks screenshots and display on non-secure screens in production builds.
        if (AppConfig.isProduction) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // A non-empty "deepLink" extra takes precedence over the intent's data URI.
        val fromDataUri = intent?.data?.toString()
        val fromExtra = intent.getStringExtra("deepLink")?.takeIf { it.isNotEmpty() }
        val initialDeepLink = fromExtra ?: fromDataUri
        get<AppLaunchHandler>().handleDeepLink(initialDeepLink)

        setContent {
            MainActivityContent(activity = this, returnScreen = initialDeepLink.orEmpty())
        }
        // A recreate reuses this intent. After clearing, the extra is "" (dropped by takeIf) and
        // data is null, so initialDeepLink is null and the link is not handled twice.
        intent.putExtra("deepLink", "")
        intent.data = null

        lastUiMode = resources.configuration.uiMode
    }
}
