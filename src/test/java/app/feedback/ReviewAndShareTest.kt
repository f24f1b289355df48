/*
 * Runs MainActivity with its Compose UI against a local BackendStandIn and checks both the screens
 * and the events the app tracks. A signed-in user whose onboarding is finished and whose device
 * location is granted reaches the deck. From there the share button, a "rating" status pushed
 * through SyncManager and the Play review reached through a FakeReviewManager are exercised in
 * that order. Tracked events are read back from Mixpanel's stored events, and their order is
 * checked. The test ends on the profile tab's desires screen, checking the suggestion e-mail,
 * search filtering and the saved pick.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import so.nymph.android.MainActivity
import so.nymph.android.resetComposeKoin
import so.nymph.android.mixpanelEvents
import sync.SyncManager

/** On the main tabs: the empty deck shares the app (tracked through the app's Mixpanel and Firebase Analytics); the realtime "rating" status raises the review prompt, Yes opens Play's review; desires with a suggestion. */
@RunWith(RobolectricTestRunner::class)
class ReviewAndShareTest {
    /**
     * An empty Compose rule, since the activity is built by hand below and the rule only finds its
     * nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before fun start() { backend = BackendStandIn.startForApp() }

    @After fun stop() { backend.stop(); stopKoin() }

    /**
     * Waits up to 5 seconds for any node with this exact text.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun shareTheAppAndReviewPrompt() {
        resetComposeKoin()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Replaces the Play review manager, so "Yes" completes a review flow without the Play
        // Store.
        loadKoinModules(module { single<ReviewManager> { FakeReviewManager(context) } })
        // What the app's trackers (Mixpanel and Firebase Analytics) were given, as Mixpanel keeps it.
        val prompts = listOf("Share Nymph", "show_review_prompt", "enjoying_nymph_prompt", "review_prompt_appear_status")
        // Only the four events of interest, in the order they were tracked.
        fun tracked() = mixpanelEvents(context).filter { it.first in prompts }
        val (me, token) = backend.state.signIn("+15550101")
        // The finished-onboarding flag lets MainActivity open on the main tabs.
        context.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).putBoolean("onboarding_flow_finished", true).commit()
        // The deck settles (out of people) once the device location is saved.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0; time = System.currentTimeMillis() })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Share Nymph")
        compose.onNodeWithText("Share Nymph").performClick()
        // The share button starts a chooser wrapping the text to share.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share Nymph text", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))

        // The same path a "rating" status from the realtime channel takes.
        GlobalContext.get().get<SyncManager>().handleStatus("rating")
        waitFor("Review prompt title")
        compose.onNodeWithText("Yes").performClick()
        // Play's task listeners run on the main looper, which the compose rule doesn't drain here.
        val end = System.currentTimeMillis() + 5_000
        while (tracked().none { it.first == "review_prompt_appear_status" } && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle(); compose.waitForIdle(); Thread.sleep(10)
        }
        // Exactly these four events, each tracked once and in this order.
        assertEquals(prompts, tracked().map { it.first })
        // The share event is tagged with the deck's screen name.
        assertEquals("Profile Browsing", tracked()[0].second.getString("Screen"))
        // The last event, the review prompt's status, records that Play's review appeared.
        assertEquals("Yes", tracked().last().second.getString("appeared"))

        // Desires from the my-profile tab: "More desires" suggests one by e-mail; the search narrows the list; a pick is saved and the screen closes.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[3].performClick()
        waitFor("My desires")
        compose.onNodeWithText("My desires").performScrollTo().performClick()
        waitFor("Hiking")
        compose.onNodeWithText("More desires").performScrollTo().performClick()
        // "More desires" starts an e-mail whose subject marks the suggestion.
        assertEquals("Desire Suggestion", shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_SUBJECT))
        // The search field is the only node that accepts text.
        compose.onNode(hasSetTextAction()).performTextInput("hik")
        // "Dancing" disappearing shows the search has narrowed the list.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Dancing").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Hiking").performScrollTo().performClick()
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        // The pick reaches the backend profile as the only desire.
        compose.waitUntil(5_000) { backend.state.profile(me).desires.map { it.name } == listOf("Hiking") }
        // The Submit button disappearing shows the screen has closed.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Submit").fetchSemanticsNodes().isEmpty() }
    }
}
