package app.billing

import app.account.UserRepository
import app.likes.GetRemainingXtraLikesFlowUseCase
import app.purchases.RCCustomerInfo
import app.purchases.RCEntitlementInfos
import app.settings.SessionStore
import backend.BackendStandIn
import billing.SubscriptionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.GetSubscriptionTypeFlowUseCase
import payment.PaymentRequest
import so.nymph.core.data.protobuf.user.UserProto
import subscription.UpdateSubscriptionUseCase
import wellanix.SubscriptionSyncer

/** Billing through the app's billing classes as Koin builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private lateinit var backend: BackendStandIn
    /**
     * This getter reads the global context on each use, because stopKoin clears that context after
     * every test.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var annId: String

    @Before fun start() {
        backend = BackendStandIn.startForApp()
        val (id, token) = backend.state.signIn("+15550000009")
        annId = id
        backend.state.profiles[id] = UserProto(id = id, name = "Ann", age = 30)
        // commit writes synchronously, so the token is stored before the refresh below runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
    }

    @After fun stop() { backend.stop(); stopKoin() }

    /** The membership and Xtra Likes come from the backend. */
    @Test fun membershipFromBackend() = runBlocking {
        val membership = koin.get<GetSubscriptionTypeFlowUseCase>()()
        koin.get<SubscriptionSyncer>().syncPaidFeatures()
        assertEquals(SubscriptionType.FreeMembership, membership.value)

        // Only this test's own call makes Ann paid; the app learns of it by reading the backend.
        backend.state.billing.grantMembership(annId, "plus", System.currentTimeMillis() / 1000 + 3600)
        backend.state.billing.grantXtraLikes(annId, 3)
        val info = RCCustomerInfo(annId, "nymph_plus_monthly", RCEntitlementInfos(emptyMap()))
        // getOrThrow fails the test if the update returns a failure.
        koin.get<UpdateSubscriptionUseCase>().run(PaymentRequest(info, true)).getOrThrow()
        assertEquals(SubscriptionType.PlusMembership, membership.value)
        // first() takes the flow's current count of remaining Xtra Likes, which should equal the 3
        // just granted.
        assertEquals(3, runBlocking { koin.get<GetRemainingXtraLikesFlowUseCase>().observeRemainingXtraLikes().first() })
    }
}
