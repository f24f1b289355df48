/*
 * Maps a fixed integer id to one of many small behaviours, so one class serves as many
 * two-argument lambdas. The two-argument invoke casts its arguments by id. Most ids treat them as
 * a Composer and change flags, then draw a screen, icon or Box through the Composable invoke.
 * Other ids build value objects from two strings, return a list item's key, or act as Koin
 * definitions that resolve dependencies from a Scope; client-building ids are further split in
 * createClient.
 */
package app.ui.screens

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.node.ComposeUiNode
import api.AuthApi
import api.ImageUploadApi
import api.MediaUploader
import api.UserApiClient
import http.client.HttpClients
import app.client.NetworkClient
import app.client.config.ClientConfigs
import app.client.factory.ClientFactory
import app.compose.util.ComposeUtilsKt
import app.config.AppConfig
import app.dating.BoostState
import app.dating.GenderInfo
import app.dating.RelationshipStyle
import app.dating.Sexuality
import app.dating.SubscriptionType
import app.feed.FeedItem
import app.profile.ProfileItemCallbacks
import app.startup.AppStartupScope
import app.tasks.ImageIcon
import app.tracking.PurchaseTracker
import app.tracking.Tracker
import app.tracking.TrackerList
import app.ui.box.BoxMeasurePolicies
import app.ui.compose.AppEventsUtils
import app.ui.compose.FrameRenderer
import app.ui.compose.UiComposablesKt
import app.helpers.CollectionEventDetail
import app.ui.dispatch.ComposeErrors
import app.ui.dispatch.MeasurementReceiver
import app.ui.icons.PainterIcon
import app.ui.layout.ResultKt
import app.ui.theme.ThemeColors
import app.util.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import so.nymph.shared.resources.ColorPalette
import so.nymph.shared.resources.IconResources

class LambdaDispatcher(
    private val id: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Draws the content for Composable ids and is reached from the two-argument invoke; ids
     * without a branch here, such as 13, draw ResultScreen.
     */
    fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 2 and the composer allows skipping; for example,
        // changed 2 gives 2 and 0xb = 2, so the group is skipped, while changed 3 gives 3 and
        // composition runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (id) {
            0 -> AppEventsUtils.ViewModelScreen(composer, 0)
            1 -> FrameRenderer.Render(composer, 0)
            2 -> UiComposablesKt.premiumScreen(composer, 0)
            3 -> MeasurementReceiver.Content(null, composer, 0, 1)
            4 -> {
                // Box filling the whole size on the themed background
                val fillMaxSize = androidx.compose.foundation.layout.e_2.c
                // The theme colour is read inside its own replaceable group, opened and closed
                // around the single lookup so the group stays balanced.
                composer.startReplaceableGroup(-726526393)
                val background = ThemeColors.resolve(ColorPalette.background.resource, composer)
                composer.endReplaceableGroup()
                val modifier = androidx.compose.foundation.a_2.f(fillMaxSize, background)
                // The two groups opened here close at the very end, after endNode; start and end
                // calls must pair in reverse order or the composer's group stack breaks.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxMeasurePolicies.remember(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compositeKeyHash
                val localMap = composer.currentCompositionLocalMap
                val constructor = ComposeUiNode.Constructor
                val materializer = androidx.compose.ui.layout.a_2.i(modifier)
                if (composer.applier !is Applier<*>) {
                    // invalidApplier always throws
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                // startReusableNode pairs with endNode below; between them the Box node's policy,
                // locals, key hash and modifier are set.
                composer.startReusableNode()
                // On first composition a new node is built from the constructor; on recomposition
                // the existing node is reused.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                com.bumptech.glide.f_2.f0(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                com.bumptech.glide.f_2.f0(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when the node is new or the remembered value
                // differs from the current hash, so unchanged recompositions skip this update.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    h1.s0_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                h1.s0_2.x(0, materializer, SkippableUpdater(composer), composer, 2058660585)
                // The Box's only child is the same ViewModelScreen that id 5 draws on its own.
                AppUtils.ViewModelScreen(null, composer, 0, 1)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }

            5 -> AppUtils.ViewModelScreen(null, composer, 0, 1)
            6 -> io.ktor.utils.io.d0_2.s(composer, 0)

            7 -> {
                composer.startReplaceableGroup(-914630975)
                // Tint comes from the theme's icon tint colour, resolved in a group like the
                // background lookup in id 4.
                val tint = ThemeColors.resolve(ColorPalette.iconTint.resource, composer)
                composer.endReplaceableGroup()
                PainterIcon.Icon(
                    CollectionEventDetail.painterFor(IconResources.actionIcon.drawable, composer),
                    null,
                    null,
                    tint,
                    composer,
                    56,
                    4,
                )
            }

            9 -> {
                val icon = CollectionEventDetail.painterFor(
                    IconResources.editIcon.drawable,
                    composer,
                )
                composer.startReplaceableGroup(-914630975)
                val tint = ThemeColors.resolve(ColorPalette.iconTint.resource, composer)
                composer.endReplaceableGroup()
                // Same tint lookup as id 7, but a text label is passed as the second argument
                // where id 7 passes null.
                ImageIcon.Icon(icon, "edit icon", null, tint, composer, 56, 4)
            }

            10 -> {
                // Renders one profile row from fixed literal values, a free membership with two
                // price strings and a default BoostState, wired to the shared ProfileItemCallbacks
                // handlers.
                ComposeUtilsKt.ProfileItem(
                    "userId",
                    "Alex Sample",
                    31,
                    "https://manofmany.com/wp-content/uploads/2019/04/David-Gandy.jpg",
                    0,
                    false,
                    false,
                    false,
                    false,
                    SubscriptionType.FreeMembership,
                    "€15",
                    "€30",
                    BoostState(),
                    ProfileItemCallbacks.onProfileClick,
                    ProfileItemCallbacks.onLikeClick,
                    ProfileItemCallbacks.onUpgradeClick,
                    ProfileItemCallbacks.onBoostClick,
                    ProfileItemCallbacks.onDismiss,
                    composer,
                    920350134,
                    14380598,
                )
            }

            11 -> ComposeUtilsKt.ProfileScreen(composer, 0)
            12 -> com.bumptech.glide.d_2.b(composer, 0)
            else -> ResultKt.ResultScreen(composer, 0)
        }
    }

    /**
     * The id decides how p1 and p2 are cast, so an argument of the wrong type ends in a
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            // Composable ids forward to the Composable invoke and return Unit as the function
            // result; p2 must be a Number whose Int value carries the change flags.
            0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13 -> {
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }

            8 -> {
                // key of a list item
                val item = p2 as FeedItem
                return item.key
            }

            // Ids 14, 15 and 17 each wrap the two strings, p1 first, into a value object.
            14 -> return GenderInfo(p1 as String, p2 as String)

            15 -> return RelationshipStyle(p1 as String, p2 as String)

            // returns the reason
            16 -> return p2 as String

            17 -> return Sexuality(p1 as String, p2 as String)

            18 -> {
                // Each scope.get() resolves by the type the constructor parameter expects, so all
                // three dependencies must be registered in this Scope or resolution fails.
                val scope = p1 as Scope
                return AppStartupScope(scope.get(), scope.get(), scope.get())
            }

            19 -> {
                val scope = p1 as Scope
                // AuthApi takes the client registered under the no_retry_long_timeout string, the
                // same string used by the media uploader and the default branch.
                val qualifier = com.bumptech.glide.f_2.U("no_retry_long_timeout")
                return AuthApi(scope.get(qualifier))
            }

            20 -> {
                val scope = p1 as Scope
                return PurchaseTracker(scope.get(), scope.get())
            }

            21 -> {
                val scope = p1 as Scope
                // TrackerList receives every Tracker the scope can resolve, as a single list.
                return TrackerList(scope.getAll<Tracker>())
            }

            // Returns the AppConfig object itself, so every resolution yields the same instance.
            22 -> return AppConfig

            // The four client definitions share one branch, and createClient picks the variant by
            // id.
            23, 24, 25, 26 -> return createClient(p1 as Scope, p2 as ParametersHolder)

            27 -> {
                val scope = p1 as Scope
                val longTimeout = com.bumptech.glide.f_2.U("no_retry_long_timeout")
                // The uploader needs two differently qualified clients: the long-timeout one
                // first, then the one registered as noAuth.
                val longTimeoutClient: NetworkClient = scope.get(longTimeout)
                val noAuth = com.bumptech.glide.f_2.U("noAuth")
                val noAuthClient: NetworkClient = scope.get(noAuth)
                return MediaUploader(longTimeoutClient, noAuthClient)
            }

            28 -> {
                val scope = p1 as Scope
                val authAndVerify = com.bumptech.glide.f_2.U("auth_and_verify")
                // Argument order matters: the auth_and_verify client goes first and the
                // unqualified default client second.
                val verifiedClient: NetworkClient = scope.get(authAndVerify)
                val defaultClient: NetworkClient = scope.get()
                return ImageUploadApi(verifiedClient, defaultClient)
            }

            else -> {
                // Id 29 and any id not matched above end here, building a UserApiClient on the
                // long-timeout client.
                val scope = p1 as Scope
                val qualifier = com.bumptech.glide.f_2.U("no_retry_long_timeout")
                return UserApiClient(scope.get(qualifier))
            }
        }
    }

    /** Builds the network client registered by definitions 23 to 26. */
    fun createClient(scope: Scope, params: ParametersHolder): NetworkClient {
        // Id 23 needs nothing from the scope, while 24 to 26 pass resolved dependencies to
        // ClientFactory.build.
        return when (id) {
            23 -> HttpClients.create(ClientConfigs.plain)
            // Id 24 passes null in place of the first dependency and true as the last argument.
            24 -> ClientFactory.build(null, scope.get(), true)
            // Id 25 differs from 26 only by passing false as the last argument.
            25 -> ClientFactory.build(scope.get(), scope.get(), false)
            else -> ClientFactory.build(scope.get(), scope.get(), true)
        }
    }

    /**
     * One shared instance per id; since every method reads nothing but id, sharing them carries no
     * state between calls.
     */
    companion object {
        @JvmField val Lambda0 = LambdaDispatcher(0)
        @JvmField val Lambda1 = LambdaDispatcher(1)
        @JvmField val Lambda2 = LambdaDispatcher(2)
        @JvmField val Lambda3 = LambdaDispatcher(3)
        @JvmField val Lambda5 = LambdaDispatcher(5)
        @JvmField val Lambda6 = LambdaDispatcher(6)
        @JvmField val Lambda7 = LambdaDispatcher(7)
        @JvmField val Lambda8 = LambdaDispatcher(8)
        @JvmField val Lambda9 = LambdaDispatcher(9)
        @JvmField val Lambda11 = LambdaDispatcher(11)
        @JvmField val Lambda12 = LambdaDispatcher(12)
        @JvmField val Lambda13 = LambdaDispatcher(13)
        @JvmField val Lambda14 = LambdaDispatcher(14)
        @JvmField val Lambda15 = LambdaDispatcher(15)
        @JvmField val Lambda16 = LambdaDispatcher(16)
        @JvmField val Lambda17 = LambdaDispatcher(17)
        @JvmField val Lambda18 = LambdaDispatcher(18)
        @JvmField val Lambda19 = LambdaDispatcher(19)
        @JvmField val Lambda20 = LambdaDispatcher(20)
        @JvmField val Lambda21 = LambdaDispatcher(21)
        @JvmField val Lambda22 = LambdaDispatcher(22)
        @JvmField val Lambda23 = LambdaDispatcher(23)
        @JvmField val Lambda24 = LambdaDispatcher(24)
        @JvmField val Lambda25 = LambdaDispatcher(25)
        @JvmField val Lambda26 = LambdaDispatcher(26)
        @JvmField val Lambda27 = LambdaDispatcher(27)
        @JvmField val Lambda28 = LambdaDispatcher(28)
        @JvmField val Lambda29 = LambdaDispatcher(29)
    }
}
