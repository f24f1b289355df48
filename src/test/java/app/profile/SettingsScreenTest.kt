package app.profile

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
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

/** From the screen: the my-profile tab's settings, notification settings, delete the account with a reason (its own class: one UI test per Koin start). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before fun start() {
        so.nymph.android.resetComposeKoin()
        backend = BackendStandIn.startForApp()
    }

    @After fun stop() { backend.stop(); stopKoin() }

    /**
     * Fails the test after 10 s if the text never appears; the scroll comes before the click
     * because the target may lie outside the visible part of a scrolling container.
     */
    private fun tap(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    @Test fun deleteAccountWithReason() {
        val (ann, token) = backend.state.signIn("+15550301")
        backend.state.profiles[ann] = UserProto(id = ann, name = "Ann", age = 31)
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("userSettings", 0).edit()
            .putString("auth_token", token).putBoolean("onboarding_flow_finished", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        // Four tab nodes mean the main tabs are shown; the looper is idled inside the condition so
        // start-up work posted to it runs.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); tabs.fetchSemanticsNodes().size == 4 }
        // The fourth tab, where the settings entry is.
        tabs[3].performClick()
        tap("Settings")
        // From the screen: the likes switch turned off is saved on the server when leaving.
        tap("Notification settings")
        // Waits until four toggleable nodes are on, so the settings have loaded with every switch
        // enabled before one is changed.
        compose.waitUntil(10_000) { compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, ToggleableState.On)).fetchSemanticsNodes().size == 4 }
        // The first node with the Switch role.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch))[0].performClick()
        tap("Back")
        // A missing settings entry for the user reads as null, so the wait goes on until a saved
        // value of false exists.
        compose.waitUntil(10_000) { backend.state.account.notificationSettings[ann]?.like == false }
        tap("Delete account")
        tap("Too many bugs")
        // The reason and its sub-reason; the same texts are expected back in the analytics event's
        // properties.
        tap("Too many bugs glitchy ui")
        tap("Delete my account")
        compose.waitUntil(10_000) { !backend.state.profiles.containsKey(ann) }
        // The feedback reaches Mixpanel's local store (through the app's CommonTracker).
        compose.waitUntil(10_000) { so.nymph.android.mixpanelEvents(ApplicationProvider.getApplicationContext()).any { (name, props) ->
            name == "delete_account_feedback" && props.optString("reason") == "Too many bugs" && props.optString("too_many_bugs_reason") == "Too many bugs glitchy ui" } }
        // Deleted: back on the welcome screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty() }
    }
}
