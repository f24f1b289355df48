package app.prices

import app.purchases.PriceAndCurrency
import app.purchases.PurchaseData
import java.util.concurrent.ConcurrentHashMap

/** The prices the paywalls show, as last loaded from the billing service's offerings. */
class PriceRepository {
    val cache = PriceCache()
}

class PriceCache {
    @Volatile var nymphPlusPrice: PriceAndCurrency? = null
    @Volatile var nymphXPrice: PriceAndCurrency? = null

    /** Product id -> its price, for every package of the four offerings. */
    val packagePrices: MutableMap<String, PurchaseData> = ConcurrentHashMap()
}
