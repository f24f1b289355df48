package app.billing

import app.account.UserRepository
import app.likes.PaymentStatusFlow
import app.purchases.RCCustomerInfo
import app.purchases.RCEntitlementInfos
import app.settings4.SessionStore
import app.prices.PriceRepository
import app.pricing.NymphPriceUpdaterModule
import backend.BackendStandIn
import billing.standin.BillingStandIn
import billing.SubscriptionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.GetSubscriptionTypeFlowUseCase
import payment.PaymentRequest
import so.nymph.core.data.protobuf.subscription.BoostStateProto
import so.nymph.core.data.protobuf.user.UserProto
import subscription.UpdateSubscriptionUseCase
import subscription.boost.BoostStore
import sync.SyncManagerImpl
import wellanix.SubscriptionSyncer

/** J28/J16 through the app's billing classes as Koin builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private lateinit var backend: BackendStandIn
    private val koin get() = GlobalContext.get()
    private lateinit var annId: String

    @Before fun start() {
        backend = BackendStandIn.startForApp()
        val sync = koin.get<SyncManagerImpl>()
        while (sync.syncCount.value == 0) Thread.sleep(10)
        val (id, token) = backend.state.signIn("+15550000009")
        annId = id
        backend.state.profiles[id] = UserProto(id = id, name = "Ann", age = 30)
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
    }

    @After fun stop() { backend.stop(); stopKoin() }

    /** J28 + J16: the membership, Xtra Likes and boosts come from the backend; a boost is used and its state kept. */
    @Test fun membershipAndBoostFromBackend() = runBlocking {
        val membership = koin.get<GetSubscriptionTypeFlowUseCase>()()
        koin.get<SubscriptionSyncer>().syncPaidFeatures()
        assertEquals(SubscriptionType.FreeMembership, membership.value)

        // Only this test's own call makes Ann paid; the app learns of it by reading the backend.
        backend.state.billing.grantMembership(annId, "plus", System.currentTimeMillis() / 1000 + 3600)
        backend.state.billing.grantBoosts(annId, 2)
        backend.state.billing.grantXtraLikes(annId, 3)
        val info = RCCustomerInfo(annId, "nymph_plus_monthly", RCEntitlementInfos(emptyMap()))
        koin.get<UpdateSubscriptionUseCase>().run(PaymentRequest(info, true)).getOrThrow()
        assertEquals(SubscriptionType.PlusMembership, membership.value)
        assertEquals(3, runBlocking { koin.get<PaymentStatusFlow>().paymentStatus().first() })
        @Suppress("UNCHECKED_CAST")
        val boost = koin.get<BoostStore>().stateFlow.value as MutableStateFlow<BoostStateProto>
        assertEquals(2, boost.value.remaining_boosts)

        // J16: one boost is activated; the backend and the stored state show it running.
        koin.get<app.search.update.UpdateSearchRadiusUseCase>().run(app.search.update.PartnerLoadLambda(1)).getOrThrow()
        assertEquals(1, boost.value.remaining_boosts)
        assertTrue(boost.value.boosted_until > System.currentTimeMillis())
        assertEquals(boost.value, backend.state.dating.boosts[annId])
    }

    /** J28: offers with prices from the billing stand-in; a purchase answers unpaid and the membership stays free. */
    @Test fun offersShownPurchaseUnpaid() = runBlocking {
        val billing = BillingStandIn()
        billing.getOfferingsWith { koin.get<NymphPriceUpdaterModule>()(it) }
        val prices = koin.get<PriceRepository>().cache
        assertEquals("€4.99 / week", prices.nymphPlusPrice?.formatted)
        assertEquals("€9.99 / week", prices.nymphXPrice?.formatted)
        assertEquals(2.99, prices.packagePrices.getValue("xtra_likes_5").priceAndCurrency!!.formattedValue, 0.001)
        assertEquals(6, prices.packagePrices.size)

        var error: String? = null
        var paid = false
        val callbacks = object : paywall.PurchaseCallbacks {
            override fun handlePurchaseError(message: String) { error = message }
            override fun handlePurchaseCompleted(customerInfo: RCCustomerInfo) { paid = true }
        }
        val plus = billing.offerings.getOffering("Nymph Plus")!!.weekly!!
        billing.purchaseWith(plus, PurchaseCallback(callbacks, 0), PurchaseCallback(callbacks, 1))
        assertTrue(error != null && !paid)
        assertEquals(listOf("nymph_plus_weekly"), billing.purchaseAttempts)
        val info = RCCustomerInfo(annId, null, RCEntitlementInfos(emptyMap()))
        koin.get<UpdateSubscriptionUseCase>().run(PaymentRequest(info, true)).getOrThrow()
        assertEquals(SubscriptionType.FreeMembership, koin.get<GetSubscriptionTypeFlowUseCase>()().value)
    }
}
