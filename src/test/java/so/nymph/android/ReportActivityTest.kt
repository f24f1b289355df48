package so.nymph.android

import android.app.Activity
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J4: ReportActivity shows BlockedUserScreen for its extras; going back sets the result and finishes. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun stop() = stopKoin()

    @Test
    fun showsReasonAndGotItFinishesWithOk() {
        val intent = ReportActivity.newIntent(ApplicationProvider.getApplicationContext(), "user-7", "Spam")
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        compose.onNodeWithTag("reason").assertTextEquals("Spam")
        compose.onNodeWithText("Got it").performClick()
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
