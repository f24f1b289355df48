/*
 * Runs one of several jobs on the held Context, chosen by an integer kind, so one class can serve
 * as many different zero-argument callbacks. Kinds 0 through 11 build and return a resource: the
 * cache directory, one of several named SharedPreferences files, or a store object that wraps the
 * context. Kinds 12 through 17 perform a UI action, after which invoke returns Unit. Any other
 * value, including a negative one, opens this app's details screen in system settings.
 */
package app.timeout

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.compose.util.ComposeHelpers
import stats.DailyStatStore
import stats.DefaultStatStore
import stats.NotificationStatStore
import stats.PreferenceHolder
import storage.StorageFiles
import util.ToastUtils

class ContextProvider(

    val context: Context,
    val kind: Int

) : () -> Any {

    override fun invoke(): Any {

        // Every branch here returns, so reaching the second when means kind was outside 0 to 11.
        // Kinds 0 and 1 give the same directory.
        when (kind) {

            0, 1 -> return StorageFiles.cacheDirectory(context)

            // Context.MODE_PRIVATE is 0, so this file and the ones below that are opened with a
            // literal 0 all use the same private mode.
            2 -> return context.getSharedPreferences(
                "com.sendbird.sdk.messaging.keystore",
                Context.MODE_PRIVATE
            )

            3 -> return context.getSharedPreferences(
                "com.sendbird.sdk.messaging.device_token_cache_preference",
                0
            )

            4 -> return context.getSharedPreferences(
                "com.sendbird.sdk.messaging.daily_record_stats_preference",
                0
            )

            5 -> return context.getSharedPreferences(
                "com.sendbird.sdk.messaging.default_stats_preference",
                0
            )

            6 -> return context.getSharedPreferences(
                "com.sendbird.sdk.messaging.realtime_stats_preference",
                0
            )

            7 -> return PreferenceHolder(context)

            8 -> return context.getSharedPreferences(
                "com.sendbird.sdk.messaging.stats_info_preference",
                0
            )

            9 -> return DailyStatStore(context)

            10 -> return DefaultStatStore(context)

            11 -> return NotificationStatStore(context)
        }

        // Each branch here only performs an action, so control falls through to return Unit.
        when (kind) {

            12 -> ToastUtils.rateApp(context)
            13 -> ComposeHelpers.findActivity(context).finish()
            14 -> ToastUtils.contactSupport(context)

            15 -> ToastUtils.openUrl(
                context,
                "https://www.app.example/privacy-policy"
            )

            16 -> ToastUtils.openUrl(
                context,
                "https://www.app.example/terms-of-use"
            )

            17 -> context.startActivity(
                Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
            )

            else -> {

                // The package: URI, built from context.packageName, makes the settings screen show
                // this app rather than a general list.
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    ).setData(
                        Uri.parse("package:" + context.packageName)
                    )
                )
            }
        }

        return Unit
    }

}
