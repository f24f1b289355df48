/*
 * Turns one integer kind into several factories: construct makes an empty collection, createFor
 * looks up a JCA crypto object, get returns a string or a Counter, and parse returns a fixed
 * settings policy. Because kind is a mutable var, reassigning it changes what every later call
 * returns. The logging helpers rewrite each registered string before printing and share
 * Logger.replacements, locking on this instance. The companion registers a single measurement
 * receiver, builds the fixed retry policy and creates a log bundle.
 */
package app.support.factory

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import broadcast.BroadcastManager
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.gson.internal.ObjectConstructor
import com.google.protobuf.z0_2
import compose.ComposeErrors
import concurrent.ThreadPools
import app.compose.RetryConfig
import sendbird.crash.CrashShield
import inject.Creator
import metrics.Counter
import options.PolicyOptions
import org.json.JSONObject
import app.notification.LoggingBehavior
import sdk.Sdk
import security.ProviderFactory
import sessions.SessionGenerator
import app.config.Settings
import app.config.SettingsParser
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.ArrayList
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

/**
 * Only kinds 11, 15, 16, 27 and 28 are matched directly, and every other value takes each method's
 * else branch.
 */
class TypedFactory(var kind: Int) : Creator, h0_2, ProviderFactory, SettingsParser, z0_2,
    ObjectConstructor<Any> {

    // Kinds outside 1..10 and 23..26 fall back to 0.
    constructor(kind: Int, ignored: Int) : this(
        when (kind) {
            in 1..10, in 23..26 -> kind
            else -> 0
        }
    )

    /**
     * Kind 27 gives a TreeSet, 28 an ArrayList, and any other kind, including the fallback 0, a
     * TreeMap. The sorted ones use natural ordering, so inserted keys must be mutually Comparable
     * or the insert throws ClassCastException.
     */
    override fun construct(): Any {
        return when (kind) {
            27 -> TreeSet<Any?>()
            28 -> ArrayList<Any?>()
            else -> TreeMap<Any?, Any?>()
        }
    }

    /**
     * Kind 15 gives a Cipher, 16 a KeyPairGenerator and anything else a Signature. A null provider
     * lets JCA pick the first installed provider that supports s. An unsupported algorithm throws
     * NoSuchAlgorithmException, and for a Cipher an unsupported padding in a transformation such
     * as "AES/CBC/PKCS5Padding" throws NoSuchPaddingException.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createFor(s: String, provider: Provider?): Any {
        return when (kind) {
            15 -> if (provider == null) Cipher.getInstance(s) else Cipher.getInstance(
                s,
                provider
            )
            16 -> if (provider == null) KeyPairGenerator.getInstance(s) else KeyPairGenerator.getInstance(
                s,
                provider
            )
            else -> if (provider == null) Signature.getInstance(s) else Signature.getInstance(
                s,
                provider
            )
        }
    }

    /**
     * Every kind except 11 gets a new Counter(1) on each call.
     */
    override fun get(): Any {
        return when (kind) {
            11 -> "com.google.android.datatransport.events"
            else -> Counter(1)
        }
    }

    override fun parse(factory: TypedFactory, json: JSONObject): Settings {
        return buildRetryPolicy(factory)
    }

    /**
     * Does nothing unless the behavior is enabled. Each registered key is replaced in turn, and
     * the tag gets the fixed prefix unless it already starts with it, so "Auth" gains the prefix
     * and a prefixed tag is not doubled. For DEVELOPER_ERRORS a fresh Exception's stack trace is
     * printed to show the calling path.
     */
    fun log(behavior: LoggingBehavior, priority: Int, tag: String, string: String) {
        var message = string
        if (Sdk.isLoggingBehaviorEnabled(behavior)) {
            synchronized(this) {
                for (entry in Logger.replacements.entries) {
                    message = message.replace(entry.key as String, entry.value as String)
                }
            }
            Log.println(priority, if (!tag.startsWith("FacebookSDK.")) "FacebookSDK.$tag" else tag, message)
            if (behavior == LoggingBehavior.DEVELOPER_ERRORS) {
                Exception().printStackTrace()
            }
        }
    }

    /**
     * Priority 3 is android.util.Log.DEBUG.
     */
    fun logDebug(behavior: LoggingBehavior, tag: String, string: String) {
        log(behavior, 3, tag, string)
    }

    fun logFormatted(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any) {
        // The check runs before formatting so nothing is formatted when the behavior is off. A bad
        // format string throws IllegalFormatException.
        if (Sdk.isLoggingBehaviorEnabled(behavior)) {
            val message = String.format(format, *args)
            log(behavior, 3, tag, message)
        }
    }

    // Masks the token in later log output unless token logging is enabled.
    fun registerAccessToken(accessToken: String) {
        synchronized(this) {
            // Only the setting at registration time counts, so enabling token logging later does
            // not remove an entry that was already added.
            if (!Sdk.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) {
                synchronized(this) {
                    Logger.replacements.put(accessToken, "ACCESS_TOKEN_REMOVED")
                }
            }
        }
    }

    companion object {
        fun registerMeasurementReceiver(context: Context) {
            // An existing receiver means one is already registered, so the method returns early.
            if (MeasurementReceiver.current() != null) {
                MeasurementReceiver.current()
                return
            }
            val receiver = MeasurementReceiver(context)
            // Registration failures go to CrashShield.reportCrash instead of propagating, first
            // against the receiver and then against the class.
            if (!CrashShield.isDisabled(MeasurementReceiver::class.java)) {
                try {
                    if (!CrashShield.isDisabled(receiver)) {
                        try {
                            val broadcastManager =
                                BroadcastManager.getInstance(receiver.applicationContext)
                            broadcastManager.registerReceiver(
                                receiver, IntentFilter("com.parse.bolts.measurement_event")
                            )
                        } catch (error: Throwable) {
                            CrashShield.reportCrash(receiver, error)
                        }
                    }
                } catch (error: Throwable) {
                    CrashShield.reportCrash(MeasurementReceiver::class.java, error)
                }
            }
            // When CrashShield.isDisabled is true for the class, the receiver is neither
            // registered nor stored in instance.
            if (!CrashShield.isDisabled(MeasurementReceiver::class.java)) {
                try {
                    MeasurementReceiver.instance = receiver
                } catch (error: Throwable) {
                    CrashShield.reportCrash(MeasurementReceiver::class.java, error)
                }
            }
            MeasurementReceiver.current()
        }

        /**
         * The lookup runs on each read, and the non-null cast throws if it yields null or another
         * type.
         */
        val sessionGenerator: SessionGenerator
            get() = ComposeErrors.app()
                .get(SessionGenerator::class.java) as SessionGenerator

        fun buildRetryPolicy(factory: TypedFactory): Settings {
            val retryConfig = RetryConfig(8, 4)
            val options = PolicyOptions(true, false, false)
            // 3,600,000 ms is one hour, so the policy expires an hour after it is built.
            val expiresAt = System.currentTimeMillis() + 3600000
            return Settings(expiresAt, retryConfig, options, 10.0, 1.2, 60)
        }

        fun createLogBundle(authLoggerId: String): Bundle {
            val executor: ScheduledExecutorService = ThreadPools.executor
            val bundle = Bundle()
            // The numeric prefixes 0 to 6 order the keys. The id and the timestamp are filled now,
            // and the five other keys start as empty strings so every key is present.
            bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
            bundle.putString("0_auth_logger_id", authLoggerId)
            bundle.putString("3_method", "")
            bundle.putString("2_result", "")
            bundle.putString("5_error_message", "")
            bundle.putString("4_error_code", "")
            bundle.putString("6_extras", "")
            return bundle
        }
    }
}
