/*
 * Runs one of six UI actions, chosen by deps, when the object is invoked as a function. The
 * constructors only store their arguments, and perform later casts target, state and extra to the
 * types each branch expects, so every deps value must come with matching argument types or the
 * cast throws. Branch 3 builds a grouped inbox notification for a message channel, and the other
 * branches set values on e1_2 holders, log events or dispatch to view models.
 */
package app.ui.actions2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import animation.AnimationController
import app.likes.SwipeRightEffect
import app.notify.NotificationHelper
import app.profile.BoostTier
import app.profile.DialogAction
import app.profile.MatchingViewModel
import app.profile.SearchProfileViewModel
import compose.runtime.e1_2
import notifications.NotificationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.OnboardingViewModel
import onboarding.PresetEvent
import screens.Navigator
import so.nymph.android.view.notifications.manager.NotificationDismissReceiver
import util.InputMethodUtil
import tracking.AuthenticationTracker

// One action class shared by several call sites; deps selects which action runs.
class NotificationAction : () -> Unit {
    val deps: Int
    val target: Any
    val extra: Any
    val state: Any

    /**
     * Takes extra before state, so an e1_2 flag passed third lands in state, where branches 0, 4
     * and else write false.
     */
    constructor(target: Any, extra: Any, state: e1_2<Boolean>, deps: Int) {
        this.deps = deps
        this.target = target
        this.extra = extra
        this.state = state
    }

    constructor(target: Any, state: Any, extra: Any, deps: Int) {
        this.deps = deps
        this.target = target
        this.state = state
        this.extra = extra
    }

    /**
     * Every deps value, negatives and values above 4 included, reaches perform, so only perform
     * decides the action.
     */
    override fun invoke() {
        when(deps) {
            0 -> perform()
            1 -> perform()
            2 -> perform()
            3 -> perform()
            4 -> perform()
            else -> perform()
        }
    }

    fun perform() {
        when(deps) {
            0 -> {
                (target as () -> Unit)()
                (state as e1_2<Boolean>).value = false
                (extra as e1_2<Boolean>).value = true
            }
            1 -> {
                (state as e1_2<Boolean>).value = false
                (target as SearchProfileViewModel).dispatchAction(DialogAction.Dismiss)
                (extra as Navigator).pop()
            }
            // launch returns at once, so the tier-two action is dispatched while SwipeRightEffect
            // may still be running.
            2 -> {
                (target as CoroutineScope).launch(block = SwipeRightEffect(extra as AnimationController))
                (state as MatchingViewModel).dispatchAction(BoostTier.tierTwo)
            }
            3 -> {
                val notificationHelper = target as NotificationHelper
                val notificationManagerCompat = state as NotificationManagerCompat
                val notificationData = extra as NotificationData

                val inboxStyle = NotificationCompat.InboxStyle()
                    .setBigContentTitle(notificationData.title)
                    .setSummaryText("New messages")

                // Earlier messages of the channel are read before the current one is stored, so
                // each appears once: with two stored messages the notification shows three lines,
                // and the stored list then holds three.
                val channelMessages: MutableList<NotificationData>? = notificationHelper.notificationRepository.messagesByChannel[notificationData.channelName]
                channelMessages?.let {
                    for (message in it) {
                        inboxStyle.addLine(message.message)
                    }
                }

                inboxStyle.addLine(notificationData.message)

                // Remember this message so later notifications of the channel list it too.
                notificationData.channelName?.let {
                    notificationHelper.notificationRepository.messagesByChannel.getOrPut(it) { mutableListOf() }.add(notificationData)
                }

                val context: Context = notificationHelper.context
                val onDismissIntent = Intent(context, NotificationDismissReceiver::class.java).apply {
                    putExtra("CHANNEL_NAME_KEY", notificationData.channelName)
                }
                // The request code is the channel name's hash, so each channel keeps one dismiss
                // intent whose extras FLAG_UPDATE_CURRENT replaces; all null channel names share
                // code 0.
                val pendingOnDismissIntent = PendingIntent.getBroadcast(
                    context,
                    notificationData.channelName?.hashCode() ?: 0,
                    onDismissIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                val notification = notificationHelper
                    .buildNotification(notificationData, inboxStyle)
                    .setDeleteIntent(pendingOnDismissIntent)
                    .build()

                // Without the permission nothing is posted, but the message is already stored, so
                // it still shows in the channel's next notification.
                if (InputMethodUtil.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                    PackageManager.PERMISSION_GRANTED) {
                    val channelId = notificationData.channelId
                    notificationHelper.createChannel(channelId ?: "")
                    // Using the channel id's hash as the notification id makes each new message
                    // replace the channel's previous notification; a null channelId posts under id
                    // 0.
                    notificationManagerCompat.notify(channelId?.hashCode() ?: 0, notification)
                }

            }
            // Any deps outside 0 to 4 falls past this branch to else, which logs feedback
            // confirmation.
            4 -> {
                (target as AuthenticationTracker).logEvent("phone_privacy_dialog_dismissed")
                (state as e1_2<Boolean>).value = false
                (extra as e1_2<Boolean>).value = true
            }
            else -> {
                (target as AuthenticationTracker).logEvent("phone_feedback_dialog_confirmed")
                (extra as OnboardingViewModel).dispatchAction(PresetEvent.FeedbackConfirmed)
                (state as e1_2<Boolean>).value = false
            }
        }
    }
}
