/*
 * Supplies Koin with one definition object per dependency. Each DefinitionFactory carries an
 * integer id, and its invoke builds the object mapped to that id; invoke has the shape of a Koin
 * definition, taking a Scope and a ParametersHolder. Every branch resolves its constructor
 * arguments from the given scope with scope.get, so every class it asks for must already be
 * resolvable in that scope when invoke runs. The companion object holds one shared
 * DefinitionFactory per id, and callers pass those constants; the id in each constant and the
 * branch in invoke are kept in step only by hand.
 */
package app.di

import app.account.ChatRepository
import app.account.PartnerRepository
import app.account.RegisterRepository
import app.account.ErrorEffectBase
import app.account.SearchRepository
import app.account.UserRepository
import api.PartnerApiClient
import api.SearchClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher
import app.monitoring.DataDogTracker
import app.onboarding.GetOnboardingFinishedUseCase
import app.partner.CurrentUserProvider
import app.partner.GetPartnerUseCase
import app.partner.GetUserUseCase
import app.partner.InvitePartnerUseCase
import app.partner.ObserveCurrentUserFlow
import app.partner.ChatTokenUseCase
import app.partner.CreatePartnerDeepLinkUseCase
import app.partner.GetCurrentUserUseCase
import app.partner.RemovePartnerUseCase
import app.partner.SearchDependencies
import app.partner.GetUserCustomLocationFlowUseCase
import app.partner.SetSearchFilterUseCase
import app.partner.UserDependencies
import app.partner.UserFlowProvider
import payment.PaymentRepository
import app.search.update.GetBoostStateFlowUseCase
import app.search.update.UpdateAgeRangeUseCase
import app.search.update.UpdateSearchDesiresAction
import app.search.update.UpdateSearchDistanceUseCase
import app.search.update.UpdateSearchIntentionsUseCase
import app.search.update.UpdateSearchRelationshipStylesAction
import app.search.update.UpdateSearchRolePreferencesAction
import app.search.update.UpdateSearchSexualityAction
import io.ktor.client.HttpClient
import app.tracking.TrackerList
import app.startup.ErrorTracker
import subscription.ChangeSubscriptionUseCase
import payment.GetSubscriptionTypeFlowUseCase
import subscription.GetSubscriptionUseCase
import payment.ProcessPaymentUseCase
import subscription.UpdateSubscriptionUseCase

// Creates the dependency selected by id; ids 6 and 17 are single definitions (28 too, which stays out), the rest are factories.
class DefinitionFactory(@JvmField val id: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Runs each time Koin asks this definition for an instance, so each call builds a fresh
     * object; whether that object is reused is decided by how the definition is registered, not
     * here. If a requested type has no definition in the scope, the scope.get call fails and
     * nothing is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Branches are matched by exact id, and any id with no branch of its own, such as the 29
        // held by REMOVE_PARTNER, falls through to else. For example, DefinitionFactory(3) builds
        // UpdateSearchIntentionsUseCase from the scope's CoroutineDispatcher and SearchRepository.
        return when (id) {
            // Takes no dispatcher, only SearchRepository plus ErrorTracker, which is the same pair
            // that entries 21 and 24 take.
            0 ->  GetBoostStateFlowUseCase(scope.get<SearchRepository>(SearchRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            // Entries 1 to 5, 7, 8 and 27 all take the scope's CoroutineDispatcher followed by
            // SearchRepository, so a change to either binding reaches all of these search updates
            // together.
            1 -> UpdateAgeRangeUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            2 -> UpdateSearchDistanceUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            3 -> UpdateSearchIntentionsUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            4 -> UpdateSearchDesiresAction(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            5 -> UpdateSearchRelationshipStylesAction(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            // Entries 6 and 17 take the same single HttpClient from the scope. A change to how HttpClient is
            // registered affects both clients.
            6 -> SearchClient(scope.get<HttpClient>(HttpClient::class))
            7 -> UpdateSearchRolePreferencesAction(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            8 -> UpdateSearchSexualityAction(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            // Kotlin evaluates constructor arguments left to right, so the lookups run in the
            // order they are written. Entry 9 depends on the UpdateSubscriptionUseCase built by
            // entry 13 and the GetCurrentUserUseCase built by entry 20, so both must be registered in
            // the same scope.
            9 -> ChangeSubscriptionUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<UpdateSubscriptionUseCase>(UpdateSubscriptionUseCase::class), scope.get<GetCurrentUserUseCase>(GetCurrentUserUseCase::class), scope.get<PaymentRepository>(PaymentRepository::class))
            10 -> GetSubscriptionTypeFlowUseCase(scope.get<PaymentRepository>(PaymentRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            // Shares the UpdateSubscriptionUseCase built by entry 13 with entry 9, and also needs
            // TrackerList and DataDogTracker in the same scope. The five arguments follow the
            // constructor's parameter order, so they cannot be reordered without changing that
            // constructor.
            11 -> ProcessPaymentUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<UpdateSubscriptionUseCase>(UpdateSubscriptionUseCase::class), scope.get<TrackerList>(TrackerList::class), scope.get<PaymentRepository>(PaymentRepository::class), scope.get<DataDogTracker>(DataDogTracker::class))
            12 -> GetSubscriptionUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<PaymentRepository>(PaymentRepository::class))
            // Entries 9 and 11 both resolve this use case, so it must stay registered wherever
            // those two are.
            13 -> UpdateSubscriptionUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<PaymentRepository>(PaymentRepository::class))
            // Takes both PartnerRepository and RegisterRepository, while the other partner
            // entries, 15, 22 and the else branch, need only a dispatcher and PartnerRepository.
            14 -> InvitePartnerUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<PartnerRepository>(PartnerRepository::class), scope.get<RegisterRepository>(RegisterRepository::class))
            15 -> CreatePartnerDeepLinkUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<PartnerRepository>(PartnerRepository::class))
            // Built for id 16, whose companion constant is PARTNER_ONBOARDING. It depends on the
            // GetOnboardingFinishedUseCase bound in the scope and on ChatRepository.
            16 -> ChatTokenUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<GetOnboardingFinishedUseCase>(GetOnboardingFinishedUseCase::class), scope.get<ChatRepository>(ChatRepository::class))
            17 -> PartnerApiClient(scope.get<HttpClient>(HttpClient::class))
            // The lookup key is RegisterRepository, but the result is passed on as an
            // ErrorEffectBase, so the instance registered for RegisterRepository must also be an
            // ErrorEffectBase; entry 20 relies on the same thing.
            18 -> ObserveCurrentUserFlow(scope.get<ErrorEffectBase>(RegisterRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            // Entries 19, 23, 25 and 26 all read from the one UserRepository in the scope; of
            // these, only 26 also takes a dispatcher.
            19 -> CurrentUserProvider(scope.get<UserRepository>(UserRepository::class))
            // Entry 9 resolves this object, so this RegisterRepository lookup also runs whenever a
            // ChangeSubscriptionUseCase is built.
            20 -> GetCurrentUserUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<ErrorEffectBase>(RegisterRepository::class))
            21 -> SearchDependencies(scope.get<SearchRepository>(SearchRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            22 -> GetPartnerUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<PartnerRepository>(PartnerRepository::class))
            23 -> UserDependencies(scope.get<UserRepository>(UserRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            24 -> GetUserCustomLocationFlowUseCase(scope.get<SearchRepository>(SearchRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            25 -> UserFlowProvider(scope.get<UserRepository>(UserRepository::class), scope.get<ErrorTracker>(ErrorTracker::class))
            26 -> GetUserUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<UserRepository>(UserRepository::class))
            27 -> SetSearchFilterUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<SearchRepository>(SearchRepository::class))
            // Entry 28 (DatabaseDriverHolder, on the SQLDelight database) stays in
            // left-out/app/di/DefinitionFactory.kt: see README.
            else -> RemovePartnerUseCase(scope.get<CoroutineDispatcher>(CoroutineDispatcher::class), scope.get<PartnerRepository>(PartnerRepository::class))
        }
    }

    /**
     * Holds one DefinitionFactory per id, created once when the companion is initialised and
     * shared by every caller; the id passed to each constructor is what selects the branch in
     * invoke.
     */
    companion object {
        @JvmField val GET_BOOST_STATE_FLOW = DefinitionFactory(0)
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
        @JvmField val CREATE_PARTNER_DEEP_LINK = DefinitionFactory(15)
        @JvmField val PARTNER_ONBOARDING = DefinitionFactory(16)
        @JvmField val PARTNER_API_CLIENT = DefinitionFactory(17)
        @JvmField val OBSERVE_CURRENT_USER = DefinitionFactory(18)
        @JvmField val CURRENT_USER_PROVIDER = DefinitionFactory(19)
        @JvmField val GET_CURRENT_USER = DefinitionFactory(20)
        @JvmField val SEARCH_DEPENDENCIES = DefinitionFactory(21)
        @JvmField val GET_PARTNER = DefinitionFactory(22)
        @JvmField val USER_DEPENDENCIES = DefinitionFactory(23)
        @JvmField val GET_USER_CUSTOM_LOCATION_FLOW = DefinitionFactory(24)
        @JvmField val USER_FLOW_PROVIDER = DefinitionFactory(25)
        @JvmField val GET_USER = DefinitionFactory(26)
        @JvmField val SET_SEARCH_FILTER = DefinitionFactory(27)
        /**
         * Id 29 has no branch of its own in invoke, so it reaches the else branch, which builds
         * RemovePartnerUseCase.
         */
        @JvmField val REMOVE_PARTNER = DefinitionFactory(29)
    }
}
