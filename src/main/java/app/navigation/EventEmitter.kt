/*
 * Converts a callback value into a SearchSettingsViewModel event, with the constructor's eventType
 * fixing both the value's expected type and the event built from it. invoke casts the untyped
 * value and either sends the event directly or passes it to the String or Boolean overload of
 * emit. Those overloads branch on the same code again.
 */
package app.navigation

import app.purchases.RCCustomerInfo
import app.profile.CustomerInfoLoaded
import app.profile.SearchSettingsScreenEvent.OnAgeRangeChangeAction
import app.profile.OnAgeRangeDealBreakerCheckedChange
import app.profile.OnDeleteFeedbackDescriptionChanged
import app.profile.OnDeleteReasonSelected
import app.profile.OnDistanceChange
import app.profile.SearchSettingsScreenEvent.OnMaxDistanceDealBreakerCheckedChange
import app.profile.OnMissingFeatureChanged
import app.profile.OnMissingPrivacyFeatureChanged
import app.profile.SearchSettingsScreenEvent.OnPrivacyFeedbackDescriptionChanged
import app.profile.OnPrivacyReasonSelected
import app.profile.OnTooManyBugsFeedbackDescriptionChanged
import app.profile.OnTooManyBugsReasonSelected
import app.profile.SearchSettingsViewModel

internal class EventEmitter(
    private val sink: SearchSettingsViewModel,
    private val eventType: Int
) : Function1<Any?, Unit> {
    /**
     * When called through invoke, only codes 4 and 5 reach this method, so 5 always produces
     * OnMaxDistanceDealBreakerCheckedChange.
     */
    fun emit(checked: Boolean) {
        when (eventType) {
            4 -> {
                sink.send(
                    OnAgeRangeDealBreakerCheckedChange(checked)
                )
            }
            else -> {
                sink.send(
                    OnMaxDistanceDealBreakerCheckedChange(checked)
                )
            }
        }
    }

    /**
     * Codes 2, 3 and 7 to 11 each map to one event. Any other code sends OnMissingFeatureChanged.
     * That includes codes above 11 and negatives routed here by invoke, and codes like 0 or 6 if
     * this overload is called directly.
     */
    fun emit(text: String) {
        when (eventType) {
            2 -> {
                sink.send(OnDeleteReasonSelected(text))
            }
            3 -> {
                sink.send(
                    OnPrivacyReasonSelected(text)
                )
            }
            7 -> {
                sink.send(
                    OnTooManyBugsReasonSelected(text)
                )
            }
            8 -> {
                sink.send(
                    OnDeleteFeedbackDescriptionChanged(text)
                )
            }
            9 -> {
                sink.send(
                    OnPrivacyFeedbackDescriptionChanged(text)
                )
            }
            10 -> {
                sink.send(
                    OnTooManyBugsFeedbackDescriptionChanged(text)
                )
            }
            11 -> {
                sink.send(
                    OnMissingPrivacyFeatureChanged(text)
                )
            }
            else -> {
                sink.send(OnMissingFeatureChanged(text))
            }
        }
    }

    /**
     * Every code casts value unchecked, so a value of the wrong type throws ClassCastException
     * before anything is sent.
     */
    override fun invoke(value: Any?) {
        when (eventType) {
            0 -> {
                // Any Number is accepted and truncated by toInt, so a Float of 12.7 sends
                // OnDistanceChange(12).
                val intValue = (value as Number).toInt()
                sink.send(
                    OnDistanceChange(intValue)
                )
            }
            1 -> {
                val range = value as IntRange
                sink.send(
                    OnAgeRangeChangeAction(range)
                )
            }
            // These seven codes share the String overload, which picks the event by the same code.
            2, 3, 7, 8, 9, 10, 11 -> {
                emit(value as String)
            }
            // Code 4 sends OnAgeRangeDealBreakerCheckedChange and code 5
            // OnMaxDistanceDealBreakerCheckedChange.
            4, 5 -> {
                emit(value as Boolean)
            }
            6 -> {
                val customerInfo = value as RCCustomerInfo
                sink.send(
                    CustomerInfoLoaded(customerInfo)
                )
            }
            else -> {
                // Codes outside 0..11 expect a String and end in the String overload's fallback,
                // sending OnMissingFeatureChanged.
                emit(value as String)
            }
        }
    }
}
