package app.di

import app.account.ChatRepository
import app.account.PartnerRepository
import account.RegisterRepository
import app.account.SearchRepository
import app.account.UserRepository
import api.PartnerApiClient
import api.SearchClient
import app.data.DatabaseDriverHolder
import app.database.queries.ContextHolder
import fy.a_2
import app.dispatch.b_2
import kotlinx.coroutines.CoroutineDispatcher
import monitoring.DataDogTracker
import app.onboarding2.GetOnboardingFinishedUseCase
import app.partner.CurrentUserProvider
import app.partner.GetPartnerUseCase
import app.partner.GetUserUseCase
import app.partner.InvitePartnerUseCase
import app.partner.ObserveCurrentUserFlow
import partner.PartnerOnboardingUseCase
import app.partner.PartnerStatusUseCase
import app.partner.RegisterUseCase
import app.partner.RemovePartnerUseCase
import app.partner.SearchDependencies
import app.partner.SearchFlowProvider
import app.partner.SetSearchFilterUseCase
import app.partner.UserDependencies
import app.partner.UserFlowProvider
import payment.PaymentRepository
import app.search.update.SearchStateObserver
import app.search.update.UpdateAgeRangeUseCase
import app.search.update.UpdateSearchDesiresAction
import app.search.update.UpdateSearchDistanceUseCase
import app.search.update.UpdateSearchIntentionsUseCase
import app.search.update.UpdateSearchRelationshipStylesAction
import app.search.update.UpdateSearchRolePreferencesAction
import app.search.update.UpdateSearchSexualityAction
import http.client.c_2
import app.startup.ErrorTracker
import subscription.ChangeSubscriptionUseCase
import subscription.GetSubscriptionTypeFlowUseCase
import subscription.GetSubscriptionUseCase
import subscription.ProcessPaymentUseCase
import subscription.UpdateSubscriptionUseCase

// Creates the dependency selected by id; ids 6, 17 and 28 are single definitions, the rest are factories.
class DefinitionFactory(@JvmField val id: Int) : Function2<b_2, a_2, Any> {

    /**
     * Builds a new object each time it is called. The dependencies are looked up in scope with the
     * same three-argument call, and each result is cast to its parameter type. If a lookup returns
     * the wrong type, the cast throws ClassCastException. If it returns null, the cast to a
     * non-null type throws NullPointerException.
     */
    override fun invoke(scope: b_2, parameters: a_2): Any {
        // Any id outside 0..28 falls to the else branch and yields RemovePartnerUseCase. That
        // includes 29, negative ids and anything above 29, so a mistyped id builds the wrong
        // object instead of failing.
        return when (id) {
            0 ->  SearchStateObserver(scope.a(null, SearchRepository::class, null) as SearchRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            1 -> UpdateAgeRangeUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            2 -> UpdateSearchDistanceUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            3 -> UpdateSearchIntentionsUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            4 -> UpdateSearchDesiresAction(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            5 -> UpdateSearchRelationshipStylesAction(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            // Entries 6 and 17 take the same single c_2 from the scope. A change to how c_2 is
            // registered affects both clients.
            6 -> SearchClient(scope.a(null, c_2::class, null) as c_2)
            7 -> UpdateSearchRolePreferencesAction(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            8 -> UpdateSearchSexualityAction(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            // Kotlin evaluates constructor arguments left to right, so the lookups run in the
            // order they are written. Entry 9 depends on the UpdateSubscriptionUseCase built by
            // entry 13 and the RegisterUseCase built by entry 20, so both must be registered in
            // the same scope.
            9 -> ChangeSubscriptionUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, UpdateSubscriptionUseCase::class, null) as UpdateSubscriptionUseCase, scope.a(null, RegisterUseCase::class, null) as RegisterUseCase, scope.a(null, PaymentRepository::class, null) as PaymentRepository)
            10 -> GetSubscriptionTypeFlowUseCase(scope.a(null, PaymentRepository::class, null) as PaymentRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            // This entry resolves five dependencies, more than any other. It shares
            // UpdateSubscriptionUseCase (entry 13) and PaymentRepository with entries 9, 10 and
            // 12.
            11 -> ProcessPaymentUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, UpdateSubscriptionUseCase::class, null) as UpdateSubscriptionUseCase, scope.a(null, TrackerList::class, null) as TrackerList, scope.a(null, PaymentRepository::class, null) as PaymentRepository, scope.a(null, DataDogTracker::class, null) as DataDogTracker)
            12 -> GetSubscriptionUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, PaymentRepository::class, null) as PaymentRepository)
            13 -> UpdateSubscriptionUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, PaymentRepository::class, null) as PaymentRepository)
            14 -> InvitePartnerUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, PartnerRepository::class, null) as PartnerRepository, scope.a(null, RegisterRepository::class, null) as RegisterRepository)
            15 -> PartnerStatusUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, PartnerRepository::class, null) as PartnerRepository)
            16 -> PartnerOnboardingUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, GetOnboardingFinishedUseCase::class, null) as GetOnboardingFinishedUseCase, scope.a(null, ChatRepository::class, null) as ChatRepository)
            17 -> PartnerApiClient(scope.a(null, c_2::class, null) as c_2)
            18 -> ObserveCurrentUserFlow(scope.a(null, RegisterRepository::class, null) as RegisterRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            19 -> CurrentUserProvider(scope.a(null, UserRepository::class, null) as UserRepository)
            20 -> RegisterUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, RegisterRepository::class, null) as RegisterRepository)
            21 -> SearchDependencies(scope.a(null, SearchRepository::class, null) as SearchRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            22 -> GetPartnerUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, PartnerRepository::class, null) as PartnerRepository)
            23 -> UserDependencies(scope.a(null, UserRepository::class, null) as UserRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            24 -> SearchFlowProvider(scope.a(null, SearchRepository::class, null) as SearchRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            25 -> UserFlowProvider(scope.a(null, UserRepository::class, null) as UserRepository, scope.a(null, ErrorTracker::class, null) as ErrorTracker)
            26 -> GetUserUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, UserRepository::class, null) as UserRepository)
            27 -> SetSearchFilterUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, SearchRepository::class, null) as SearchRepository)
            // This is the only entry that takes a ContextHolder, and nothing else here depends on
            // DatabaseDriverHolder.
            28 -> DatabaseDriverHolder(scope.a(null, ContextHolder::class, null) as ContextHolder)
            else -> RemovePartnerUseCase(scope.a(null, CoroutineDispatcher::class, null) as CoroutineDispatcher, scope.a(null, PartnerRepository::class, null) as PartnerRepository)
        }
    }

    /**
     * Each constant's number chooses its branch in invoke. Renumbering a constant, or reordering
     * the when branches without updating it, silently changes what it builds; there is no
     * compile-time check tying them together. For example, DefinitionFactory(6) builds
     * SearchClient, not UpdateSearchRolePreferencesAction.
     */
    companion object {
        @JvmField val SEARCH_STATE_OBSERVER = DefinitionFactory(0)
        @JvmField val UPDATE_AGE_RANGE = DefinitionFactory(1)
        @JvmField val UPDATE_SEARCH_DISTANCE = DefinitionFactory(2)
        @JvmField val UPDATE_SEARCH_INTENTIONS = DefinitionFactory(3)
        @JvmField val UPDATE_SEARCH_DESIRES = DefinitionFactory(4)
        @JvmField val UPDATE_SEARCH_RELATIONSHIP_STYLES = DefinitionFactory(5)
        @JvmField val SEARCH_CLIENT = DefinitionFactory(6)
        @JvmField val UPDATE_SEARCH_ROLE_PREFERENCES = DefinitionFactory(7)
        @JvmField val UPDATE_SEARCH_SEXUALITY = DefinitionFactory(8)
        @JvmField val CHANGE_SUBSCRIPTION = DefinitionFactory(9)
        @JvmField val GET_SUBSCRIPTION_TYPE_FLOW = DefinitionFactory(10)
        @JvmField val PROCESS_PAYMENT = DefinitionFactory(11)
        @JvmField val GET_SUBSCRIPTION = DefinitionFactory(12)
        @JvmField val UPDATE_SUBSCRIPTION = DefinitionFactory(13)
        @JvmField val INVITE_PARTNER = DefinitionFactory(14)
        @JvmField val PARTNER_STATUS = DefinitionFactory(15)
        @JvmField val PARTNER_ONBOARDING = DefinitionFactory(16)
        @JvmField val PARTNER_API_CLIENT = DefinitionFactory(17)
        @JvmField val OBSERVE_CURRENT_USER = DefinitionFactory(18)
        @JvmField val CURRENT_USER_PROVIDER = DefinitionFactory(19)
        @JvmField val REGISTER = DefinitionFactory(20)
        @JvmField val SEARCH_DEPENDENCIES = DefinitionFactory(21)
        @JvmField val GET_PARTNER = DefinitionFactory(22)
        @JvmField val USER_DEPENDENCIES = DefinitionFactory(23)
        @JvmField val SEARCH_FLOW_PROVIDER = DefinitionFactory(24)
        @JvmField val USER_FLOW_PROVIDER = DefinitionFactory(25)
        @JvmField val GET_USER = DefinitionFactory(26)
        @JvmField val SET_SEARCH_FILTER = DefinitionFactory(27)
        @JvmField val DATABASE_DRIVER_HOLDER = DefinitionFactory(28)
        /**
         * The id 29 has no branch of its own and reaches RemovePartnerUseCase only through else. A
         * new entry must get its own branch ahead of else rather than reuse 29.
         */
        @JvmField val REMOVE_PARTNER = DefinitionFactory(29)
    }
}
