package app.profile

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import so.nymph.android.MainActivity
import so.nymph.core.data.protobuf.user.UserProto

/** Membership, paywall and boosts on the my-profile tab, against the backend and billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    /**
     * An empty rule: the test sets no content, and the activity built in startAsAnn supplies the
     * UI.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before fun start() {
        so.nymph.android.resetComposeKoin()
        backend = BackendStandIn.startForApp()
    }

    @After fun stop() { backend.stop(); stopKoin() }

    /**
     * Waits up to 10 s for any node with the text and fails the test on timeout; substring lets a
     * node whose text only contains it count.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Ann signed in and onboarded, on the main tabs. */
    private fun startAsAnn(): String {
        val (ann, token) = backend.state.signIn("+15550201")
        backend.state.profiles[ann] = UserProto(id = ann, name = "Ann", age = 31)
        // commit writes synchronously, so both values are stored before the activity reads them.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("userSettings", 0).edit()
            .putString("auth_token", token).putBoolean("onboarding_flow_finished", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The looper is idled inside the condition because the app's start-up work is posted to
        // the main thread; four tab nodes mean the main tabs are shown.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); tabs.fetchSemanticsNodes().size == 4 }
        return ann
    }

    /**
     * A getter, so each use queries the current tree again for nodes with the Tab role.
     */
    private val tabs get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test fun tabShowsBackendStatePurchaseStaysUnpaidBoostUsed() {
        val ann = startAsAnn()
        // Granted after start but before the tab opens, so the tab's load reads 3 Xtra Likes and 2
        // boosts.
        backend.state.billing.grantXtraLikes(ann, 3)
        backend.state.billing.grantBoosts(ann, 2)
        // Index 3 is the fourth tab, the my-profile tab.
        tabs[3].performClick()
        // Name, membership, Xtra Likes and boosts as the backend has them.
        waitFor("Ann, 31")
        waitFor("Get Nymph+")
        waitFor("Xtra Likes left: 3")
        waitFor("Boost profile: 2")

        // The membership paywall shows the stand-in's offers with prices; a purchase reaches it and is refused.
        compose.onNodeWithText("Upgrade").performClick()
        // The offers load asynchronously, so the first one is awaited before the second is only
        // checked to exist.
        waitFor("NymphX: €9.99 / week")
        compose.onNodeWithText("Nymph Plus: €12.99 / month").assertExists()
        compose.onNodeWithText("NymphX: €9.99 / week").performClick()
        waitFor("There was a problem with the store.")
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Get Nymph+").assertExists()
        assertNull(backend.state.billing.membership(ann))

        // One boost is used; the tab shows what is left and that a boost runs.
        compose.onNodeWithText("Use one boost hours").performScrollTo().performClick()
        // 2 granted minus the 1 just used.
        waitFor("Boost profile: 1")
        waitFor("Active boost message", substring = true)
    }
}
