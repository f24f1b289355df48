package so.nymph.android

import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J2: MainActivity shows the welcome screen, takes the deep link once, and sign-up starts onboarding. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun stop() = stopKoin()

    @Test
    fun welcomeShownDeepLinkTakenOnceAndSignUpOpensOnboarding() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("deepLink", "nymph://likes")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("", activity.intent.getStringExtra("deepLink"))
        assertNull(activity.intent.data)

        compose.onNodeWithText("Intro text").assertExists()
        compose.onNodeWithText("Get started").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Enter your phone number").assertExists()
    }
}
