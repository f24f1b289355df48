/*
 * Turns one-shot screen effects into side effects: tab navigation, toasts, a match dialog and
 * opening a chat screen. EffectHandler is itself a function of ScreenIntent, so it can be passed
 * wherever such a callback is expected and is called once per effect. The effect types are tested
 * in turn and each branch returns, so at most one branch runs and an unmatched effect does
 * nothing. The match branch clears the shared loading and error states before it waits for the
 * dialog in the given scope.
 */
package app.ui.effects

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.paywall.ChatTabKey
import app.paywall.ProfileBrowsingTabKey
import app.profile.BoostCompleted
import app.profile.BoostDismissed
import app.profile.LikesViewModel
import app.profile.MainViewModel
import app.profile.NavDestination
import app.profile.OnChatNowClicked
import app.profile.OpenChat
import app.profile.ScreenIntent
import app.profile.ShowBoostSuccess
import app.profile.ShowErrorEffect
import app.profile.ShowMatchedDialog2
import app.ui.layout.ActionHolder
import app.ui.layout.ActionResult
import app.ui.layout.DialogType
import app.ui.layout.ItemKey
import com.sendbird.uikit.activities.ChannelActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import so.nymph.shared.resources.StringKeys
import strings.StringResolver
import tabs.EffectSink
import util.ToastUtils

class EffectHandler(
    private val effectSink: EffectSink,
    private val context: Context,
    private val scope: CoroutineScope,
    private val navigator: MainViewModel,
    private val stringResolver: StringResolver,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Any?>,
    private val titleState: MutableState<String?>,
    private val dialogInteractor: ActionHolder,
    private val eventSink: LikesViewModel,
) : (ScreenIntent) -> Unit {
    override fun invoke(effect: ScreenIntent) {
        if (effect is BoostCompleted) {
            effectSink.navigate(ProfileBrowsingTabKey)
            return
        }

        if (effect is ShowErrorEffect) {
            ToastUtils.showError(context, effect.throwable)
            return
        }

        if (effect is ShowMatchedDialog2) {
            val matchEffect = effect
            loadingState.value = false
            errorState.value = null
            ToastUtils.notifyMatch(context)
            titleState.value = matchEffect.userImageUrl
            // The dialog result is awaited inside a coroutine, so invoke returns at once. Only
            // ActionPerformed sends OnChatNowClicked with the match item id; any other result is
            // ignored.
            scope.launch {
                val message = stringResolver.format(StringKeys.itIsAMatch)
                val subtitle = stringResolver.format(StringKeys.tapToChatWith, matchEffect.name)
                // A null formatted subtitle selects DialogType.Short, and any non-null subtitle
                // selects DialogType.Indefinite.
                val duration = if (subtitle == null) DialogType.Short else DialogType.Indefinite
                val result =
                    dialogInteractor.show(ItemKey(message, subtitle, false, duration))
                if (result == ActionResult.ActionPerformed) {
                    eventSink.onEvent(OnChatNowClicked(matchEffect.userMatchItemId))
                }
            }
            return
        }

        if (effect is OpenChat) {
            val openEffect = effect
            val intent = ChannelActivity.newIntent(context, openEffect.channelUrl)
            // The chat activity is started first, then the navigation event is sent, and only then
            // is the chat tab selected.
            ContextCompat.startActivity(context, intent, Bundle())
            navigator.onEvent(NavDestination.chatOpened)
            effectSink.navigate(ChatTabKey)
            return
        }

        if (effect is BoostDismissed) {
            loadingState.value = false
            errorState.value = null
            return
        }

        // This test uses == instead of is, so it matches only values equal to ShowBoostSuccess.
        if (effect == ShowBoostSuccess) {
            ToastUtils.showMessage(context, stringResolver.format(StringKeys.boostSuccess))
        }
    }
}
