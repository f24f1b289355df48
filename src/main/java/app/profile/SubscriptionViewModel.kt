package app.profile

import androidx.lifecycle.ViewModel
import app.purchases.RCCustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The user's subscription as the billing service last reported it (ActionLambda kind 20). */
class SubscriptionViewModel : ViewModel() {
    private val info = MutableStateFlow<RCCustomerInfo?>(null)
    val customerInfo = info.asStateFlow()

    fun onEvent(event: OnCustomerInfoReceived) {
        info.value = event.customerInfo
    }
}
