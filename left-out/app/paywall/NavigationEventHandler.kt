/*
 * Reacts to profile-screen events as a suspend function taking one ProfileSwipeEvent, by
 * navigating, opening deep links or updating Compose state. Settings events push a route through
 * the Navigator unless that route is already showing. Deep-link events resolve a path through the
 * DeepLinkNavigator's provider and act on the resulting link type. Dialog events write to the two
 * MutableState fields, success and error events show a message through ContextUtils, and debug
 * logging through the shared Logger is gated on its configured minimum severity.
 */
package app.paywall

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.callbacks.DeepLinkNavigator
import app.callbacks.DefaultDeepLinkProvider
import deeplinks.ChatDeepLink
import deeplinks.InvitePartnerDeepLink
import deeplinks.LikesDeepLink
import deeplinks.MatchesDeepLink
import app.deeplink.PremiumDeepLink
import deeplinks.ProfileBoostDeepLink
import app.invite.TrackItemState
import app.logging.Logger
import app.logging.LoggerConfig
import app.logging.Severity
import app.likes.MatchedUserKey
import app.navigation.NavigateToDeepLink
import app.profile.NavigateToSettingsScreen
import app.profile.ProfileSwipeEvent
import app.navigation.ShowBoostSuccess
import app.navigation.ShowError
import app.profile.ShowForceUpdateDialog
import app.profile.ShowRatingDialog
import app.navigation.util.NavigationLog
import app.route.NavigationRoute
import screens.Navigator
import app.ui.util.StringResolver
import app.util.ContextUtils
import com.sendbird.uikit.activities.ChannelActivity
import so.nymph.shared.resources.StringKeys

class NavigationEventHandler(
  val navigator: Navigator,
  val deepLinkNavigator: DeepLinkNavigator,
  val context: Context,
  val strings: StringResolver,
  val bannerState: MutableState<Any?>,
  val loadingState: MutableState<Boolean>,
) : suspend (ProfileSwipeEvent) -> Unit {
  override suspend fun invoke(event: ProfileSwipeEvent) {
    // Events of any type not listed fall through to an empty branch and change nothing.
    when (event) {
      is NavigateToSettingsScreen -> {
        val e = navigator
        // The route is built before the on-screen check, and the attempt is logged even when
        // navigation is then skipped.
        val route = NavigationRoute(event.section)
        val logger = Logger.shared
        val message = NavigationLog.describe(
          "Try to Navigate to ",
          kotlin.jvm.internal.k0_2.a(NavigationRoute::class.java).c(),
          " from ",
          NavigationLog.currentScreenName(e),
          logger,
        )
        val severity = Severity.Debug
        // Logger.shared's config must be a LoggerConfig or this cast throws; the message is logged
        // only when the minimum severity is at or below Debug.
        if ((logger.config as LoggerConfig).minSeverity <= severity) {
          logger.processLog(severity, "", message, null)
        }
        // Skip navigation when the route is already on screen.
        if (!NavigationLog.isScreen(NavigationRoute::class.java, NavigationLog.currentScreen(e))) {
          val navigateMessage = "Navigate to " + kotlin.jvm.internal.k0_2.a(NavigationRoute::class.java).c()
          if ((logger.config as LoggerConfig).minSeverity <= severity) {
            logger.processLog(severity, "", navigateMessage, null)
          }
          e.navigate(route)
        }
      }
      is NavigateToDeepLink -> {
        val f = deepLinkNavigator
        val g = context
        val path = event.path
        val logger = Logger.shared
        val severity = Severity.Debug
        if ((logger.config as LoggerConfig).minSeverity <= severity) {
          logger.processLog(severity, "", "Deep link navigator: " + path, null)
        }
        // The provider must be a DefaultDeepLinkProvider or this cast throws. Any resolved link
        // not matched below does nothing.
        val deepLink = (f.deepLinkProvider as DefaultDeepLinkProvider).resolve(path)
        when (deepLink) {
          is MatchesDeepLink -> {
            // Matches mark the channel as closed before navigating to the matched user, whereas
            // chats mark it open only after ChannelActivity has been started.
            f.selectTab.invoke(MatchesTab)
            f.setChannelOpened.invoke(false)
            f.navigateTo.invoke(MatchedUserKey(deepLink.matchId))
          }
          is LikesDeepLink -> {
            f.selectTab.invoke(LikesTab)
          }
          is ChatDeepLink -> {
            f.selectTab.invoke(ChatsTab)
            val intent = ChannelActivity.newIntent(g, deepLink.channelUrl)
            // The activity is started from the injected context with an empty options Bundle.
            ContextCompat.startActivity(g, intent, Bundle())
            f.setChannelOpened.invoke(true)
          }
          is InvitePartnerDeepLink -> {
            f.navigateTo.invoke(
              TrackItemState(
                deepLink.inviteId,
              ),
            )
          }
          is PremiumDeepLink -> f.openPremium.invoke()
          is ProfileBoostDeepLink -> f.openProfileBoost.invoke()
          else -> {}
        }
      }
      is ShowForceUpdateDialog -> bannerState.value = event.dialog
      is ShowRatingDialog -> loadingState.value = true
      // ShowBoostSuccess is matched as a single object by equality, while the other cases test
      // types.
      ShowBoostSuccess -> ContextUtils.showMessage(
        context,
        strings.getString(StringKeys.boostSuccessMessage),
      )
      is ShowError -> ContextUtils.showError(
        context,
        event.message,
      )
      else -> {}
    }
  }
}
