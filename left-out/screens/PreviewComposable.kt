/*
 * Picks and renders one composable preview from a fixed table keyed by an integer. A
 * PreviewComposable is built with an index and an Int, then invoked as a function inside
 * composition. Only the index decides which call runs, and nothing is stored or shared between
 * invocations.
 */
package screens

import androidx.compose.runtime.Composable
import channel.BaseChannel
import app.camera.CollectionUtils
import colors.resolveColor
import common.renderSearchSettingsScreen
import connection.ConnectedScreen
import connection.PausedScreen
import app.details.DetailsScreen
import errors.ComposeErrors
import filters.LikeFiltersScreen
import host.ViewModelScreen
import icons.Icon
import app.tasks.ImageIcon
import painter.iconPainter
import people.MatchScreen
import people.PeopleScreen
import app.document.pipeline.PreferenceHelper
import app.ui.compose.FrameRenderer
import premium.ViewModelScreenPreview
import premium.premiumScreen
import premium.subscriptionScreen
import profile.ProfileScreen
import profile.ViewModelContent
import so.nymph.shared.resources.SharedResources
import state.StateDrivenScreen
import toast.ToastUtils

/**
 * Only index 2 reads value, passing it to iconPainter.
 */
class PreviewComposable(
    val value: Int,
    val index: Int
) {
    @Composable
    operator fun invoke() {
        // Each index selects one preview. Indices outside 0..27, including negatives, fall through
        // to ImageIcon.PreviewVariant.
        when (index) {
            // Calls BaseChannelCompanion.Preview, a different call from the BaseChannel.Preview
            // that index 6 makes.
            0 -> BaseChannelCompanion.Preview()
            1 -> com.bumptech.glide.c_2.a()
            // Icon without a content description, tinted with the shared black colour.
            2 -> Icon(iconPainter(value), null, tint = resolveColor(SharedResources.colors.black))
            3 -> DetailsScreen()
            4 -> subscriptionScreen()
            5 -> ConnectedScreen()
            6 -> BaseChannel.Preview()
            7 -> ToastUtils.Preview()
            8 -> ToastUtils.PreviewVariant()
            9 -> renderSearchSettingsScreen()
            10 -> PeopleScreen()
            11 -> CollectionUtils.Preview()
            // Index 12 renders ImageIcon.Preview, while the fallback renders
            // ImageIcon.PreviewVariant instead.
            12 -> ImageIcon.Preview()
            13 -> StateDrivenScreen()
            14 -> MatchScreen()
            15 -> ViewModelScreen()
            16 -> kotlin.jvm.internal.o_2.b()
            17 -> LikeFiltersScreen()
            18 -> PausedScreen()
            19 -> ComposeErrors.Preview()
            20 -> ViewModelContent()
            21 -> PreferenceHelper.Preview()
            22 -> ViewModelScreenPreview()
            23 -> FrameRenderer.Preview()
            24 -> premiumScreen()
            25 -> io.ktor.utils.io.d0_2.s()
            26 -> ProfileScreen()
            27 -> com.bumptech.glide.d_2.b()
            else -> {
                // For example, index 28 or -1 lands here.
                ImageIcon.PreviewVariant()
            }
        }
    }
}
