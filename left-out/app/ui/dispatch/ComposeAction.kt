/*
 * Bundles several small no-argument actions into one Function0 whose invoke picks a branch by the
 * variant fixed at construction, using the flag and target captured with it. Variants 0 and 1
 * toggle state on a UI object through applyFlag. Variants 2 and 3 run loadPendingMessages against
 * a message DAO. Variant 4 tests a message, and any other value builds a SyncTask. The target's
 * expected type depends on the variant, so a mismatched pair fails with a ClassCastException only
 * when invoked. The fields are immutable, so an instance runs the same branch every time.
 */
package app.ui.dispatch

import activity.BackCallback
import android.view.View
import core.ResendPolicy
import serialization.MessageCacheDao
import serialization.MessageDao
import kotlin.jvm.internal.Lambda
import sendbird.log.SendbirdLog
import sendbird.log.LogCategory
import app.message.BaseMessage
import message.SendingStatus
import sync.SyncManager
import task.SyncTask
import views.HostView

// One lambda class serving several call sites; [variant] selects the behaviour.
class ComposeAction : Lambda<Any?>, Function0<Any?> {
    /**
     * Chooses the branch in invoke, applyFlag and loadPendingMessages; numbers not matched
     * explicitly fall through to each method's else case.
     */
    val variant: Int
    val flag: Boolean
    val target: Any?

    constructor(view: HostView, flag: Boolean) : super(0) {
        // Focus-toggling form: variant 1 sends invoke through applyFlag's HostView branch.
        variant = 1
        this.flag = flag
        target = view
    }

    fun applyFlag() {
        val variant = this.variant
        val flag = this.flag
        val target = this.target
        when (variant) {
            0 -> {
                val callback: BackCallback = target as ComposeBackCallback
                // The enabledChanged listener runs only after enabled is updated, so it sees the
                // new value; a null listener just skips notification.
                callback.enabled = flag
                val enabledChanged = callback.enabledChanged
                if (enabledChanged != null) {
                    enabledChanged.invoke()
                }
                return
            }
            else -> {
                val view: View = target as HostView
                // A true flag drops focus from the view, while false asks for it.
                if (flag) {
                    view.clearFocus()
                } else {
                    view.requestFocus()
                }
                return
            }
        }
    }

    /**
     * General form for the other variants; the target must have the type that the chosen variant's
     * branch casts it to.
     */
    constructor(flag: Boolean, variant: Int, target: Any?) : super(0) {
        this.variant = variant
        this.target = target
        this.flag = flag
    }

    // Marks stale pending messages as failed, then reloads the pending ones.
    fun loadPendingMessages(): List<*> {
        val variant = this.variant
        val flag = this.flag
        val target = this.target
        when (variant) {
            2 -> {
                val dao = target as MessageDao
                SendbirdLog.log(LogCategory.DB, "loadAllPendingMessages")
                // Pending rows are read oldest first, since they are ordered by created_at
                // ascending.
                val pending = dao.query(MessageDao.buildSelection(null, SendingStatus.PENDING), "created_at ASC", -1)
                // Messages created before this cut-off count as stale; for example, at now 10,000
                // ms with a max age of 3,000 ms the threshold is 7,000, so a message created at
                // 6,500 is failed and one created at 8,000 stays pending when flag is true.
                val threshold = System.currentTimeMillis() - ResendPolicy.maxPendingAge
                for (message in pending as ArrayList<BaseMessage>) {
                    val autoResend = message.autoResend
                    val requestId = message.requestId
                    // Messages not set to auto-resend are always failed with error code 800180,
                    // whatever their age or the flag.
                    if (!autoResend) {
                        // Changes go on a copy that upsert writes back under the original
                        // requestId; if copyOf returns null, the stored message is left as it is.
                        val copy = BaseMessage.copyOf(message)
                        if (copy != null) {
                            copy.updateStatus(SendingStatus.FAILED)
                            copy.errorCode = 800180
                            dao.upsert(copy, requestId)
                        }
                        continue
                    }
                    // Auto-resend messages are failed and opted out of resending when flag is
                    // false or when they are older than the threshold, so only fresh ones stay
                    // PENDING, and only while flag is true.
                    if (!flag || message.createdAt < threshold) {
                        val copy = BaseMessage.copyOf(message)
                        if (copy != null) {
                            copy.updateStatus(SendingStatus.FAILED)
                            copy.autoResend = false
                            dao.upsert(copy, requestId)
                        }
                    }
                }
                SendbirdLog.log(LogCategory.DB, "loadAllPendingMessages")
                // Re-querying after the updates returns only what is still pending: young
                // auto-resend messages when flag is true, or none when flag is false, provided
                // every copy succeeded.
                return dao.query(MessageDao.buildSelection(null, SendingStatus.PENDING), "created_at ASC", -1)
            }
            else -> {
                // Same pass as variant 2 but against the cache DAO; the skip test below is the
                // negation of variant 2's condition, so each message gets the same outcome.
                val dao = target as MessageCacheDao
                SendbirdLog.log(LogCategory.DB, "loadAllPendingMessages")
                val pending = dao.query(MessageCacheDao.buildSelection(null, SendingStatus.PENDING), "created_at ASC", -1)
                val threshold = System.currentTimeMillis() - ResendPolicy.maxPendingAge
                for (message in pending as ArrayList<BaseMessage>) {
                    val autoResend = message.autoResend
                    val requestId = message.requestId
                    if (!autoResend) {
                        val copy = BaseMessage.copyOf(message)
                        if (copy != null) {
                            copy.updateStatus(SendingStatus.FAILED)
                            copy.errorCode = 800180
                            dao.upsert(copy, requestId)
                        }
                        continue
                    }
                    if (flag && message.createdAt >= threshold) {
                        continue
                    }
                    val copy = BaseMessage.copyOf(message)
                    if (copy != null) {
                        copy.updateStatus(SendingStatus.FAILED)
                        copy.autoResend = false
                        dao.upsert(copy, requestId)
                    }
                }
                SendbirdLog.log(LogCategory.DB, "loadAllPendingMessages")
                return dao.query(MessageCacheDao.buildSelection(null, SendingStatus.PENDING), "created_at ASC", -1)
            }
        }
    }

    override fun invoke(): Any? {
        val variant = this.variant
        val flag = this.flag
        val target = this.target
        when (variant) {
            0 -> {
                applyFlag()
                return Unit
            }
            1 -> {
                applyFlag()
                return Unit
            }
            // Variants 2 and 3 share one entry point, and loadPendingMessages picks the DAO by
            // variant.
            2 -> return loadPendingMessages()
            3 -> return loadPendingMessages()
            // True only for a message with a positive id while flag is false.
            4 -> return (target as BaseMessage).messageId() > 0L && !flag
            else -> return SyncTask(target as SyncManager, flag)
        }
    }
}
