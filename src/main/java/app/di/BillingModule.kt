package app.di

import api.SubscriptionApi
import api.SubscriptionProtoClient
import kotlinx.coroutines.Dispatchers.IO
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.PaymentRepository
import wellanix.SubscriptionSyncer

/** Billing: the membership and paid features read from the backend. */
val billingModule: Module = module {
    single<SubscriptionApi> { SubscriptionProtoClient(get()) }
    single { SubscriptionSyncer(get(), get(), get()) } bind PaymentRepository::class
    single { app.prices.PriceRepository() }
    factory { app.pricing.NymphPriceUpdaterModule(get()) }
    // Posts a boost (the class name is from the tree; it uses boosts, not the radius).
    factory { app.search.update.BoostProfileUseCase(IO, get()) }
    // The billing service the paywalls buy through (the start command and tests put the stand-in here).
    single<app.billing.BillingService> { app.billing.RevenueCatBillingService() }
    factory { app.paidfeatures.SyncPaidFeaturesStateUseCase(IO, get()) }
}
