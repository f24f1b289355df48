/*
 * Collects unrelated top-level helpers that share no mutable state among themselves: file
 * wrappers, credential parsers, composable functions, bit-level encoders and a dependency-cycle
 * check. Every file wrapper goes through safeFileOperation, so any Exception becomes a logged
 * default value instead of reaching the caller. The two parsers share one pattern: declare members
 * on a descriptor, then loop over field indices from a reader until it returns null. The
 * composables also share one pattern: build a dirty mask from changed and defaults, then either
 * skip or resolve defaults, reuse or rebuild cached values through J() and g0(), and finally hand
 * a re-invocation object to the scope from u().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.helpers

import a3.FontWeight
import android.os.OutcomeReceiver
import android.util.Log
import aq.w_2
import aws.sdk.kotlin.runtime.auth.credentials.InvalidJsonCredentialsException
import aws.smithy.kotlin.runtime.serde.DeserializationException
import app.compose.c2_2
import com.google.firebase.components.DependencyCycleException
import d9.q_2
import app.messages.c0_2
import app.ui.layout.a1_2
import app.ui.layout.b1_2
import app.ui.layout.c1
import app.ui.layout.t0_2
import compose.runtime.e1_2
import compose.runtime.k2_2
import compose.runtime.p2_2
import compose.runtime.s0_2
import io.ktor.utils.io.d0_2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import app.util4.e0_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.text.Charsets
import kotlin.text.z_2
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.ui.compose.p1_2
import app.ui.compose.q0_2
import app.ui.compose.y_2
import mt.k0_2
import mt.m0_2
import mt.v0_2
import app.chat.a2_2
import app.chat.u1_2
import oa.h0_2
import oa.x_2
import p2.o1_2
import pb.r_2
import t9.a0_2
import t9.n0_2
import t9.t_2
import app.resume.steps.s_2

const val PAD_MODE_NINE = 9

/**
 * Used by logDebug and logError so every tag they pass to Log gets the same prefix; for example,
 * "Net" becomes "TRuntime.Net".
 */
fun prefixWithTRuntime(name: String) = "TRuntime.$name"

val cachePool = fg.k_2(12)

const val PAD_MODE_SIX = 6

const val PAD_MODE_TEN = 10

/**
 * Builds a Locale.US pattern from a date part, one space and a time part, selected by the
 * DateFormat style constants. For example, dateStyle FULL with timeStyle SHORT gives "EEEE, MMMM
 * d, yyyy h:mm a". Any style other than FULL, LONG, MEDIUM or SHORT throws
 * IllegalArgumentException before a formatter is made. FULL and LONG share one time pattern, so
 * only the date part tells them apart. Each call returns a new SimpleDateFormat, and that class
 * keeps mutable parsing state.
 */
fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
    val patternDate = buildString {
        append(when (dateStyle) {
            DateFormat.FULL -> "EEEE, MMMM d, yyyy"
            DateFormat.LONG -> "MMMM d, yyyy"
            DateFormat.MEDIUM -> "MMM d, yyyy"
            DateFormat.SHORT -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        })
        // The separator belongs to the date part, so the final pattern always has exactly one
        // space between date and time.
        append(" ")
    }
    val patternTime = when (timeStyle) {
        DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
        DateFormat.MEDIUM -> "h:mm:ss a"
        DateFormat.SHORT -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }
    val pattern = buildString {
        append(patternDate)
        append(patternTime)
    }
    val sdf = SimpleDateFormat(pattern, Locale.US)
    return sdf
}

const val PAD_MODE_FIVE = 5

/**
 * The message is formatted only after Log.isLoggable passes, so String.format never runs for a
 * disabled tag; arg fills a single placeholder in format.
 */
fun logDebug(tag: String, format: String, arg: Any?) {
    val fullTag = prefixWithTRuntime(tag)
    if (Log.isLoggable(fullTag, Log.DEBUG)) {
        Log.d(fullTag, String.format(format, arg))
    }
}

val VERSION_BYTES_015 = byteArrayOf(0x30, 0x31, 0x35, 0x00)
const val MAX_BYTE_VALUE_48 = 48
val VERSION_BYTES_010 = byteArrayOf(0x30, 0x31, 0x30, 0x00)
val VERSION_BYTES_009 = byteArrayOf(0x30, 0x30, 0x39, 0x00)
val VERSION_BYTES_005 = byteArrayOf(0x30, 0x30, 0x35, 0x00)
val VERSION_BYTES_001 = byteArrayOf(0x30, 0x30, 0x31, 0x00)
val VERSION_BYTES_001_ALT = byteArrayOf(0x30, 0x30, 0x31, 0x00)
val VERSION_BYTES_002 = byteArrayOf(0x30, 0x30, 0x32, 0x00)

/**
 * Copies each entry into a new LinkedHashMap in the source's iteration order and passes every
 * value through k0_2.z0. A value that is not a List, or a null value, fails the non-null cast with
 * an exception. The initial capacity comes from v0_2.b(sourceMap.size).
 */
fun copyMapOfLists(sourceMap: Map<*, *>): LinkedHashMap<Any?, Any?> {
    val destMap = LinkedHashMap<Any?, Any?>(v0_2.b(sourceMap.size))
    sourceMap.forEach { (key, value) ->
        destMap[key] = k0_2.z0(value as List<*>)
    }
    return destMap
}

val sharedLock = w2.k_2()

/**
 * Holds 33 entries, and each one is one of the word sizes 4, 6, 8, 10 or 12 that
 * encodeWithCheckWords accepts.
 */
val blockSizeTable = intArrayOf(
    4, 6, 6,
    8, 8, 8, 8,
    8, 8, 10, 10,
    10, 10, 10, 10,
    10, 10, 10, 10,
    10, 10, 10, 10,
    12, 12, 12, 12,
    12, 12, 12, 12,
    12, 12
)

/** Deletes the children of a directory (every child is attempted) or deletes a plain file. */
fun deleteRecursively(fileOrDirectory: File): Boolean {
    // For a directory, fold visits every child even after a failure, because the recursive call is
    // evaluated before && success. The result is true only when all children returned true, and a
    // null from listFiles() gives false.
    return if (fileOrDirectory.isDirectory) {
        fileOrDirectory.listFiles()?.fold(true) { success, file ->
            deleteRecursively(file) && success
        } ?: false
    } else {
        fileOrDirectory.delete()
        true
    }
}

/**
 * Returns true only when the error has a cause and its message passes z_2.y against "getsockname
 * failed" with false as the third argument. A null message gives false, because the let result is
 * compared with true.
 */
fun isGetsocknameError(e: AssertionError): Boolean = e.cause != null && e.message?.let { message ->
    z_2.y(message, "getsockname failed", false)
} == true

/** Runs [operation] on [file], logging and returning [defaultValue] when it throws. */
fun safeFileOperation(
    file: File,
    defaultValue: Any?,
    internalLogger: wd.d_2,
    operation: Function1<File, Any?>
): Any? = try {
    // Only Exception subclasses are caught; Errors and other Throwables propagate to the caller.
    operation(file)
} catch (e: SecurityException) {
    // A SecurityException is reported at ERROR with wd.c_2.MAINTAINER and TELEMETRY, like any
    // other exception. The only difference is the 4 passed to ke.b_2 along with the file, against
    // the 5 in the branch below; the 48 is the same in both.
    s_2.r(
        internalLogger,
        wd.b_2.ERROR,
        mt.a0_2.i(wd.c_2.MAINTAINER, wd.c_2.TELEMETRY),
        ke.b_2(file, 4),
        e,
        48
    )
    // Returning defaultValue lets wrappers such as existsSafely cast the result directly, so the
    // default must already have the type the wrapper casts to.
    defaultValue
} catch (e: Exception) {
    s_2.r(
        internalLogger,
        wd.b_2.ERROR,
        mt.a0_2.i(wd.c_2.MAINTAINER, wd.c_2.TELEMETRY),
        ke.b_2(file, 5),
        e,
        48
    )
    defaultValue
}

/**
 * Unlike logDebug, the message is logged as given, with the exception attached, and only when the
 * prefixed tag is loggable at ERROR.
 */
fun logError(tag: String, message: String, e: Exception) {
    val fullTag = prefixWithTRuntime(tag)
    if (Log.isLoggable(fullTag, Log.ERROR)) {
        Log.e(fullTag, message, e)
    }
}

/**
 * The Boolean cast holds only if cc.c_2.t returns a Boolean; if the operation throws, the false
 * default is used.
 */
fun isDirectorySafe(dir: File, internalLogger: wd.d_2): Boolean =
    safeFileOperation(
        file = dir,
        defaultValue = false,
        internalLogger = internalLogger,
        operation = cc.c_2.t
    ) as Boolean

/**
 * Declares two string members, Arn and AssumedRoleId, and registers them on a descriptor builder
 * named AssumedRoleUser. It then reads the struct field by field: each index from reader.e() is
 * compared with a member's b, other non-null indices go to reader.b(), and a null index ends the
 * loop. If a field repeats, the later value wins, because each match simply overwrites the builder
 * field.
 */
fun parseAssumedRoleUser(deserializer: eb.e_2): w7.h_2 {
    val result = fg.b0_2()
    val stringKind = bb.k_2.h
    val member_Arn = bb.h_2(stringKind, eb.h_2("Arn"))
    val member_AssumedRoleId = bb.h_2(stringKind, eb.h_2("AssumedRoleId"))
    val descriptorBuilder = t6.c_2(18)
    descriptorBuilder.w(eb.h_2("AssumedRoleUser"))
    descriptorBuilder.w(eb.g_2())
    descriptorBuilder.f(member_Arn)
    descriptorBuilder.f(member_AssumedRoleId)
    val struct = deserializer.f(bb.i_2(descriptorBuilder))

    while (true) {
        val reader = struct as eb.k_2
        val index = reader.e()
        if (index == member_Arn.b) {
            result.a = reader.a()
        } else if (index == member_AssumedRoleId.b) {
            result.b = reader.a()
        } else if (index != null) {
            reader.b()
        } else {
            break
        }
    }
    // Defaulting here means w7.h_2 never receives a null Arn or AssumedRoleId, even when the
    // element has neither field.
    if (result.a == null) {
        result.a = ""
    }
    if (result.b == null) {
        result.b = ""
    }

    return w7.h_2(result)
}

/**
 * Works the same way as isDirectorySafe, using cc.c_2.o; a failed check reads as false, so the
 * caller cannot tell it apart from a missing file.
 */
fun existsSafely(file: File, internalLogger: wd.d_2): Boolean =
    safeFileOperation(
        file = file,
        defaultValue = false,
        internalLogger = internalLogger,
        operation = cc.c_2.o
    ) as Boolean

fun isReadableSafely(file: File, internalLogger: wd.d_2): Boolean =
    safeFileOperation(
        file = file,
        defaultValue = false,
        internalLogger = internalLogger,
        operation = cc.c_2.p
    ) as Boolean

/**
 * Reads a credentials document with seven known fields and decides between success and failure
 * from Code. "Success" in any letter case, or no Code at all, takes the success path. That path
 * needs AccessKeyId, SecretAccessKey, Token and Expiration, and throws
 * InvalidJsonCredentialsException naming the first one missing; AccountId may stay null. Any other
 * code, such as "Failed", returns e7.a0_2 with the code and Message, even when keys are also
 * present.
 */
fun parseCredentialsResponse(received: db.c_2): c0_2 {
    val stringKind = bb.k_2.h
    val member_code = bb.h_2(stringKind, db.k_2("Code"))
    val member_accessKeyId = bb.h_2(stringKind, db.k_2("AccessKeyId"))
    val member_secretAccessKey = bb.h_2(stringKind, db.k_2("SecretAccessKey"))
    val member_sessionToken = bb.h_2(stringKind, db.k_2("Token"))
    val member_expiration = bb.h_2(bb.k_2.j, db.k_2("Expiration"))
    val member_accountId = bb.h_2(stringKind, db.k_2("AccountId"))
    val member_message = bb.h_2(stringKind, db.k_2("Message"))
    // The first four members go to the c_2.u factory together with 18; the other three are added
    // afterwards, so all seven share one descriptor.
    val descriptorBuilder = com.revenuecat.purchases.c_2.u(
        18, member_code, member_accessKeyId, member_secretAccessKey, member_sessionToken
    )
    descriptorBuilder.f(member_expiration)
    descriptorBuilder.f(member_accountId)
    descriptorBuilder.f(member_message)
    val descriptor = bb.i_2(descriptorBuilder)

    var errorCode: String? = null
    var errorMessage: String? = null
    var accessKeyId: String? = null
    var secretAccessKey: String? = null
    var sessionToken: String? = null
    var expiration: ob.d_2? = null
    var accountId: String? = null

    try {
        val reader = received.f(descriptor)
        while (true) {
            val index = reader.e()
            if (index == member_code.b) {
                errorCode = reader.a()
            } else if (index == member_accessKeyId.b) {
                accessKeyId = reader.a()
            } else if (index == member_secretAccessKey.b) {
                secretAccessKey = reader.a()
            } else if (index == member_sessionToken.b) {
                sessionToken = reader.a()
            } else if (index == member_expiration.b) {
                // Expiration is declared with bb.k_2.j instead of the string kind, yet it is read
                // with reader.a() and then converted by ez.a_2.f.
                expiration = ez.a_2.f(reader.a())
            } else if (index == member_accountId.b) {
                accountId = reader.a()
            } else if (index == member_message.b) {
                errorMessage = reader.a()
            } else if (index == null) {
                break
            } else {
                // Unrecognised field indices go to reader.b() before the loop asks for the next
                // index.
                reader.b()
            }
        }
    } catch (err: DeserializationException) {
        // Only DeserializationException is wrapped here. The missing-field checks below throw
        // outside this try block, and other exceptions from the reader propagate unchanged.
        throw InvalidJsonCredentialsException(err)
    }

    // lowercase() makes the code comparison case-insensitive, and the null branch treats a
    // document with no Code as a success.
    return when (errorCode?.lowercase()) {
        "success", null -> {
            if (accessKeyId == null) {
                throw InvalidJsonCredentialsException("missing field `AccessKeyId`")
            }
            if (secretAccessKey == null) {
                throw InvalidJsonCredentialsException("missing field `SecretAccessKey`")
            }
            if (sessionToken == null) {
                throw InvalidJsonCredentialsException("missing field `Token`")
            }
            if (expiration == null) {
                throw InvalidJsonCredentialsException("missing field `Expiration`")
            }
            e7.b0_2(accessKeyId, secretAccessKey, sessionToken, expiration, accountId)
        }
        else -> e7.a0_2(errorCode, errorMessage)
    }
}

/**
 * Returns null unless both isReadableSafely and the cc.c_2.m check return true; a check that
 * throws counts as false. The read itself goes through a0_2 with UTF-8, and a failed read also
 * yields null through the default.
 */
fun readTextSafely(file: File, internalLogger: wd.d_2): String? {
    val charset: Charset = Charsets.UTF_8
    return if (isReadableSafely(file, internalLogger) &&
        safeFileOperation(file, false, internalLogger, cc.c_2.m) as Boolean
    ) {
        safeFileOperation(file, null, internalLogger, a0_2(charset, 15)) as String?
    } else {
        null
    }
}

/** Packs two floats into one long, the first in the high 32 bits. */
fun packSizes(width: Float, height: Float): Long {
    val widthBits = width.toRawBits().toLong()
    val heightBits = height.toRawBits().toLong()
    // The mask on heightBits stops sign extension. For example, height -1.0f has raw bits
    // 0xBF800000, which toLong() turns into 0xFFFFFFFFBF800000, and without the mask that would
    // overwrite the width half. Width 1.0f (0x3F800000) with height 2.0f (0x40000000) packs to
    // 0x3F80000040000000.
    return widthBits shl 32 or (heightBits and 0xFFFFFFFFL)
}

fun PaddedBoxWithOffset(
    modifier: t1.m_2?,
    innerPadding: Float,
    background: Long,
    composer: h1.j_2,
    changed: Int,
    changed1: Int
) {
    val composerImpl = composer as h1.n_2
    composerImpl.V(75144485)
    // Each argument has a slot in the dirty mask: modifier at 0x6, innerPadding at 0x30 and
    // background at 0x180. Within a slot, the lower value (2, 16 or 128) means g, d or f reported
    // the argument unchanged, and the higher value (4, 32 or 256) means it changed. Bits of
    // changed1 mark defaulted arguments: 1 for modifier, 2 for padding and 4 for background.
    val modifierDefault = changed1 and 1
    var dirty: Int
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val paddingDefault = changed1 and 2
    var resolvedPadding = innerPadding
    if (paddingDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.d(innerPadding)) 32 else 16)
    }
    var resolvedBackground = background
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if ((changed1 and 4) == 0 && composerImpl.f(background)) 256 else 128)
    }
    // 0x93 keeps bit 0 and the lower bit of each slot, and 146 (0x92) means all three slots hold
    // their unchanged value with bit 0 clear. For example, dirty 0x92 only calls O() when A() is
    // true, while 0x94 (modifier changed) goes to the else branch.
    if ((dirty and 0x93) == 146 && composerImpl.A()) {
        composerImpl.O()
    } else {
        composerImpl.Q()
        // When bit 0 of changed is set and z() is false, the supplied values are kept, and the
        // background slot is cleared if the background was defaulted.
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.O()
            if ((changed1 and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
        } else {
            // Defaults are filled in here: t1.j_2.a for the modifier, a1_2.a for the padding and,
            // inside its own U/s pair, a color from t0_2.d for the background.
            if (modifierDefault != 0) {
                resolvedModifier = t1.j_2.a
            }
            if (paddingDefault != 0) {
                resolvedPadding = a1_2.a
            }
            if ((changed1 and 4) != 0) {
                composerImpl.U(77461041)
                resolvedBackground = t0_2.d(g1.g_2.a, composerImpl)
                composerImpl.s(false)
                dirty = dirty and 0x380.inv()
            }
        }
        composerImpl.t()
        val modPadded = androidx.compose.foundation.layout.e_2.h(
            androidx.compose.foundation.layout.e_2.g(resolvedModifier),
            resolvedPadding
        )
        composerImpl.U(941664184)
        // Recreate the draw block when the padding or background changed.
        val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or
            (if ((((dirty and 0x380) xor 0x180) <= 256 || !composerImpl.f(resolvedBackground)) &&
                (dirty and 0x180) != 256
            ) 0 else 1)
        // The block from J() is replaced by a new c1(padding, background) when invalid is set or
        // J() returns the xf.n_2.d marker. invalid is set when the padding slot equals 32, or when
        // the background slot reports a change, either directly through 256 or through a new f
        // check.
        var bgShape = composerImpl.J()
        if (invalid != 0 || bgShape === xf.n_2.d) {
            bgShape = c1(resolvedPadding, resolvedBackground)
            composerImpl.g0(bgShape)
        }
        val onDraw = bgShape as Function1<Any?, Unit>
        composerImpl.s(false)
        androidx.compose.foundation.a_2.b(modPadded, onDraw, composerImpl, 0)
    }
    // This runs on both the skip path and the draw path, so the scope always gets a b1_2 holding
    // the resolved arguments and the original changed masks, with 1 as the last argument;
    // BackgroundBox passes 0 in that position.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = b1_2(resolvedModifier, resolvedPadding, resolvedBackground, changed, changed1, 1)
    }
}

/**
 * Casting through Number lets both the 0L default and whatever numeric type cc.c_2.r returns
 * become a Long. A failure reads as size 0.
 */
fun readFileSize(file: File, internalLogger: wd.d_2): Long =
    (safeFileOperation(
        file = file,
        defaultValue = 0L,
        internalLogger = internalLogger,
        operation = cc.c_2.r
    ) as Number).toLong()

/**
 * A thrown exception and a null from cc.c_2.s both come back as null.
 */
fun listFilesSafely(dir: File, internalLogger: wd.d_2): Array<File>? =
    safeFileOperation(dir, null, internalLogger, cc.c_2.s) as Array<File>?

/** Packs two floats into one long, the first in the high 32 bits. */
fun packDimensions(width: Float, height: Float): Long {
    val widthBits = width.toRawBits().toLong()
    val heightBits = height.toRawBits().toLong()
    // Uses the same bit layout as packSizes, so values from either function share one format.
    return widthBits shl 32 or (heightBits and 0xFFFFFFFFL)
}

fun BackgroundBox(
    modifier: t1.m_2?,
    elevation: Float,
    shadowColor: Long,
    composer: h1.j_2,
    changed: Int,
    changed1: Int
) {
    val composerImpl = composer as h1.n_2
    composerImpl.V(1562471785)
    // Uses the same slot layout as PaddedBoxWithOffset: modifier at 0x6, elevation at 0x30 and
    // shadowColor at 0x180, with changed1 bits 1, 2 and 4 marking defaulted arguments. The padded
    // modifier, with resolvedColor applied through a_2.f, is passed to r0.q_2.a instead of a
    // cached draw block.
    val modifierDefault = changed1 and 1
    var dirty: Int
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val elevationDefault = changed1 and 2
    var resolvedElevation = elevation
    if (elevationDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.d(elevation)) 32 else 16)
    }
    var resolvedColor = shadowColor
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if ((changed1 and 4) == 0 && composerImpl.f(shadowColor)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composerImpl.A()) {
        composerImpl.O()
    } else {
        composerImpl.Q()
        if ((changed and 1) != 0 && !composerImpl.z()) {
            composerImpl.O()
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = t1.j_2.a
            }
            if (elevationDefault != 0) {
                resolvedElevation = a1_2.a
            }
            if ((changed1 and 4) != 0) {
                composerImpl.U(77461041)
                resolvedColor = t0_2.d(g1.g_2.a, composerImpl)
                composerImpl.s(false)
            }
        }
        composerImpl.t()
        composerImpl.U(1232937226)
        // A zero size means one physical pixel.
        val actualElevation = if (j3.e_2.a(resolvedElevation, 0.0f)) {
            // For example, if the value read through o1_2.e reports a() as 2.0, a zero elevation
            // becomes 0.5.
            1.0f / (composerImpl.l(o1_2.e) as j3.b_2).a()
        } else {
            resolvedElevation
        }
        composerImpl.s(false)
        r0.q_2.a(
            androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.layout.e_2.h(
                    androidx.compose.foundation.layout.e_2.g(resolvedModifier),
                    actualElevation
                ),
                resolvedColor
            ),
            composerImpl,
            0
        )
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = b1_2(resolvedModifier, resolvedElevation, resolvedColor, changed, changed1, 0)
    }
}

fun createStreamSource(source: InputStream): aq.d_2 = aq.d_2(source, aq.z_2())

@Throws(IOException::class)
fun createSocketSource(sock: Socket): aq.d_2 {
    val timeoutHelper = qp.i_2(sock)
    val inputStream = sock.getInputStream()
    val source = aq.d_2(inputStream, timeoutHelper)
    return aq.d_2(timeoutHelper, source)
}

@Throws(IOException::class)
fun createSocketSink(sock: Socket): aq.c_2 {
    val timeoutHelper = qp.i_2(sock)
    val outputStream = sock.getOutputStream()
    val sink = aq.c_2(outputStream, timeoutHelper)
    return aq.c_2(timeoutHelper, sink)
}

fun rememberThemeColors(
    primaryColor: Long,
    onPrimaryColor: Long,
    errorColor: Long,
    surfaceColor: Long,
    composer: h1.j_2,
    changed: Int
): c2_2 {
    val composerImpl = composer as h1.n_2
    composerImpl.U(469524104)
    // Here the bits of changed choose defaults rather than track changes: 1 is primary, 2
    // onPrimary, 4 error, 8 surface and 16 onSurface. A set bit replaces the argument with a value
    // derived from the b1.o1_2 read through b1.p1_2.a. For example, changed = 2 keeps the given
    // primary but takes onPrimary from e() passed to z1.s_2.b with 0.6f.
    val resolvedPrimary = if ((changed and 1) != 0) (composerImpl.l(b1.p1_2.a) as b1.o1_2).h() else primaryColor
    val resolvedOnPrimary = if ((changed and 2) != 0) z1.s_2.b((composerImpl.l(b1.p1_2.a) as b1.o1_2).e(), 0.6f) else onPrimaryColor
    val resolvedError = if ((changed and 4) != 0) (composerImpl.l(b1.p1_2.a) as b1.o1_2).j() else errorColor
    val resolvedSurface = if ((changed and 8) != 0) z1.s_2.b((composerImpl.l(b1.p1_2.a) as b1.o1_2).e(), j9.h_2.E(composerImpl)) else surfaceColor
    // There is no onSurface parameter, so without bit 16 this is 0L; with bit 16 it is derived
    // from the already resolved primary.
    val resolvedOnSurface = if ((changed and 16) != 0) z1.s_2.b(resolvedPrimary, j9.h_2.E(composerImpl)) else 0L
    val cacheKey = arrayOf<Any?>(
        z1.s_2(resolvedPrimary),
        z1.s_2(resolvedOnPrimary),
        z1.s_2(resolvedError),
        z1.s_2(resolvedSurface),
        z1.s_2(resolvedOnSurface)
    )
    composerImpl.U(-568225417)
    var fallbackColorScheme = false
    var key = 0
    while (key < 5) {
        // Each of the five boxed colors is checked with g and the results are ORed, so one changed
        // color is enough to rebuild. The loop never stops early, so g runs for all five colors
        // every time.
        fallbackColorScheme = fallbackColorScheme or composerImpl.g(cacheKey[key])
        key++
    }
    var scheme = composerImpl.J()
    if (fallbackColorScheme || scheme === xf.n_2.d) {
        // The scheme repeats colors: error, primary and surface each appear next to a copy made by
        // z1.s_2.b(..., 0.0f), and primary, surface and onSurface appear again in later positions.
        val colors = c2_2(
            resolvedError,
            z1.s_2.b(resolvedError, 0.0f),
            resolvedPrimary,
            z1.s_2.b(resolvedPrimary, 0.0f),
            resolvedSurface,
            z1.s_2.b(resolvedSurface, 0.0f),
            resolvedOnSurface,
            resolvedPrimary,
            resolvedOnPrimary,
            resolvedSurface,
            resolvedOnSurface
        )
        composerImpl.g0(colors)
        scheme = colors
    }
    composerImpl.s(false)
    val result = scheme as c2_2
    // The two s(false) calls match the two U calls above, innermost first.
    composerImpl.s(false)
    return result
}

/**
 * Takes the span lb.a_2.a and looks up a gb.g_2 element in the coroutine context. If that yields a
 * tracer, hb.e_2 is built with sf.c_2.d; otherwise an existing hb.e_2 from the context is reused,
 * or none. The loading block d8.b_2 then runs under withContext with the span context plus that
 * element. On failure the span is marked: a CancellationException is recorded as "cancelled", any
 * other exception sets ERROR and goes to q_2.y. In every case the exception is rethrown.
 */
suspend fun loadAwsSharedConfig(platform: r_2, profileName: String?, sources: d8.j_2): Any? {
    com.bumptech.glide.f_2.P(coroutineContext).c()
    d0_2.y0(coroutineContext)
    val span = lb.a_2.a
    try {
        val telemetry = coroutineContext[gb.g_2.b] as gb.g_2?
        val tracer = telemetry?.a?.b()
        val sampler: sf.c_2? = if (tracer != null) {
            tracer.u()
            sf.c_2.d
        } else {
            null
        }
        val context: CoroutineContext = if (sampler != null) {
            hb.e_2(sampler)
        } else {
            coroutineContext[hb.e_2.b] as hb.e_2? ?: EmptyCoroutineContext
        }
        val spanContext: CoroutineContext = lb.f_2(span)
        val callContext = spanContext.plus(context)
        return withContext(
            callContext,
            d8.b_2(span, null, sources, platform, profileName) as suspend CoroutineScope.() -> Any?
        )
    } catch (e: Exception) {
        if (e is CancellationException) {
            q_2.C(span, "cancelled", true)
        } else {
            span.a(lb.d_2.ERROR)
            q_2.y(span, e)
        }
        throw e
    }
}

/**
 * The first element must be an n2.c_2 or the cast throws; the second element is stored into
 * holder.q.value without any type check.
 */
fun createStateFromPair(pair: Pair<*, *>): n2.j_2 {
    val key = pair.first as n2.c_2
    val holder = n2.j_2(key)
    check(pair.first === key)
    holder.q.value = pair.second
    return holder
}

/** Expands a leading '~' in [path] to the user's home directory. */
fun resolveHomePath(platform: r_2, path: String): String {
    // Paths without the '~' mark are returned untouched, so platform is consulted only when
    // expansion is needed.
    if (!z_2.X(z_2.i0(path).toString(), '~')) {
        return path
    }
    val environment = platform as pb.z_2
    val osInfo = environment.b()
    var home: String?
    when (osInfo.a.name) {
        "Unknown", "Windows" -> {
            // On Windows or an unknown OS, the lookup order is HOME, then USERPROFILE, then
            // HOMEDRIVE plus HOMEPATH (used only when both are set, so "C:" and "\Users\x" give
            // "C:\Users\x"), then the user.home system property.
            home = environment.a("HOME")
            if (home == null) {
                home = environment.a("USERPROFILE")
                if (home == null) {
                    val homeDrive = environment.a("HOMEDRIVE")
                    val homePath = environment.a("HOMEPATH")
                    home = if (homeDrive != null && homePath != null) homeDrive + homePath else null
                    if (home == null) {
                        home = System.getProperty("user.home")
                    }
                }
            }
        }
        else -> {
            // Every other system tries HOME and then the user.home system property.
            home = environment.a("HOME")
            if (home == null) {
                home = System.getProperty("user.home")
            }
        }
    }
    // A null here means every source was missing, and this is reported as IllegalStateException
    // instead of returning the path unexpanded.
    if (home == null) {
        throw IllegalStateException("Unable to determine user home directory")
    }
    val builder = com.revenuecat.purchases.c_2.k(home)
    // substring(1) drops only the leading character, so "~/.aws/config" contributes "/.aws/config"
    // after the builder made from home.
    return builder.append(path.substring(1)).toString()
}

/** Leaves groups of [writer] until [index] lies inside the current group. */
fun exitGroupsUntil(writer: p2_2, applier: h1.d_2, index: Int) {
    while (true) {
        val parent = writer.t
        // The loop stops once index lies strictly between writer.t and writer.s, or when both
        // writer.t and index are 0. For example, with t = 5 and s = 12, index 8 stops at once,
        // while index 5 or 12 leads to another round.
        if (index > parent && index < writer.s || parent == 0 && index == 0) {
            return
        }
        // Each round calls E(), calls applier.e() only when q(t) is true, then calls g(). The loop
        // has no other exit, so these calls must move t and s until the condition holds.
        writer.E()
        if (writer.q(writer.t)) {
            applier.e()
        }
        writer.g()
    }
}

suspend fun presignRequest(
    config: pa.b_2,
    input: xa.a_2,
    identityResolver: s9.f_2,
    endpointResolver: e7.j_2,
    signer: t9.h_2,
    configureSigning: l3.a_2
): Any? {
    // config.d is set to ga.j_2.g first, and the same value is passed to e0_2.e at the end. In
    // between, an identity is resolved for input.c, an endpoint is resolved from input, config.b()
    // and that identity, d0_2.g1 applies the endpoint to config, and config.b() is signed.
    val initialValue = ga.j_2.g
    config.d = initialValue
    val identity = identityResolver.resolve(input.c) as s9.d_2
    val endpoint = endpointResolver.a(x_2(input, config.b(), identity)) as aa.a_2
    d0_2.g1(config, input, endpoint)
    // The auth scheme is the first listed one whose a equals r9.b_2.c. With no list, or no match,
    // ba.g_2.a supplies the attributes, so the two values read from it may be null.
    val authSchemes = endpoint.c.a(aa.b_2.a) as List<*>?
    val scheme = (authSchemes ?: m0_2.a).firstOrNull { (it as r9.a_2).a == r9.b_2.c } as r9.a_2?
    val attributes: ba.b_2 = scheme?.b ?: ba.g_2.a
    val signingConfigBuilder = t9.k_2()
    signingConfigBuilder.a = attributes.a(t9.j_2.a) as String?
    signingConfigBuilder.b = attributes.a(t9.j_2.c) as String?
    signingConfigBuilder.l = identity
    // Signing is set to X_AMZ_CONTENT_SHA256 and HTTP_REQUEST_VIA_QUERY_PARAMS, with n0_2.b in j.
    // configureSigning runs after these lines, so it can override any of them before t9.l_2 is
    // built from the builder.
    signingConfigBuilder.k = t9.g_2.X_AMZ_CONTENT_SHA256
    signingConfigBuilder.f = t9.f_2.HTTP_REQUEST_VIA_QUERY_PARAMS
    signingConfigBuilder.j = n0_2.b
    configureSigning.invoke(signingConfigBuilder)
    val signingConfig = t9.l_2(signingConfigBuilder)
    val signed = (signer as t_2).a(config.b(), signingConfig) as t9.m_2
    val request = signed.a as pa.a_2
    val method = request.c()
    // The URL is written into a new wa.k_2 by an l3.a_2 built from the endpoint and the signed
    // request; the headers also come from the signed request, not the original one.
    val urlBlock = l3.a_2(7, endpoint, request)
    val urlBuilder = wa.k_2()
    urlBlock.invoke(urlBuilder)
    val url = urlBuilder.b()
    val headers = request.a()
    return e0_2.e(method, url, headers, initialValue, ga.e_2.c)
}

/** Splits [bits] into words of [wordSize], stuffing a bit after all-zero or all-one words. */
fun stuffBits(wordSize: Int, bits: am.a_2): am.a_2 {
    val out = am.a_2()
    val n = bits.b
    // mask has every bit set except the lowest; for wordSize 4 it is 14 (1110), so each word is
    // tested on its top wordSize - 1 bits only.
    val mask = (1 shl wordSize) - 2
    var i = 0
    while (i < n) {
        var word = 0
        for (j in 0 until wordSize) {
            val index = i + j
            // Positions past the end read as 1, so the last word is padded with ones.
            if (index >= n || bits.e(index)) {
                word = word or (1 shl (wordSize - 1 - j))
            }
        }
        val masked = word and mask
        // For a uniform top, i-- makes the next word start at the position just stuffed, so that
        // input bit is read again. For example, with wordSize 4, input 1111 writes 1110 and
        // advances 3; input 0001 writes 0001, also advances 3 and re-reads the final 1. A mixed
        // top writes the word as read and advances the full wordSize.
        if (masked == mask) {
            out.b(masked, wordSize)
            i--
        } else if (masked == 0) {
            out.b(word or 1, wordSize)
            i--
        } else {
            out.b(word, wordSize)
        }
        i += wordSize
    }
    return out
}

/**
 * Adds '+' before value whenever the builder is non-empty; for example, appending "a" and then "b"
 * to an empty builder gives "a+b".
 */
fun appendPlusSeparated(builder: StringBuilder, value: String) {
    if (builder.length > 0) {
        builder.append('+')
    }
    builder.append(value)
}

fun AnimatedContent(
    targetState: Any?,
    modifier: t1.m_2?,
    transitionSpec: Function1<Any?, Any?>?,
    contentAlignment: t1.c_2?,
    label: String?,
    contentKey: Function1<Any?, Any?>?,
    content: zt.m_2?,
    composer: h1.j_2,
    changed: Int,
    defaults: Int
) {
    // dirty has one 3-bit slot per parameter: targetState 0xe, modifier 0x70, transitionSpec
    // 0x380, contentAlignment 0x1c00, label 0xe000, contentKey 0x70000 and content 0x380000. Bits
    // 1 to 0x40 of defaults mark the same parameters in that order. Within each slot, the lower
    // value means unchanged and the higher value means changed, as reported by g for plain values
    // and by i for functions.
    val composerImpl = composer as h1.n_2
    composerImpl.V(2132720749)
    var dirty: Int
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.g(targetState)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
    }
    val specDefault = defaults and 4
    var spec = transitionSpec
    if (specDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.i(transitionSpec)) 256 else 128)
    }
    val alignmentDefault = defaults and 8
    var alignment = contentAlignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.g(contentAlignment)) 2048 else 1024)
    }
    val labelDefault = defaults and 0x10
    var resolvedLabel = label
    if (labelDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composerImpl.g(label)) 16384 else 8192)
    }
    val keyDefault = defaults and 0x20
    var key = contentKey
    if (keyDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composerImpl.i(contentKey)) 131072 else 65536)
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composerImpl.i(content)) 1048576 else 524288)
    }
    val resolvedModifier: t1.m_2?
    if ((dirty and 0x2db6db) == 599186 && composerImpl.A()) {
        composerImpl.O()
        resolvedModifier = modifier
    } else {
        resolvedModifier = if (modifierDefault != 0) t1.j_2.a else modifier
        if (specDefault != 0) {
            spec = m0.c_2.a as Function1<Any?, Any?>
        }
        if (alignmentDefault != 0) {
            alignment = wf.c_2.n
        }
        if (labelDefault != 0) {
            // The label "AnimatedContent" is used only when bit 0x10 of defaults is set; an
            // explicit null label stays null.
            resolvedLabel = "AnimatedContent"
        }
        if (keyDefault != 0) {
            key = m0.d_2.a as Function1<Any?, Any?>
        }
        // ej.b_2.V gets a mask rebuilt for its own parameters: targetState's slot stays at 0xe,
        // and label's slot (0xe000) is shifted right by 9 into 0x70. For example, an unchanged
        // label, 0x2000, becomes 0x10.
        val transition = ej.b_2.V(
            targetState,
            resolvedLabel,
            composerImpl,
            (dirty and 8) or (dirty and 0xe) or ((dirty shr 9) and 0x70),
            0
        )
        // Shifting by 3 moves contentKey's slot from 0x70000 to 0xe000 and content's from 0x380000
        // to 0x70000, closing the gap left by label, while modifier, spec and alignment keep their
        // positions.
        val shifted = dirty shr 3
        AnimatedContentTransition(
            transition,
            resolvedModifier,
            spec,
            alignment,
            key,
            content,
            composerImpl,
            (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or (0xe000 and shifted) or (shifted and 0x70000),
            0
        )
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The stored m0.e_2 holds the resolved values but the original changed and defaults.
        scope.d = m0.e_2(targetState, resolvedModifier, spec, alignment, resolvedLabel, key, content, changed, defaults)
    }
}

fun AnimatedContentTransition(
    transition: u1_2,
    modifier: t1.m_2?,
    transitionSpec: Function1<Any?, Any?>?,
    contentAlignment: t1.c_2?,
    contentKey: Function1<Any?, Any?>?,
    content: zt.m_2?,
    composer: h1.j_2,
    changed: Int,
    defaults: Int
) {
    // Uses the transition's values b() and d() together with three cached objects rebuilt per
    // transition: a root scope, a list of visible states and a map from state to content. It
    // builds the content transform from spec, may add a size layer, and emits one layout node with
    // each visible state's content as a child. The slots match AnimatedContent without label:
    // transition 0xe, modifier 0x70, spec 0x380, alignment 0x1c00, key 0xe000, content 0x70000.
    // Bit Int.MIN_VALUE of defaults marks transition, and bits 1 to 0x10 mark the rest.
    val composerImpl = composer as h1.n_2
    composerImpl.V(-114689412)
    var dirty: Int
    if ((defaults and Int.MIN_VALUE) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.g(transition)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = defaults and 1
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
    }
    val specDefault = defaults and 2
    var spec = transitionSpec
    if (specDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.i(transitionSpec)) 256 else 128)
    }
    val alignmentDefault = defaults and 4
    var alignment = contentAlignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.g(contentAlignment)) 2048 else 1024)
    }
    val keyDefault = defaults and 8
    var key = contentKey
    if (keyDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(contentKey)) 16384 else 8192)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x30000
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.i(content)) 131072 else 65536)
    }
    // 74898 (0x12492) is the unchanged bit of each of the six slots with bit 0 clear.
    if ((dirty and 0x5b6db) == 74898 && composerImpl.A()) {
        composerImpl.O()
    } else {
        // sizeModifier starts as t1.j_2.a, which also serves as the modifier default; it may later
        // gain a clip and the size layer before being chained after resolvedModifier.
        var sizeModifier: t1.m_2 = t1.j_2.a
        if (modifierDefault != 0) {
            resolvedModifier = sizeModifier
        }
        if (specDefault != 0) {
            spec = m0.f_2.a as Function1<Any?, Any?>
        }
        if (alignmentDefault != 0) {
            alignment = wf.c_2.n
        }
        if (keyDefault != 0) {
            key = m0.g_2.a as Function1<Any?, Any?>
        }
        val layoutDirection = composerImpl.l(o1_2.k) as j3.l_2
        val emptyValue = xf.n_2.d

        // Each of the three following blocks reads J(), builds a new value when g(transition)
        // reports a change or J() returns the xf.n_2.d marker, and stores it through g0, so all
        // three are rebuilt together when a different transition arrives.
        composerImpl.U(1157296644)
        val transitionChanged = composerImpl.g(transition)
        var rootScopeValue = composerImpl.J()
        if (transitionChanged || rootScopeValue === emptyValue) {
            rootScopeValue = m0.a0_2(transition, alignment, layoutDirection)
            composerImpl.g0(rootScopeValue)
        }
        composerImpl.s(false)
        val rootScope = rootScopeValue as m0.a0_2

        composerImpl.U(1157296644)
        val statesChanged = composerImpl.g(transition)
        var statesValue = composerImpl.J()
        if (statesChanged || statesValue === emptyValue) {
            // The visible list starts with only b(); mt.x_2.H turns the one-element array into the
            // collection that is added.
            val initialStates = arrayOf<Any?>(transition.b())
            val states = r1.t_2()
            statesValue = states
            states.addAll(mt.x_2.H(initialStates) as Collection<Any?>)
            composerImpl.g0(statesValue)
        }
        composerImpl.s(false)
        val currentlyVisible = statesValue as r1.t_2

        composerImpl.U(1157296644)
        val mapChanged = composerImpl.g(transition)
        var mapValue = composerImpl.J()
        if (mapChanged || mapValue === emptyValue) {
            mapValue = LinkedHashMap<Any?, Any?>()
            composerImpl.g0(mapValue)
        }
        composerImpl.s(false)
        val contentMap = mapValue as MutableMap<Any?, Any?>

        // If b() has dropped out of the list, the list is reset to hold b() alone.
        if (!currentlyVisible.contains(transition.b())) {
            currentlyVisible.clear()
            currentlyVisible.add(transition.b())
        }
        // When b() equals d(), the list is cut back to the single state b(), and rootScope takes
        // the current alignment and layout direction.
        if (transition.b() == transition.d()) {
            if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.b()) {
                currentlyVisible.clear()
                currentlyVisible.add(transition.b())
            }
            if (contentMap.size != 1 || contentMap.containsKey(transition.b())) {
                contentMap.clear()
            }
            rootScope.b = alignment
            rootScope.c = layoutDirection
        }
        // Replace the entry with the same content key, or append the new target state.
        if (transition.b() != transition.d() && !currentlyVisible.contains(transition.d())) {
            // Finds the first visible state whose key matches the key of d(). For example, with
            // visible [A, B] and d() = B2 where key(B2) == key(B), the list becomes [A, B2], while
            // a state with a new key C is appended to give [A, B, C]. key must be non-null here,
            // or !! throws.
            val iterator = currentlyVisible.listIterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if (key!!.invoke(iterator.next()) == key.invoke(transition.d())) {
                    break
                }
                index++
            }
            if (index == -1) {
                currentlyVisible.add(transition.d())
            } else {
                currentlyVisible.set(index, transition.d())
            }
        }
        // The content map is rebuilt in full, with one h0_2.x lambda per visible state, whenever
        // b() or d() has no entry; otherwise the existing lambdas are kept.
        if (!contentMap.containsKey(transition.d()) || !contentMap.containsKey(transition.b())) {
            contentMap.clear()
            val size = currentlyVisible.size
            var index = 0
            while (index < size) {
                val stateForContent = currentlyVisible[index]
                val itemContent = h0_2.x(
                    composerImpl,
                    885640742,
                    m0.m_2(transition, stateForContent, spec, rootScope, currentlyVisible, content, 0)
                )
                contentMap[stateForContent] = itemContent
                index++
            }
        }

        // The transform from spec is recomputed only when the segment from c() or rootScope
        // changes, or when J() gives the marker; spec must be non-null.
        val segment = transition.c()
        composerImpl.U(511388516)
        val scopeChanged = composerImpl.g(rootScope)
        val transformChanged = composerImpl.g(segment) or scopeChanged
        var transformValue = composerImpl.J()
        if (transformChanged || transformValue === emptyValue) {
            transformValue = spec!!.invoke(rootScope) as q0_2
            composerImpl.g0(transformValue)
        }
        composerImpl.s(false)
        val contentTransform = transformValue as q0_2

        composerImpl.U(93755870)
        composerImpl.U(1157296644)
        val flagChanged = composerImpl.g(rootScope)
        var flagValue = composerImpl.J()
        if (flagChanged || flagValue === emptyValue) {
            // t6.f_2.Q(false) makes a holder whose value starts as false, and it is rebuilt
            // whenever rootScope changes.
            flagValue = t6.f_2.Q(false)
            composerImpl.g0(flagValue)
        }
        composerImpl.s(false)
        val shouldAnimateSize = flagValue as e1_2
        val sizeTransform = t6.f_2.V(contentTransform.d, composerImpl)
        val rootTransition = rootScope.a
        // The flag resets to false whenever rootTransition's b() equals d(), and becomes true once
        // sizeTransform holds a value; a null value leaves it as it was.
        if (rootTransition.b() == rootTransition.d()) {
            shouldAnimateSize.value = false
        } else if (sizeTransform.value != null) {
            shouldAnimateSize.value = true
        }
        if (shouldAnimateSize.value as Boolean) {
            val sizeAnimation = ej.b_2.v(rootTransition, a2_2.h, null, composerImpl, 2)
            composerImpl.U(1157296644)
            val animationChanged = composerImpl.g(sizeAnimation)
            var modifierValue = composerImpl.J()
            if (animationChanged || modifierValue === emptyValue) {
                val transform = sizeTransform.value as p1_2?
                // Clip unless a size transform explicitly disables clipping.
                if (!(transform != null && !transform.a)) {
                    sizeModifier = androidx.compose.ui.draw.a_2.c(sizeModifier)
                }
                // The y_2 layer is chained after the optional clip, and the result is reused until
                // g(sizeAnimation) reports a change.
                modifierValue = sizeModifier.m(y_2(rootScope, sizeAnimation, sizeTransform))
                composerImpl.g0(modifierValue)
            }
            composerImpl.s(false)
            sizeModifier = modifierValue as t1.m_2
        } else {
            // Without size animation, rootScope.f is cleared to null.
            rootScope.f = null
        }
        composerImpl.s(false)
        val finalModifier = resolvedModifier!!.m(sizeModifier)

        composerImpl.U(-492369756)
        var policyValue = composerImpl.J()
        // The policy is created with no input checked, only the first time J() gives the marker.
        if (policyValue === emptyValue) {
            policyValue = m0.q_2(rootScope)
            composerImpl.g0(policyValue)
        }
        composerImpl.s(false)
        val measurePolicy = policyValue as m0.q_2

        composerImpl.U(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.o()
        val nodeFactory = o2.h_2.b
        val skippableUpdate = androidx.compose.ui.layout.a_2.i(finalModifier)
        // If composerImpl.a is not an h1.d_2, h0_2.R() is called and then NullPointerException is
        // thrown.
        if (composerImpl.a !is h1.d_2) {
            h0_2.R()
            throw NullPointerException()
        }
        composerImpl.X()
        // When O is true, a node from o2.h_2.b is passed to n(); otherwise j0() is called. After
        // that, the measure policy and local map are set through f0, and s0_2.v is called when O
        // is true or J() differs from the composite key hash.
        if (composerImpl.O) {
            composerImpl.n(nodeFactory)
        } else {
            composerImpl.j0()
        }
        com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
        com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
        val setCompositeKeyHash = o2.h_2.i
        if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
            s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        a0.s_2.u(0, skippableUpdate, k2_2(composerImpl), composerImpl, 2058660585, -441506448)
        val count = currentlyVisible.size
        // Each visible state's content runs inside an S group keyed by key(state); a state with no
        // entry in the map emits nothing.
        for (index in 0 until count) {
            val stateForContent = currentlyVisible[index]
            composerImpl.S(-1739558576, key!!.invoke(stateForContent))
            val itemContent = contentMap[stateForContent] as Function2<Any?, Any?, Any?>?
            itemContent?.invoke(composerImpl, 0)
            composerImpl.s(false)
        }
        s0_2.B(composerImpl, false, false, true, false)
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = m0.n_2(transition, resolvedModifier, spec, alignment, key, content, changed, defaults)
    }
}

fun continuationOutcomeReceiver(continuation: CancellableContinuationImpl<Any?>): OutcomeReceiver<*, *> =
    c4.h_2(continuation)

fun bufferedSink(sink: w_2): aq.r_2 = aq.r_2(sink)

fun bufferedSource(source: aq.x_2): aq.s_2 = aq.s_2(source)

fun checkProvidesResult(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/** Throws [DependencyCycleException] when the components' direct dependencies form a cycle. */
fun detectDependencyCycles(components: ArrayList<*>) {
    val size = components.size
    // providers maps each provided interface, paired with whether the component's e is non-zero,
    // to the nodes providing it. There is one h_2 node per component, shared by all of its
    // interfaces.
    val providers = HashMap<mj.i_2, MutableSet<mj.h_2>>(size)
    val iterator = components.iterator()
    var processed = 0
    while (iterator.hasNext()) {
        val component = iterator.next() as mj.a_2
        val node = mj.h_2(component)
        for (anInterface in component.b as Set<mj.p_2>) {
            val isSet = component.e != 0
            val providerKey = mj.i_2(anInterface, isSet)
            if (!providers.containsKey(providerKey)) {
                providers[providerKey] = HashSet()
            }
            val nodes = providers[providerKey]!!
            // A second provider for the same non-set key throws IllegalArgumentException; set keys
            // may collect any number of providers.
            if (nodes.isNotEmpty() && !isSet) {
                throw IllegalArgumentException(String.format("Multiple components provide %s.", anInterface))
            }
            nodes.add(node)
        }
    }
    for (nodes in providers.values) {
        for (node in nodes) {
            for (dependency in node.a.c as Set<mj.j_2>) {
                // Dependencies with a non-zero c are left out of the graph, so they never form
                // part of a cycle; dependencies that have no provider are skipped too.
                if (dependency.c != 0) {
                    continue
                }
                val isSet = dependency.a()
                val anInterface = dependency.a
                val dependencyNodes = providers[mj.i_2(anInterface, isSet)] ?: continue
                for (provider in dependencyNodes) {
                    // node.b collects the providers a node depends on, and provider.c collects the
                    // nodes that depend on that provider.
                    node.b.add(provider)
                    provider.c.add(node)
                }
            }
        }
    }
    val allNodes = HashSet<mj.h_2>()
    for (nodes in providers.values) {
        allNodes.addAll(nodes)
    }
    val roots = HashSet<mj.h_2>()
    for (node in allNodes) {
        // Nodes with an empty c start the walk. Removing each processed node from its
        // dependencies' c frees those dependencies in turn, in the manner of Kahn's topological
        // sort.
        if (node.c.isEmpty()) {
            roots.add(node)
        }
    }
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        processed++
        for (dependencyNode in node.b as Set<mj.h_2>) {
            dependencyNode.c.remove(node)
            if (dependencyNode.c.isEmpty()) {
                roots.add(dependencyNode)
            }
        }
    }
    // For example, if A depends on B and B depends on A, neither has an empty c, so processed
    // stays 0 against a size of 2.
    if (processed == components.size) {
        return
    }
    val cycle = ArrayList<mj.a_2>()
    for (node in allNodes) {
        // Only nodes that still have both dependents and dependencies are reported; a node still
        // depended on but depending on nothing is left out of the list.
        if (node.c.isNotEmpty() && node.b.isNotEmpty()) {
            cycle.add(node.a)
        }
    }
    throw DependencyCycleException(cycle)
}

/** Draws concentric square rings around [center] plus the orientation marks. */
fun drawConcentricSquares(matrix: am.b_2, center: Int, size: Int) {
    var i = 0
    // Rings are drawn at distances 0, 2, 4 and so on below size, each as the four sides of the
    // square from center - i to center + i, so odd distances are left unset. For example, center 7
    // with size 5 draws rings at 0, 2 and 4, which are squares spanning 7..7, 5..9 and 3..11.
    while (i < size) {
        val start = center - i
        var j = start
        while (j <= center + i) {
            matrix.b(j, start)
            matrix.b(j, center + i)
            matrix.b(start, j)
            matrix.b(center + i, j)
            j++
        }
        i += 2
    }
    // The six marks lie at distance size: three at and next to corner (low, low), two at (high,
    // low) and (high, low + 1), and one at (high, high - 1). With center 7 and size 5, these are
    // (2,2), (3,2), (2,3), (12,2), (12,3) and (12,11), given as the first and second arguments to
    // matrix.b.
    val low = center - size
    matrix.b(low, low)
    val lowNext = low + 1
    matrix.b(lowNext, low)
    matrix.b(low, lowNext)
    val high = center + size
    matrix.b(high, low)
    matrix.b(high, lowNext)
    matrix.b(high, high - 1)
}

/** Splits [bitArray] into words of [wordSize] and appends error correction words up to [totalBits]. */
fun encodeWithCheckWords(bitArray: am.a_2, totalBits: Int, wordSize: Int): am.a_2 {
    // Only whole words are read; bits left over beyond a multiple of wordSize are ignored.
    val messageSizeInWords = bitArray.b / wordSize
    // Each accepted word size maps to its own bm.a_2 field, and any other size throws before any
    // work starts.
    val field = when (wordSize) {
        4 -> bm.a_2.j
        6 -> bm.a_2.i
        8 -> bm.a_2.l
        10 -> bm.a_2.h
        12 -> bm.a_2.g
        else -> throw IllegalArgumentException("Unsupported word size $wordSize")
    }
    val encoder = ij.c_2(field)
    val totalWords = totalBits / wordSize
    // bitArray must hold at most totalWords whole words, or the write into messageWords goes out
    // of bounds.
    val messageWords = IntArray(totalWords)
    val wordCount = bitArray.b / wordSize
    for (i in 0 until wordCount) {
        var value = 0
        for (j in 0 until wordSize) {
            value = value or (if (bitArray.e(i * wordSize + j)) 1 shl (wordSize - j - 1) else 0)
        }
        messageWords[i] = value
    }
    // encoder.e receives the array with the message words at the front and totalWords -
    // messageSizeInWords slots after them.
    encoder.e(messageWords, totalWords - messageSizeInWords)
    // Leading zero bits make the output exactly totalBits long. For example, totalBits 100 with
    // wordSize 8 gives 12 words and a 4-bit pad, and 4 + 96 = 100.
    val startPad = totalBits % wordSize
    val result = am.a_2()
    result.b(0, startPad)
    for (i in 0 until totalWords) {
        result.b(messageWords[i], wordSize)
    }
    return result
}

fun createLogEntry(
    generator: gf.b_2,
    level: Int,
    message: String,
    throwable: Throwable?,
    attributes: Map<String, Any?>,
    tags: Set<String>,
    timestamp: Long,
    sourceName: String,
    context: xd.a_2,
    withExtras: Boolean,
    loggerName: String,
    bundlePrimary: Boolean,
    bundleSecondary: Boolean,
    extraInfo: xd.i_2?,
    extraDetails: xd.f_2?,
    defaults: Int
): lf.l_2 {
    // Bits of defaults choose default values for the trailing arguments: 0x400 and 0x800 force the
    // two bundle flags to true, 0x1000 and 0x2000 replace extraInfo and extraDetails with null,
    // and 0x4000 supplies m0_2.a as the final argument, which is otherwise null. Bits below 0x400
    // are never read, so the first ten arguments are always used as given.
    val resolvedPrimary = if ((defaults and 0x400) != 0) true else bundlePrimary
    val resolvedSecondary = if ((defaults and 0x800) != 0) true else bundleSecondary
    val resolvedInfo = if ((defaults and 0x1000) != 0) null else extraInfo
    val resolvedDetails = if ((defaults and 0x2000) != 0) null else extraDetails
    val emptyList = if ((defaults and 0x4000) != 0) m0_2.a else null
    return (generator as gf.a_2).a(
        level, message, throwable, attributes, tags, timestamp, sourceName, context, withExtras,
        loggerName, resolvedPrimary, resolvedSecondary, resolvedInfo, resolvedDetails, emptyList
    )
}

fun toIdentifier(record: t6.q_2): t6.j_2 = t6.j_2(record.a, record.t)

/** Returns 1 for bold, 2 for italic, 3 for both and 0 for neither. */
fun resolveStyleFlags(weight: FontWeight, style: Int): Int {
    // A weight that compares at or above FontWeight.e counts as bold, and only a style of 1 counts
    // as italic; for example, FontWeight.e with style 1 gives 3.
    val comparison = weight.a(FontWeight.e)
    var result = 0
    val isBold = comparison >= 0
    val isItalic = style == 1
    if (isItalic && isBold) {
        result = 3
    } else if (isBold) {
        result = 1
    } else if (isItalic) {
        result = 2
    }
    return result
}

/**
 * The completer and the future are linked to each other before resolver.k receives the completer.
 * completer.a holds resolver's class unless k returns a non-null tag, which then replaces it. An
 * exception thrown by k goes to future.b.k instead of propagating, and the future is returned
 * either way.
 */
fun createFuture(resolver: n3.j_2): n3.l_2 {
    val completer = n3.i_2()
    val future = n3.l_2(completer)
    completer.b = future
    completer.a = resolver.javaClass
    try {
        val tag = resolver.k(completer)
        if (tag != null) {
            completer.a = tag
        }
    } catch (e: Exception) {
        future.b.k(e)
    }
    return future
}
