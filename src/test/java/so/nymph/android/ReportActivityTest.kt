package so.nymph.android

import android.app.Activity
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ReportActivity's form for its extras survives the background and a recreate and sends the report; the success dialog's "Got it" sets the result and finishes. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before fun start() {
        resetComposeKoin()
        backend = BackendStandIn.startForApp()
    }

    @After fun stop() { backend.stop(); stopKoin() }

    @Test
    fun reportReachesBackendAndGotItFinishesWithOk() {
        val (ann, token) = backend.state.signIn("+15550000001")
        ApplicationProvider.getApplicationContext<android.content.Context>().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        val bob = backend.state.signIn("+15550000002").first
        val intent = ReportActivity.newIntent(ApplicationProvider.getApplicationContext(), bob, "Spam")
        val controller = Robolectric.buildActivity(ReportActivity::class.java, intent).setup()
        compose.onNodeWithTag("reason").assertTextEquals("Spam")
        // In the background the screen's saved state is parcelled (as the system does when the activity stops).
        android.os.Parcel.obtain().writeBundle(android.os.Bundle().also { controller.pause().saveInstanceState(it).stop().restart().start().resume() })
        // Recreated (a uiMode change), the form's "Got it" finishes the new activity.
        val activity = controller.recreate().get()
        // Blank text sends nothing.
        compose.onNodeWithText("Submit").performClick()
        compose.onNodeWithTag("report").performTextInput("sent links")
        compose.onNodeWithText("Submit").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Got it").fetchSemanticsNodes().isNotEmpty() }
        val (reporter, report) = backend.state.account.reports.single()
        assertEquals(listOf(ann, bob, "Spam", "sent links"), listOf(reporter, report.reported_user_id, report.reason, report.explanation))
        compose.onNodeWithText("Got it").performClick()
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
