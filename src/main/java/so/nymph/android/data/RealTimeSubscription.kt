/*
 * Carries each realtime message's data field as one raw string for later JSON parsing.
 */
package so.nymph.android.data

import androidx.annotation.Keep
import com.amplifyframework.core.model.Model

@Keep
internal data class RealTimeSubscription(
    val data: String
) : Model
