/*
 * Adapts the AppsFlyer conversion callbacks onto the tracker's events stream. Successful install
 * data and app-open data both become Conversion events. Both kinds of failure become Failure
 * events, with a prefix naming which callback failed.
 */
package marketing

import com.appsflyer.AppsFlyerConversionListener

/** Hands AppsFlyer's install-conversion callbacks to the tracker as events. */
class ConversionListener(private val tracker: AppsFlyerAttributionTracker) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // A null map from the SDK is sent as an empty Conversion rather than being dropped.
        tracker.events.emit(AttributionEvent.Conversion(data.orEmpty()))
    }

    override fun onConversionDataFail(error: String?) {
        tracker.events.emit(AttributionEvent.Failure("conversion: $error"))
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        tracker.events.emit(AttributionEvent.Conversion(data.orEmpty()))
    }

    override fun onAttributionFailure(error: String?) {
        tracker.events.emit(AttributionEvent.Failure("attribution: $error"))
    }
}
