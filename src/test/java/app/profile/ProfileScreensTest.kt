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
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.NomenclatureEndpoints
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

/** Profile screens (another user's profile from the deck; edit profile from the my-profile tab), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before fun start() {
        so.nymph.android.resetComposeKoin()
        backend = BackendStandIn.startForApp()
    }

    @After fun stop() { backend.stop(); stopKoin() }

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Ann signed in and onboarded, on the main tabs. */
    private fun startAsAnn(): String {
        val (ann, token) = backend.state.signIn("+15550201")
        // The first two desires; the other user's profile overlaps them in exactly one.
        backend.state.profiles[ann] = UserProto(id = ann, name = "Ann", age = 31, desires = NomenclatureEndpoints.desires.take(2))
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("userSettings", 0).edit()
            .putString("auth_token", token).putBoolean("onboarding_flow_finished", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); tabs.fetchSemanticsNodes().size == 4 }
        return ann
    }

    private val tabs get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    /** A deck card opens Bob's profile with its report reasons; the bio edited and saved. */
    @Test fun otherUsersProfileAndEditProfile() {
        val bob = backend.state.signIn("+15550202").first
        // drop(1) leaves out the first desire, so with the own user's take(2) the only shared
        // desire is the second, giving the count of 1 checked below.
        backend.state.profiles[bob] = UserProto(id = bob, name = "Bob", age = 30, bio = "Climber", desires = NomenclatureEndpoints.desires.drop(1))
        // The second user is seeded before the app starts, so the deck can offer them.
        val ann = startAsAnn()
        // The my-profile tab stores Ann as the current user (a sign-in would have), whom Bob's profile is compared with.
        tabs[3].performClick()
        // Reads the DAO straight from the running Koin context; the wait ends once a row of the
        // CURRENT_USER kind exists.
        compose.waitUntil(10_000) { org.koin.core.context.GlobalContext.get().get<app.dao.UserDao>().getUsers(app.entity.CurrentUserKind.CURRENT_USER).isNotEmpty() }
        // Tab 0 is the deck.
        tabs[0].performClick()
        waitFor("Bob, 30")
        // Tapping the bio text on the card opens the full profile.
        compose.onNodeWithText("Climber").performClick()
        // One desire in common (counted once).
        waitFor("In common: 1")
        compose.onNodeWithText("Block and report").performScrollTo().performClick()
        // Other is awaited as the sign that the report reasons have loaded.
        waitFor("Other")
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Back").performClick()

        tabs[3].performClick()
        waitFor("Edit profile")
        compose.onNodeWithText("Edit profile").performClick()
        waitFor("Ann")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Loves hiking")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitUntil(5_000) { backend.state.profiles.getValue(ann).bio == "Loves hiking" }
        // The edit screen has closed and the tab shows again after saving.
        waitFor("Edit profile")
    }
}
