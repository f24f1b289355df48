package app.navigation

import app.purchases.CustomerInfo2
import app.profile2.CustomerInfoLoaded
import app.profile2.OnAgeRangeChangeAction
import app.profile2.OnAgeRangeDealBreakerCheckedChange
import app.profile2.OnDeleteFeedbackDescriptionChanged
import app.profile2.OnDeleteReasonSelected
import app.profile2.OnDistanceChange
import app.profile2.OnDealBreakerToggled
import app.profile2.OnMissingFeatureChanged
import app.profile2.OnMissingPrivacyFeatureChanged
import app.profile2.OnPrivacyFeedbackDescriptionChanged
import app.profile2.OnPrivacyReasonSelected
import app.profile2.OnTooManyBugsFeedbackDescriptionChanged
import app.profile2.OnTooManyBugsReasonSelected
import app.profile2.SearchSettingsViewModel

/**
 * Maps an integer code to a view-model event and casts the untyped value to what that code
 * expects. A value of the wrong type, or null, throws instead of being dropped.
 */
class EventEmitter(
    private val sink: SearchSettingsViewModel,
    private val eventType: Int
) : Function1<Any?, Unit> {
    /**
     * When called through invoke, only codes 4 and 5 reach this method, so 5 always produces
     * OnDealBreakerToggled.
     */
    fun emit(checked: Boolean) {
        when (eventType) {
            4 -> {
                sink.onEvent(
                    OnAgeRangeDealBreakerCheckedChange(checked)
                )
            }
            else -> {
                sink.onEvent(
                    OnDealBreakerToggled(checked)
                )
            }
        }
    }

    fun emit(text: String) {
        // Any code not listed here, including ones routed by invoke's fallback, becomes
        // OnMissingFeatureChanged.
        when (eventType) {
            2 -> {
                sink.onEvent(OnDeleteReasonSelected(text))
            }
            3 -> {
                sink.onEvent(
                    OnPrivacyReasonSelected(text)
                )
            }
            7 -> {
                sink.onEvent(
                    OnTooManyBugsReasonSelected(text)
                )
            }
            8 -> {
                sink.onEvent(
                    OnDeleteFeedbackDescriptionChanged(text)
                )
            }
            9 -> {
                sink.onEvent(
                    OnPrivacyFeedbackDescriptionChanged(text)
                )
            }
            10 -> {
                sink.onEvent(
                    OnTooManyBugsFeedbackDescriptionChanged(text)
                )
            }
            11 -> {
                sink.onEvent(
                    OnMissingPrivacyFeatureChanged(text)
                )
            }
            else -> {
                sink.onEvent(OnMissingFeatureChanged(text))
            }
        }
    }

    override fun invoke(value: Any?) {
        when (eventType) {
            0 -> {
                // Any Number is accepted. Non-integer values are truncated by toInt, so 12.7
                // becomes 12.
                val intValue = (value as Number).toInt()
                sink.onEvent(
                    OnDistanceChange(intValue)
                )
            }
            1 -> {
                val range = value as IntRange
                sink.onEvent(
                    OnAgeRangeChangeAction(range)
                )
            }
            2, 3, 7, 8, 9, 10, 11 -> {
                emit(value as String)
            }
            4, 5 -> {
                emit(value as Boolean)
            }
            6 -> {
                val customerInfo = value as CustomerInfo2
                sink.onEvent(
                    CustomerInfoLoaded(customerInfo)
                )
            }
            else -> {
                emit(value as String)
            }
        }
    }
}
