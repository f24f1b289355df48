package app.billing

import com.revenuecat.purchases.Offering

/** The billing service's offerings as last loaded (ActionLambda kind 4 sets them). */
object OfferingsHolder {
    @Volatile var xtraLikesOffering: Offering? = null
    @Volatile var nymphXOffering: Offering? = null
    @Volatile var profileBoostsOffering: Offering? = null
}
