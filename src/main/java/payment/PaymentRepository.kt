package payment

import app.purchases.RCCustomerInfo

/** Brings the stored membership and paid features in line with the backend after a billing change. */
interface PaymentRepository {
    suspend fun syncCustomerInfo(customerInfo: RCCustomerInfo, forceSync: Boolean)
}
