/*
 * Implements AttributionTracker with no members of its own, holding a Context and an AppsFlyerLib.
 */
package app.tracking

import android.content.Context
import com.appsflyer.AppsFlyerLib
import app.core.scope.AttributionTracker

class AppsFlyerDependencies(
    private val context: Context,
    private val appsflyer: AppsFlyerLib
) : AttributionTracker
