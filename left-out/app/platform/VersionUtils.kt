package app.platform

import android.os.Build
import java.util.Locale

/**
 * All four registrations below are gated on R or later, so below R nothing is added. This runs
 * once, when the object is first used.
 */
object VersionUtils {
    val NONE = 0

    /**
     * Whether [buildCodename] is a pre-release codename at or after [codename]. A release build,
     * whose codename is "REL", never matches.
     */
    fun isCodenameAtLeast(
        codename: String,

        /**  The codename of the current build.  */
        buildCodename: String,
    ): Boolean {
        val current = buildCodename.uppercase(Locale.ROOT)
        // Only the exact string "REL" counts as a release. The check is case-sensitive, unlike the
        // comparison below.
        return if ("REL" == buildCodename) {
            // It's a public release version
            false
        } else {
            // This compares the codenames as plain strings after uppercasing. For example,
            // "UPSIDEDOWNCAKE" >= "TIRAMISU" is true because 'U' sorts after 'T'.
            current.compareTo(codename.uppercase(Locale.ROOT)) >= 0
        }
    }

    /**
     * Below S_V2 this is always false. On S_V2 itself, only a preview build's codename can make it
     * true.
     */
    fun isTiramisuOrLater(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        true
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
        isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)
    } else {
        false
    }

    init {
        val sdkInt = Build.VERSION.SDK_INT

        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelBackports.addApiLevelBackport(Build.VERSION_CODES.R)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelBackports.addApiLevelBackport(Build.VERSION_CODES.S)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelBackports.addApiLevelBackport(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ApiLevelBackports.addApiLevelBackport(1000000)
        }
    }
}
