/*
 * One Function0 serves two jobs, chosen by the constructor used. The holder constructor (mode 0)
 * pushes new settings into a SaveableStateHolder, and the resend constructor (mode 1) reacts to
 * the current SMS state. Both share the same seven private fields, whose meaning depends on mode:
 * for example, text is the holder key in mode 0 and the email subject prefix in mode 1.
 */
package app.saveable

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.sms.SmsState
import fd.StringResolver
import compose.runtime.c1
import compose.runtime.t2_2
import so.nymph.shared.resources.StringKeys

/**
 * Private so that the mode always matches the field layout of one of the two public constructors.
 */
class SupportEmailAction private constructor(
    private val mode: Int,
    private val owner: Any?,
    private val dependency: Any?,
    private val text: String?,
    private val collaborator: Any?,
    private val value: Any?,
    private val extra: Any?,
) : Function0<Unit> {

    /**
     * Mode 1 fields: owner is the resend callback, dependency the context, text the prefix,
     * collaborator the resolver, value the SMS state and extra the countdown.
     */
    constructor(
        onResend: () -> Unit,
        context: Context,
        prefix: String,
        strings: StringResolver,
        smsState: MutableState<SmsState>,
        countdown: c1,
    ) : this(1, onResend, context, prefix, strings, smsState, countdown)

    /**
     * Mode 0 stores key in text and validator in collaborator, in a different order from the
     * parameters.
     */
    constructor(
        holder: SaveableStateHolder,
        codec: ValueCodec<Any?>,
        validator: ValueValidator<Any?>?,
        key: String?,
        value: Any?,
        values: Array<Any?>,
    ) : this(0, holder, codec, key, validator, value, values)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val holder = owner as SaveableStateHolder
                val codec = dependency as ValueCodec<Any?>
                val validator = collaborator as ValueValidator<Any?>?
                val values = extra as Array<Any?>
                // j records whether validator or key changed, and only such a change restarts a
                // pending job.
                var j = false
                // The validator is compared by identity but the key by equality, so an equal new
                // validator instance still counts as a change.
                if (holder.validator !== validator) {
                    holder.validator = validator
                    j = true
                }
                if (holder.key != text) {
                    holder.key = text
                    j = true
                }
                // Codec, value and values are always overwritten, but changing only these never
                // cancels the pending job.
                holder.codec = codec
                holder.value = value
                holder.values = values
                // The pending job is cancelled and cleared before flush, so flush already sees the
                // new key and validator.
                holder.pendingJob?.let {
                    if (j) {
                        it.cancel()
                        holder.pendingJob = null
                        holder.flush()
                    }
                }
            }
            else -> {
                val smsState = value as MutableState<SmsState>
                // Only RESEND and NOT_SENT act, and any other state leaves everything unchanged.
                when (smsState.value) {
                    // The resend callback and the countdown call run before the switch to
                    // START_TIMER_RESEND, so a repeated invoke no longer matches RESEND.
                    SmsState.RESEND -> {
                        (owner as () -> Unit).invoke()
                        (extra as t2_2).g(30)
                        smsState.value = SmsState.START_TIMER_RESEND
                    }
                    SmsState.NOT_SENT -> {
                        val context = dependency as Context
                        // The subject is the prefix, a space and the resolved suffix, e.g. "Help"
                        // and "request" give "Help request"; a null prefix becomes the text null.
                        val subject = text + " " +
                            (collaborator as StringResolver).resolve(StringKeys.emailSubjectSuffix)
                        // A failure to start the mail activity is logged instead of thrown.
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.setType("vnd.android.cursor.item/email")
                            intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@company.example"))
                            intent.putExtra("android.intent.extra.SUBJECT", subject)
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            val logger = DefaultLogger.logger
                            // Logs only when the configured minimum level admits Error.
                            if ((logger.config as DefaultLogConfig).minLevel <= Severity.Error) {
                                logger.log(Severity.Error, "", "Email app not found", e)
                            }
                        } catch (e: Throwable) {
                            // Any other failure is logged the same way with a different message.
                            val logger = DefaultLogger.logger
                            if ((logger.config as DefaultLogConfig).minLevel <= Severity.Error) {
                                logger.log(Severity.Error, "", "send email failed", e)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
