/*
 * Drives MainActivity under Robolectric, with an empty Compose rule that finds the UI of whichever
 * activity the test builds. The first test launches with a deep-link extra and checks that the
 * activity clears it. It then forces a night-mode configuration change, checks that the activity
 * was recreated, and walks from the intro to the phone entry screen. The second test starts the
 * in-memory backend and seeds two users, a profile and a like. It stores a token and the
 * onboarding flag, waits for the prefetch requests in the backend log, then steps through the four
 * tabs.
 */
package so.nymph.android

import android.content.Context
import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import backend.DatingState
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity shows the welcome screen, takes the deep link once, recreates on a uiMode change, and sign-up starts onboarding. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    /**
     * The rule sets no content of its own, so every lookup below runs against the Compose UI of
     * the activity that Robolectric builds.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun koin() = resetComposeKoin()

    /**
     * Clears the global Koin context so the next test's set-up can start Koin again, since Koin
     * refuses a second start while one is running.
     */
    @After fun stop() = stopKoin()

    @Test
    fun welcomeShownDeepLinkTakenOnceAndSignUpOpensOnboarding() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("deepLink", "nymph://likes")
        // setup() takes the activity through create, start and resume before the assertions.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        // After taking the link, the activity leaves an empty string in the extra and no data URI,
        // so a later recreation finds no link to take again.
        assertEquals("", activity.intent.getStringExtra("deepLink"))
        assertNull(activity.intent.data)
        // Adding the night qualifier changes the application configuration, and copying it into
        // the activity's configuration simulates a uiMode change, which Robolectric answers by
        // destroying and recreating the activity.
        RuntimeEnvironment.setQualifiers("+night")
        controller.configurationChange(activity.resources.configuration.apply { setTo(RuntimeEnvironment.getApplication().resources.configuration) })
        // Runs the posted recreation work before the checks that the old instance is destroyed and
        // a new one is current.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isDestroyed)
        assertNotSame(activity, controller.get())

        compose.onNodeWithText("Intro text").assertExists()
        compose.onNodeWithText("Get started").performClick()
        // Lets navigation triggered by the click settle before the phone screen is looked up.
        compose.waitForIdle()
        compose.onNodeWithText("Enter your phone number").assertExists()
    }

    /** A signed-in, onboarded user is prefetched and reaches the main tabs. */
    @Test
    fun onboardedUserIsPrefetchedAndSeesTheMainTabs() {
        // Installs the default endpoints, serves them on a loopback port and points
        // config.AppConfig.baseUrl there; the finally block stops the server even when an
        // assertion fails.
        val backend = BackendStandIn.startForApp()
        try {
            // signIn returns the user id and a fresh access token; only this first user's token is
            // handed to the app.
            val (me, token) = backend.state.signIn("+15550101")
            val bob = backend.state.signIn("+15550102").first
            backend.state.profiles[bob] = so.nymph.core.data.protobuf.user.UserProto(id = bob, name = "Bob", age = 30)
            backend.state.dating.likes[bob to me] = DatingState.Like(bob, me, false, System.currentTimeMillis())
            // commit() writes synchronously, so the app starts signed in and onboarded rather than
            // on the welcome screen.
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("userSettings", 0).edit()
                .putString("auth_token", token).putBoolean("onboarding_flow_finished", true).commit()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val deadline = System.currentTimeMillis() + 5_000
            // The start's prefetch reads the own user and the membership (paid features) from the backend.
            val prefetched = listOf("GET /users/self 200", "GET /subscription 200")
            // The backend answers on its own threads while the app's follow-up work runs on the
            // main looper, so the loop alternates idling with short sleeps until both "METHOD
            // /path status" entries appear or 5 s pass.
            while (!backend.log.containsAll(prefetched) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // On failure, the message shows the requests that did arrive.
            assertTrue(backend.log.toString(), backend.log.containsAll(prefetched))
            // Matches every node with the Tab role, and the query is re-run on each access, so it
            // follows recompositions.
            val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            compose.waitUntil(5_000) { tabs.fetchSemanticsNodes().size == 4 }
            tabs[0].assertIsSelected()
            // The deck tab shows the first user from search.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Bob, 30").fetchSemanticsNodes().isNotEmpty() }
            // The deck's filters open the discovery settings (age and distance with their deal-breakers).
            compose.onNodeWithText("Filters").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Dealbreaker").fetchSemanticsNodes().isNotEmpty() }
            // The likes tab shows Bob's like locked for a free member, without naming him.
            tabs[1].performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("See who likes you").fetchSemanticsNodes().isNotEmpty() }
            // No node has "Bob" as its content description, so the locked like is shown without
            // his name.
            assertTrue(compose.onAllNodesWithContentDescription("Bob").fetchSemanticsNodes().isEmpty())
            // Its filters button opens the like filters.
            compose.onNodeWithText("Filters").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Save").fetchSemanticsNodes().isNotEmpty() }
            tabs[2].performClick()
            // The chat tab shows its (empty) new matches.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("New matches (0)").fetchSemanticsNodes().isNotEmpty() }
            // Selection has moved from the first tab to the third.
            tabs[2].assertIsSelected()
            tabs[0].assertIsNotSelected()
        } finally {
            backend.stop()
        }
    }
}
