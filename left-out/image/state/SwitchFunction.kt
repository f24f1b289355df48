/*
 * One function class whose behaviour is chosen by the caseId given at construction. invoke
 * switches on that id, casts the argument to the type the case expects, and returns that case's
 * result. The companion holds one shared instance for each id from 0 to 29. An argument of any
 * other type makes the cast throw.
 */
package image.state

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.android.gms.common.util.ProcessUtils
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import java.io.File
import java.util.Locale
import kotlin.text.Regex

internal class SwitchFunction(private val caseId: Int) : (Any?) -> Any? {
    companion object {
        val NULL_RESULT = SwitchFunction(22)
        val IDENTITY = SwitchFunction(0)
        val TO_UNIT = SwitchFunction(1)
        val LOWERCASE_LOCALE = SwitchFunction(2)
        val FILE_CHECK_MAPPER = SwitchFunction(11)
        val FILE_PROPERTY_MAPPER = SwitchFunction(12)
        val FILE_OPERATION_MAPPER = SwitchFunction(13)
        val FILE_EXISTS_MAPPER = SwitchFunction(14)
        val FILE_DIRECTORY_MAPPER = SwitchFunction(15)
        val FILE_LENGTH_MAPPER = SwitchFunction(16)
        val FILE_LIST_MAPPER = SwitchFunction(17)
        val FILE_MKDIRS_MAPPER = SwitchFunction(18)
        val LOWERCASE_IF_LETTER = SwitchFunction(3)
        val SANITIZE_NAME = SwitchFunction(4)
        val STRIP_AFTER_COLON = SwitchFunction(5)
        val TRUNCATE_200 = SwitchFunction(6)
        val WRAP_DESCRIPTOR = SwitchFunction(7)
        val HEX_BYTE = SwitchFunction(8)
        val IS_BOOLEAN_TRUE = SwitchFunction(9)
        val IS_NON_NEGATIVE = SwitchFunction(10)
        val STACK_TRACE_FORMATTER = SwitchFunction(19)
        val CORRUPTION_SESSIONS_HANDLER = SwitchFunction(20)
        val CORRUPTION_SETTINGS_HANDLER = SwitchFunction(21)
        val INIT_USER_ID_ERROR = SwitchFunction(23)
        val INIT_NOT_FINISHED_ERROR = SwitchFunction(24)
        val INIT_NOT_FINISHED_ERROR_ALT = SwitchFunction(25)
        val NOT_READY_USER_ID_ERROR = SwitchFunction(26)
        val NOT_READY_ERROR = SwitchFunction(27)
        val NOT_READY_ERROR_ALT = SwitchFunction(28)
        val NOT_READY_ERROR_DEFAULT = SwitchFunction(29)
    }

    override fun invoke(value: Any?): Any? = when (caseId) {
        0 -> value as ImageState?
        1 -> Unit
        // Locale.US keeps the result the same whatever the device locale, so a Turkish locale
        // cannot change how 'I' is lowercased.
        2 -> (value as String).lowercase(Locale.US)
        3 -> {
            val str = value as String
            // Keeps the string only if its first character is an ASCII lowercase letter. "abc"
            // stays; "Abc", "1a" and "" give null.
            if (!str.isEmpty() && str[0] in 'a'..'z') str else null
        }
        // Each character that is not a lowercase ASCII letter, a digit or one of _ : . / - becomes
        // one underscore, so "My Tag!" gives "_y__ag_".
        4 -> Regex("[^a-z0-9_:./-]").replace(value as String, "_")
        5 -> {
            val str = value as String
            // Drops a trailing colon only: "env:" gives "env", "env:prod" stays as is.
            if (str.endsWith(':')) str.substring(0, str.lastIndex) else str
        }
        6 -> {
            val str = value as String
            // A 250-character string is cut to its first 200 characters; one of exactly 200
            // characters is returned unchanged.
            if (str.length > 200) str.substring(0, 200) else str
        }
        7 -> je.c_2(value as yd.d_2)
        // The number is narrowed to a byte first, so 255 and -1 both print "ff", and 256 prints
        // "00".
        8 -> String.format(Locale.US, "%02x", (value as Number).toByte())
        9 -> true
        10 -> (value as Number).toInt() >= vd.b_2.c
        // Cases 11 to 18 each make a single File call and return what it returns; listFiles in
        // case 17 can return null.
        11 -> (value as File).canRead()
        12 -> (value as File).canWrite()
        13 -> (value as File).delete()
        14 -> (value as File).exists()
        15 -> (value as File).isDirectory
        16 -> (value as File).length()
        17 -> (value as File).listFiles()
        18 -> (value as File).mkdirs()
        19 -> "at ${value as StackTraceElement}"
        // Cases 20 and 21 differ only in the log prefix and tag, and both return u4.a_2(true).
        20, 21 -> {
            val exception = value as CorruptionException
            val logPrefix = if (caseId == 20) "CorruptionException in sessions DataStore in " else "CorruptionException in settings DataStore in "
            val tag = if (caseId == 20) "FirebaseSessionsRepo" else "SessionsSettings"
            // Uses Process.myProcessName on API 33 and above and Application.getProcessName on 28
            // to 32. If that gives null, ProcessUtils is tried, and "" is used as a last resort.
            val processName = if (Build.VERSION.SDK_INT >= 33) {
                Process.myProcessName()
            } else {
                if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
            } ?: ProcessUtils.getMyProcessName() ?: ""
            Log.w(tag, "$logPrefix$processName.", exception)
            u4.a_2(true)
        }
        22 -> null
        23, 24, 25 -> {
            val callback = value as ym.a_2
            // Case 23 reports an empty userId. Cases 24 and 25 report unfinished initialization,
            // with the two sm.s_2 flags in the message. The callback always receives null first.
            if (caseId == 23) {
                val exception = SendbirdInvalidArgumentsException("userId is empty.")
                kn.h_2.r(exception.message)
                callback.a(null, exception)
            } else {
                callback.a(null, SendbirdException(
                    StringBuilder("SendbirdChat initialize is not finished yet..(SendbirdChat.init() called=")
                        .append(sm.s_2.f)
                        .append(", db setup complete (if use local caching)=")
                        .append(sm.s_2.g)
                        .append(".)")
                        .toString(),
                    800100
                ))
            }
            Unit
        }
        26, 27, 28 -> {
            val callback = value as ym.f_2
            // This is the same pattern as 23 to 25 for an ym.f_2 callback: 26 reports an empty
            // userId, and 27 and 28 report not ready.
            if (caseId == 26) {
                val exception = SendbirdInvalidArgumentsException("userId is empty.")
                kn.h_2.r(exception.message)
                callback.a(null, exception)
            } else {
                callback.a(null, SendbirdException(
                    StringBuilder("SendbirdChat is not ready yet..(SendbirdChat.init() called=")
                        .append(sm.s_2.f)
                        .append(", db setup complete (if use local caching)=")
                        .append(sm.s_2.g)
                        .append(".)")
                        .toString(),
                    800100
                ))
            }
            Unit
        }
        else -> {
            (value as ym.h_2).a()
            Unit
        }
    }
}
