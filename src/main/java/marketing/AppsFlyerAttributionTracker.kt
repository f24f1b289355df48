package marketing

import android.content.Context
import attribution.AttributionTracker
import co.touchlab.kermit.Logger
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tracking.EventListeners

/**
 * AppsFlyer attribution. NymphApplication starts the SDK in production only and then routes
 * [events] into [onEvent]; outside production the events are kept but nothing is sent.
 */
class AppsFlyerAttributionTracker(
    val context: Context,
    val appsFlyer: AppsFlyerLib,
) : AttributionTracker {

    val events = EventListeners<AttributionEvent>()

    private val _conversionData = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val conversionData: StateFlow<Map<String, Any?>> = _conversionData.asStateFlow()

    private val _deepLink = MutableStateFlow<String?>(null)
    /** The last deep link AppsFlyer resolved, for the navigation to pick up. */
    val deepLink: StateFlow<String?> = _deepLink.asStateFlow()

    override fun trackEvent(name: String, values: Map<String, Any?>) =
        events.emit(AttributionEvent.Track(name, values))

    fun onDeepLink(result: DeepLinkResult) {
        when (result.status) {
            DeepLinkResult.Status.FOUND -> result.deepLink?.deepLinkValue?.let {
                events.emit(AttributionEvent.DeepLinkFound(it))
            }
            DeepLinkResult.Status.ERROR -> events.emit(AttributionEvent.Failure("deep link: ${result.error}"))
            else -> Unit
        }
    }

    fun onEvent(event: AttributionEvent) {
        when (event) {
            is AttributionEvent.Track -> appsFlyer.logEvent(context, event.name, event.values)
            is AttributionEvent.Conversion -> _conversionData.value = event.data
            is AttributionEvent.DeepLinkFound -> _deepLink.value = event.deepLink
            is AttributionEvent.Failure -> Logger.w("Attribution: ${event.message}")
        }
    }
}
