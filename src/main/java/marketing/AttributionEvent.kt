/*
 * Four event shapes reach the attribution tracker; ConversionListener produces only Conversion and
 * Failure from the SDK callbacks.
 */
package marketing

/** What reaches [AppsFlyerAttributionTracker.onEvent]. */
sealed interface AttributionEvent {
    data class Track(val name: String, val values: Map<String, Any?>) : AttributionEvent
    data class Conversion(val data: Map<String, Any?>) : AttributionEvent
    data class DeepLinkFound(val deepLink: String) : AttributionEvent
    data class Failure(val message: String) : AttributionEvent
}
