/*
 * Runs one of several unrelated jobs, chosen by the integer kind, with payload and extra holding
 * whatever state that kind needs. Depending on the kind, it does one of these: builds an empty
 * EnumSet or throws a stored message from b(); keeps per-thread tags in an InheritableThreadLocal;
 * continues a settings task into a report send; computes Reed-Solomon check symbols from a growing
 * cache of generator polynomials; turns rollout metadata into a RolloutsState; or holds a file
 * channel and lock that acquire creates and release2 frees. Each method casts payload and extra to
 * the types its kind stores, so calling it on an instance built for another kind fails with
 * ClassCastException.
 */
package app.util

import android.content.Context
import android.util.Log
import app.config.Settings
import app.log.TagStore
import app.media.DescriptorComponents
import app.message.ReviewStatus
import app.text.MessageInfo
import channel.ChannelListSettings
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.gson.JsonIOException
import com.google.gson.internal.m_2
import com.sendbird.android.shadow.com.google.gson.u_2
import crashreport.AppSettingsData
import crashreport.SettingsHolder
import deserialization.DeserializationComponentsForJava
import kotlinx.metadata.internal.DeserializedDescriptorResolver
import events.EventTypes
import http.HttpResponse2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import jsonutils.getObjectOrNull
import jsonutils.getStringOrNull
import org.json.JSONException
import reedsolomon.GaloisField
import reedsolomon.GaloisPolynomial
import remoteconfig.ConfigCacheClient
import remoteconfig.ConfigContainer
import rollouts.RolloutAssignment
import rollouts.RolloutsState
import rollouts.RolloutsStateBuilder
import state.ChannelListState

/**
 * payload and extra are untyped slots that each method reinterprets. kind is read only by b(),
 * toString and the kind-only constructor, which all branch on it.
 */
class SyncHelper(
    var payload: Any?,
    var extra: Any?,
    val kind: Int
) : m_2<Any>, SuccessContinuation<Any?, Void>, TagStore, DescriptorComponents {

    /**
     * The argument order is swapped: tag becomes payload and instance becomes extra.
     */
    constructor(kind: Int, instance: Any?, tag: Any?): this(tag, instance, kind)

    /**
     * Seeds the generator cache with the constant polynomial 1, which is the degree-0 generator.
     * correctErrors extends the list from there, so index d always holds the degree-d generator.
     */
    constructor(b: GaloisField): this(b, ArrayList<GaloisPolynomial>(), 7) {
        val polynomial = GaloisPolynomial(b, intArrayOf(1))
        @Suppress("UNCHECKED_CAST")
        (extra as MutableList<GaloisPolynomial>).add(polynomial)
    }

    /**
     * A missing original_message_info leaves extra null. A status that is absent, or that matches
     * no ReviewStatus value under a case-insensitive comparison, falls back to IN_REVIEW.
     */
    constructor(jsonObject: u_2): this(null, null, 8) {
        extra = jsonObject.getObjectOrNull("original_message_info")?.let { MessageInfo(it.p()) }
        payload = jsonObject.getStringOrNull("status")?.let { status ->
            ReviewStatus.values().firstOrNull { it.value.equals(status, ignoreCase = true) }
        } ?: ReviewStatus.IN_REVIEW
    }

    constructor(b1: DeserializationComponentsForJava, c1: DeserializedDescriptorResolver): this(b1, c1, 15)

    constructor(response: HttpResponse2, cause: Throwable): this(response, cause, 12)

    /**
     * Stores the tag as payload and the thread that runs this constructor as extra.
     */
    constructor(tag: Any?): this(tag, Thread.currentThread(), 16)

    /**
     * Kinds 3 and 13 leave both slots null, kind 11 stores a default event type, and kind 18
     * stores list settings and state. Every other kind gets two fresh AtomicInteger counters
     * starting at zero.
     */
    constructor(kind: Int): this(null, null, kind) {
        when (kind) {
            3, 13 -> {
            }
            11 -> {
                payload = EventTypes.DEFAULT
            }
            18 -> {
                payload = ChannelListSettings(28)
                extra = ChannelListState()
            }
            else -> {
                payload = AtomicInteger()
                extra = AtomicInteger()
            }
        }
    }

    /**
     * Kinds 6 and 9 throw JsonIOException classes from two different packages, with payload as the
     * message. Any other kind reads payload as a reflected Type and returns an empty EnumSet of
     * its first type argument. A raw type, or a type argument that is not a concrete Class (such
     * as a wildcard or a type variable), is rejected.
     */
    override fun b(): Any {
        when (kind) {
            6 -> throw JsonIOException(payload as String)
            9 -> throw com.google.gson.JsonIOException(payload as String)
            else -> {
                val b = payload as Type
                if (b !is ParameterizedType) {
                    throw com.google.gson.JsonIOException("Invalid EnumSet type: " + (payload as Type).toString())
                }
                val elementType = b.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw com.google.gson.JsonIOException("Invalid EnumSet type: " + (payload as Type).toString())
                }
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the stored map, or null when the current thread has
     * none. Because the storage is an InheritableThreadLocal, a thread started later inherits a
     * reference to the same map. Until one of the threads calls setTags, a put on either thread is
     * therefore seen by both.
     */
    override fun getTags(): kotlin.collections.MutableMap<String, String>? {
        val map = (extra as InheritableThreadLocal<MutableMap<String, String>>).get()
        if (map != null) {
            return HashMap(map)
        }
        return null
    }

    /**
     * Creates and registers the map the first time this thread calls put, so getTags returns null
     * only before any put or setTags call.
     */
    override fun put(key: String, value: String) {
        val map = (extra as InheritableThreadLocal<MutableMap<String, String>>).get() ?: run {
            val map = HashMap<String, String>()
            (extra as InheritableThreadLocal<MutableMap<String, String>>).set(map)
            map
        }
        map[key] = value
    }

    /**
     * Stores a copy, so later edits to the caller's map do not leak in; passing null clears this
     * thread's tags.
     */
    override fun setTags(map: MutableMap<String, String>?) {
        (extra as InheritableThreadLocal<MutableMap<String, String>>).set(map?.let { HashMap(it) })
    }

    /**
     * A null settings result logs a warning and completes successfully with no value, so the task
     * chain goes on without sending anything. Otherwise the returned task finishes only when both
     * the pending task and the send have finished. payload is passed as the identifier only when
     * includeId is set.
     */
    override fun then(o: Any?): Task<Void> {
        val settings = o as Settings?
        return if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time."
            )
            Tasks.forResult<Void>(null)
        } else {
            val holder = extra as SettingsHolder
            val pendingTask = AppSettingsData.runPendingTask(holder.settingsData)
            val data = holder.settingsData
            Tasks.whenAll(
                pendingTask,
                data.reportSender.send(
                    if (holder.includeId) payload as String else null,
                    data.executors.common
                )
            )
        }
    }

    /**
     * Only kind 8 has a readable form; every other kind uses the default Object text.
     */
    override fun toString(): String = when(kind) {
        8 -> "MessageReviewInfo(status=${payload as ReviewStatus}, originalMessageInfo=${extra as MessageInfo?})"
        else ->  super.toString()
    }

    companion object {
        /**
         * Opens or creates generatefid.lock in the app's files directory and blocks until it holds
         * an exclusive lock on the whole file. On success it returns kind 4, with the channel as
         * payload and the lock as extra, which is the layout release2 expects. On a handled
         * failure it frees whatever it opened, best-effort, and returns null.
         */
        @JvmStatic
        fun acquire(context: Context): SyncHelper? {
            var from: FileChannel? = null
            var fileLock: FileLock? = null
            return try {
                from = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").channel
                fileLock = from.lock()
                SyncHelper(from, fileLock, 4)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (fileLock != null) {
                    try {
                        fileLock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (from != null) {
                    try {
                        from.close()
                    } catch (ignored: IOException) {
                    }
                }
                null
            } catch (e: Throwable) {
                // Only Errors and OverlappingFileLockException are handled here; the latter is
                // thrown when this JVM already holds an overlapping lock on the file. Any other
                // throwable is rethrown at once.
                if (e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (fileLock != null) {
                    try {
                        fileLock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (from != null) {
                    try {
                        from.close()
                    } catch (ignored: IOException) {
                    }
                }
                null
            }
        }
    }

    /**
     * received holds the data symbols followed by i slots, and those last i slots are overwritten
     * with the check symbols. For example, with a size of 10 and i = 4, symbols 0..5 are the data
     * and slots 6..9 receive the remainder. payload must be the same GaloisField the cache was
     * built with.
     */
    fun correctErrors(received: IntArray, i: Int) {
        if (i == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val i2 = received.size - i
        if (i2 <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        // Extend the cached generator polynomials up to degree i
        if (i >= (extra as MutableList<GaloisPolynomial>).size) {
            // Each pass multiplies the previous generator by (x + exp[size - 1 + generatorBase]).
            // For example, from a cache of size 1 with i = 2, it appends degree 1 and then degree
            // 2, leaving size 3 so that index i exists.
            var a: GaloisPolynomial = (extra as MutableList<GaloisPolynomial>).last()
            var size = (extra as MutableList<GaloisPolynomial>).size
            while (size <= i) {
                val b = payload as GaloisField
                val factor = GaloisPolynomial(b, intArrayOf(1, b.expTable[size - 1 + b.generatorBase]))
                val field = a.field
                if (!field.equals(b)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                // Schoolbook multiplication with XOR as field addition. Index 0 holds the
                // highest-degree coefficient, so product[j + k] collects every pair whose degrees
                // add up to that position. A zero operand gives the field's zero polynomial.
                a = if (!a.isZero && !factor.isZero) {
                    val aCoefficients = a.coefficients
                    val aLength = aCoefficients.size
                    val bCoefficients = factor.coefficients
                    val bLength = bCoefficients.size
                    val product = IntArray(aLength + bLength - 1)
                    for (j in 0 until aLength) {
                        val aCoefficient = aCoefficients[j]
                        for (k in 0 until bLength) {
                            product[j + k] = field.multiply(aCoefficient, bCoefficients[k]) xor product[j + k]
                        }
                    }
                    GaloisPolynomial(field, product)
                } else {
                    field.zero
                }
                @Suppress("UNCHECKED_CAST")
                (extra as MutableList<GaloisPolynomial>).add(a)
                size++
            }
        }
        // Multiplying the data by x^i makes room for i low-order terms. The remainder after
        // dividing by the degree-i generator then has fewer than i coefficients and fits into the
        // check slots.
        val length = received.size - i
        val generator = (extra as MutableList<GaloisPolynomial>)[i]
        val data = IntArray(length)
        System.arraycopy(received, 0, data, 0, length)
        val b3 = GaloisPolynomial(payload as GaloisField, data)
        var remainder: GaloisPolynomial = b3.multiplyByMonomial(i, 1)
        val generatorField = generator.field
        val field = remainder.field
        if (!field.equals(generatorField)) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.isZero) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorCoefficients = generator.coefficients
        val generatorDegree = generatorCoefficients.size - 1
        // The index works out to 0, the leading coefficient. Its inverse is read from the exp
        // table: the nonzero elements form a group of order size - 1, so the inverse of exp[log]
        // is exp[size - 1 - log].
        val leadingTerm = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        val log = field.logTable[leadingTerm]
        val inverseLeadingTerm = field.expTable[field.size - log - 1]
        val zero = field.zero
        var quotient: GaloisPolynomial = zero
        // Polynomial long division; the remainder holds the error correction bytes
        var coefficients: IntArray = remainder.coefficients
        while (true) {
            coefficients = remainder.coefficients
            // Stops once the remainder's degree is below the generator's or the remainder is zero.
            // Each pass subtracts (XORs) scale·x^d·generator to cancel the remainder's leading
            // term.
            if (coefficients.size - 1 < generatorCoefficients.size - 1 || remainder.isZero) {
                break
            }
            val degreeDifference = coefficients.size - 1 - (generatorCoefficients.size - 1)
            val remainderDegree = coefficients.size - 1
            val remainderCoefficients = remainder.coefficients
            val scale = field.multiply(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeadingTerm)
            val term = generator.multiplyByMonomial(degreeDifference, scale)
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GaloisPolynomial = if (scale == 0) {
                zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                GaloisPolynomial(field, monomialCoefficients)
            }
            quotient = quotient.sum(monomial)
            remainder = remainder.sum(term)
        }
        // A remainder shorter than i is right-aligned, with g zeros filled in front. For example,
        // with i = 4 and 3 remainder coefficients, g = 1: slot i2 becomes 0 and slots i2 + 1 .. i2
        // + 3 receive the coefficients.
        val g = i - coefficients.size
        for (i3 in 0 until g) {
            val i9 = i2 + i3
            received[i9] = 0
        }
        System.arraycopy(coefficients, 0, received, i2 + g, coefficients.size)
    }

    @Throws(FirebaseRemoteConfigClientException::class)
    fun parseRolloutsState(container: ConfigContainer): RolloutsState {
        val timeMs = container.fetchTime
        val rolloutAssignments = container.rollouts
        val assignments = HashSet<RolloutAssignment>()
        for (i in 0 until rolloutAssignments.length()) {
            try {
                val rollout = rolloutAssignments.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val affectedParameterKeys = rollout.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys." +
                                "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys
                        )
                    )
                }
                // An empty affectedParameterKeys array yields the empty string as the key instead
                // of throwing.
                val parameterKey = affectedParameterKeys.optString(0, "")
                val activeConfig = (payload as ConfigCacheClient).cachedContainer
                var parameterValue: String? = if (activeConfig != null) {
                    try {
                        // getString throws when the key is absent, and that is what triggers the
                        // fallback to the second cache.
                        activeConfig.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (parameterValue == null) {
                    val defaultConfig = (extra as ConfigCacheClient).cachedContainer
                    var defaultValue: String? = null
                    if (defaultConfig != null) {
                        try {
                            defaultValue = defaultConfig.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = defaultValue ?: ""
                }

                val builder = RolloutsStateBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.fetchTime = timeMs
                builder.setFlags = builder.setFlags or 1
                assignments.add(builder.build())
            } catch (e: JSONException) {
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e
                )
            }
        }
        // Assignments are collected in a HashSet, so entries that are equal as RolloutAssignment
        // values appear only once.
        return RolloutsState(assignments)
    }

    /**
     * Intended for instances returned by acquire. The lock is released before the channel is
     * closed, and an IOException is logged instead of thrown.
     */
    fun release2() {
        try {
            (extra as FileLock).release()
            (payload as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }
}
