/*
 * Renders one of many screens or list items inside a Compose Composer, picking it by caseIndex
 * from a fixed table, with target as the object being drawn. Most cases cast target to the type
 * that case expects and call its content function with flags. Before the call, flags gets bit 0
 * set and is passed through AppEventsUtils.interleaveBits. Cases 1 and 2 instead use flags as an
 * absolute item index into a lazy list or grid, map it to an interval and a local index, and may
 * skip the group entirely. A target whose type does not fit its caseIndex fails with a
 * ClassCastException when invoked.
 */
package app.chat

import androidx.compose.runtime.Composer
import app.billing.sync.BillingScreen
import app.details.ProfileDetailsTabKey
import app.dialog.StyledPlaceholder
import app.errors.ComposeErrorsScreen
import app.errorviews.composeErrorsContent
import app.events.EventsRouteScreen
import app.events.ProfileFragment
import app.feedback.FeedbackScreen
import app.feedback.FeedbackRouteScreen
import app.frames.contentFrame
import app.functions.ContentLambda
import app.holders.BaseMessageHolder
import app.lazygrid.GridInterval
import app.lazygrid.GridItemProvider
import app.lazygrid.GridItemScope
import app.lazylist.ListInterval
import app.lazylist.ListItemProvider
import app.navigation.NavigationScreen
import app.navigation.NavigationScreen2
import app.navstate.getNavigationStateHolder
import app.paywall.ChatTabComposable
import app.paywall.ChatTabKey
import app.paywall.MyLikesTabKey
import app.paywall.ProfileBrowsingTabKey
import app.paywall.ProfileTabKey
import app.platform.ChatContentView
import app.progress.ProgressState
import app.settings.SettingsScreen
import app.toast.ToastHolder
import app.ui.compose.AppEventsUtils
import app.ui.effects.EffectsScreen
import app.ui.events.EventsUiRouteScreen
import app.ui.lambda.LambdaRouteScreen
import app.ui.Ui2Screen
import app.ui3.Ui3Screen
import app.ui3.Ui3Screen2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Composable lambda that renders the content selected by [caseIndex] for [target].
 */
class SwitchFunction2<T : Any>(
    val target: T,
    val flags: Int,
    val caseIndex: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Only the list and grid cases read changed; every other case ignores it and always renders.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 0 turns flags 4 into 5 and leaves flags 5 as 5. The screen cases pass on
        // this value, never the raw flags.
        val combinedFlags = flags or 1
        when (caseIndex) {
            0 -> {
                (target as SlotContent).render(composer, AppEventsUtils.interleaveBits(combinedFlags))
            }
            1 -> {
                // Nothing changed and the composer may skip this group.
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val provider = target as ListItemProvider
                // Here flags is the absolute index: intervals.get returns the interval that
                // contains it, and subtracting its startIndex gives the position inside that
                // interval, so index 7 in an interval starting at 5 becomes item 2.
                val interval = provider.content.intervals.get(flags)
                val localIndex = flags - interval.startIndex
                val itemContent = (interval.value as ListInterval).item
                // The item lambda receives the provider's own item scope and 0 as its changed
                // value.
                itemContent.invoke(provider.itemScope, localIndex, composer, 0)
            }
            2 -> {
                // The same skip rule as the list case, checked before any interval lookup.
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Unlike the list case, the grid item runs with the shared GridItemScope object
                // and 6 as its changed value, not with a scope taken from the provider.
                val interval = (target as GridItemProvider).content.intervals.get(flags)
                val localIndex = flags - interval.startIndex
                (interval.value as GridInterval).item.invoke(GridItemScope, localIndex, composer, 6)
            }
            3 -> {
                contentFrame(target as ContentLambda, composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            4 -> {
                composeErrorsContent(target as ComposeErrorsScreen, composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            5 -> {
                (target as ProgressState).Content(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            6 -> {
                (target as ChatContentView).Content(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            7 -> {
                (target as Ui3Screen).Content(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            8 -> {
                (target as Ui3Screen2).Content(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            9 -> {
                // This is the only screen case that passes combinedFlags directly, without
                // interleaveBits.
                BaseMessageHolder.render(target as BaseMessageHolder, composer, combinedFlags)
            }
            10 -> {
                // Case 10 casts target to ToastHolder and passes it to getNavigationStateHolder
                // together with the composer.
                getNavigationStateHolder(
                    target as ToastHolder,
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            // Cases 11 to 28 each call screenContent on their own target type with the interleaved
            // flags.
            11 -> {
                (target as ChatTabKey).screenContent(composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            12 -> {
                (target as ChatTabComposable).screenContent(composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            13 -> {
                (target as MyLikesTabKey).screenContent(composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            14 -> {
                (target as ProfileBrowsingTabKey).screenContent(composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            15 -> {
                val dialog = target as ProfileTabKey
                dialog.screenContent(composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            16 -> {
                (target as ProfileDetailsTabKey).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            17 -> {
                (target as Ui2Screen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            18 -> {
                (target as FeedbackScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            19 -> {
                (target as NavigationScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            20 -> {
                (target as NavigationScreen2).screenContent(composer, app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags))
            }
            21 -> {
                (target as SettingsScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            22 -> {
                (target as FeedbackRouteScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            23 -> {
                (target as EventsRouteScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            24 -> {
                (target as StyledPlaceholder).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            25 -> {
                (target as LambdaRouteScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            26 -> {
                (target as EventsUiRouteScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            27 -> {
                (target as BillingScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            // Any caseIndex without its own branch, whether 29 and above or negative, falls to the
            // final branch, which treats target as a ProfileFragment.
            28 -> {
                (target as EffectsScreen).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
            else -> {
                (target as ProfileFragment).screenContent(
                    composer,
                    app.ui.compose.AppEventsUtils.interleaveBits(combinedFlags),
                )
            }
        }
    }
}
