package payment

/** A purchase and whether it was the X (pro) membership. */
data class PaymentRequestWrapper(val paymentRequest: PaymentRequest, val isPro: Boolean)
