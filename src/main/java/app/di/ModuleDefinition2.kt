/*
 * Builds the like, chat, nomenclature, notification-settings and registration objects for a Koin
 * scope, one new object per call. A single class stands for all of them. Each companion constant
 * is an instance fixed to one kind number, and invoke switches on that number. For every kind
 * except 21, invoke casts its first argument to a Scope, asks the scope for each constructor
 * argument by class, and returns the newly built object. The second argument is never read, and no
 * state is shared between calls beyond the immutable kind field.
 */
package app.di

import app.account.ChatRepository
import app.account.LikeRepository
import app.account.NomenclatureRepository
import app.account.NotificationSettingsRepository
import app.account.RegisterRepository
import api.ChatApiClient
import api.LikesClient
import api.NomenclatureClient
import app.datevalidation.DateValidator
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher
import app.likes.LikeDependencies
import app.likes.LikeScreenDependencies
import app.likes.LikesStateFlow
import app.likes.LoadLikesUseCase
import app.likes.OpenChatUseCase
import app.likes.GetRemainingXtraLikesFlowUseCase
import app.likes.GetMatchedUsersUseCase
import selvezo.GetAllDatingCompositionsUseCase
import selvezo.GetAllGendersUseCase
import selvezo.GetAllSexualitiesUseCase
import selvezo.GetDatingIntentionsUseCase
import selvezo.GetDesiresUseCase
import selvezo.GetLocationsUseCase
import selvezo.GetRelationshipStylesUseCase
import selvezo.GetReportReasonsUseCase
import selvezo.GetRolePreferencesUseCase
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.notificationsettings.NotificationSettingsDependencies
import app.notificationsettings.UpdateNotificationSettingsUseCase
import app.onboarding.GetCurrentUserLocationUseCase
import app.onboarding.RequestPhoneOtpUseCase
import payment.PaymentRepository
import app.profile.update.UpdateDatingIntentionsAction
import app.profile.update.UpdateRelationshipStylesAction
import app.profile.update.UpdateRolePreferenceAction
import app.settings.LocationManager
import io.ktor.client.HttpClient
import app.startup.ErrorTracker

/**
 * Extends kotlin.jvm.internal.Lambda with arity 2 and implements Function2, so an instance can be
 * passed wherever a two-argument function of Any is expected. Kind is fixed at construction and
 * selects the branch invoke runs. Nothing stops construction with a number outside 0..27, but
 * invoking such an instance throws.
 */
class ModuleDefinition2(@JvmField val kind: Int) : Lambda<Any>(2), Function2<Any, Any, Any> {
    /**
     * Holds one shared instance per kind 0..27, each named for what its branch builds. For
     * example, getLocationsUseCase holds 13, so getLocationsUseCase(scope, x) returns a new
     * GetLocationsUseCase. Each constant's number matches its branch, so renumbering one means
     * changing both.
     */
    companion object {
        @JvmField val likeDependencies = ModuleDefinition2(0)
        @JvmField val loadLikesUseCase = ModuleDefinition2(1)
        @JvmField val likeScreenDependencies = ModuleDefinition2(2)
        @JvmField val getMatchedUsersUseCase = ModuleDefinition2(3)
        @JvmField val getRemainingXtraLikesFlowUseCase = ModuleDefinition2(4)
        @JvmField val chatApiClient = ModuleDefinition2(5)
        @JvmField val likesStateFlow = ModuleDefinition2(6)
        @JvmField val openChatUseCase = ModuleDefinition2(7)
        @JvmField val getAllDatingCompositionsUseCase = ModuleDefinition2(8)
        @JvmField val getAllGendersUseCase = ModuleDefinition2(9)
        @JvmField val getAllSexualitiesUseCase = ModuleDefinition2(10)
        @JvmField val getDatingIntentionsUseCase = ModuleDefinition2(11)
        @JvmField val getDesiresUseCase = ModuleDefinition2(12)
        @JvmField val getLocationsUseCase = ModuleDefinition2(13)
        @JvmField val getRelationshipStylesUseCase = ModuleDefinition2(14)
        @JvmField val getReportReasonsUseCase = ModuleDefinition2(15)
        @JvmField val likesClient = ModuleDefinition2(16)
        @JvmField val getRolePreferencesUseCase = ModuleDefinition2(17)
        @JvmField val notificationSettingsDependencies = ModuleDefinition2(18)
        @JvmField val fetchNotificationSettingsUseCase = ModuleDefinition2(19)
        @JvmField val updateNotificationSettingsUseCase = ModuleDefinition2(20)
        @JvmField val dateValidator = ModuleDefinition2(21)
        @JvmField val updateDatingIntentionsAction = ModuleDefinition2(22)
        @JvmField val updateRelationshipStylesAction = ModuleDefinition2(23)
        @JvmField val updateRolePreferenceAction = ModuleDefinition2(24)
        @JvmField val requestPhoneOtpUseCase = ModuleDefinition2(25)
        @JvmField val getCurrentUserLocationUseCase = ModuleDefinition2(26)
        @JvmField val nomenclatureClient = ModuleDefinition2(27)
    }

    // Kinds 0..27 build one dependency from the scope; the rest are composable content.
    override fun invoke(scope: Any, context: Any): Any {
        // Negative kinds and kinds of 28 or more reach the final case, which throws
        // IllegalStateException with the kind in its message.
        when (kind) {
            0 -> {
                // Throws ClassCastException if the caller passes anything other than a
                // Scope. Every branch except 21 depends on this cast.
                val scope1 = scope as Scope
                // Named arguments are evaluated in written order, so the LikeRepository lookup
                // runs before the ErrorTracker lookup. If the scope has no definition for either,
                // Koin's get throws and nothing is constructed.
                return LikeDependencies(likeRepository = scope1.get(LikeRepository::class), errorTracker = scope1.get(ErrorTracker::class))
            }
            
            1 -> {
                val scope1 = scope as Scope
                // Kinds 3, 7, 8..15, 17, 19, 20 and 22..25 share this dispatcher-plus-repository
                // shape. The CoroutineDispatcher is requested by class alone, with no qualifier,
                // so they all receive whichever dispatcher the scope resolves for that class.
                return LoadLikesUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), likesRepository = scope1.get(LikeRepository::class))
            }
            
            2 -> {
                val scope1 = scope as Scope
                // Uses the same two lookups as kind 0 but returns a LikeScreenDependencies, so the
                // two kinds are not interchangeable even though their inputs match.
                return LikeScreenDependencies(likeRepository = scope1.get(LikeRepository::class), errorTracker = scope1.get(ErrorTracker::class))
            }
            
            3 -> {
                val scope1 = scope as Scope
                return GetMatchedUsersUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), likesRepository = scope1.get(LikeRepository::class))
            }
            
            4 -> {
                val scope1 = scope as Scope
                // Kinds 0, 2, 4, 6, 18 and 26 are the ones that take an ErrorTracker, always as
                // their second argument. Here it is paired with PaymentRepository.
                return GetRemainingXtraLikesFlowUseCase(paymentRepository = scope1.get(PaymentRepository::class), errorTracker = scope1.get(ErrorTracker::class))
            }
            
            5 -> {
                val scope1 = scope as Scope
                // ChatApiClient, LikesClient and NomenclatureClient all take the HttpClient the scope returns,
                // so they share its configuration.
                return ChatApiClient(httpClient = scope1.get(HttpClient::class))
            }
            
            6 -> {
                val scope1 = scope as Scope
                // Takes the repository and error tracker but no dispatcher, unlike the use cases
                // around it.
                return LikesStateFlow(likesRepository = scope1.get(LikeRepository::class), errorTracker = scope1.get(ErrorTracker::class))
            }
            
            7 -> {
                val scope1 = scope as Scope
                return OpenChatUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), chatRepository = scope1.get(ChatRepository::class))
            }
            
            8 -> {
                val scope1 = scope as Scope
                // Kinds 8 through 15 and 17 all read from NomenclatureRepository with the same
                // dispatcher and differ only in the class constructed. Adding another such lookup
                // means a new kind number, a companion constant and a branch of this shape.
                return GetAllDatingCompositionsUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            9 -> {
                val scope1 = scope as Scope
                return GetAllGendersUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            10 -> {
                val scope1 = scope as Scope
                return GetAllSexualitiesUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            11 -> {
                val scope1 = scope as Scope
                return GetDatingIntentionsUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            12 -> {
                val scope1 = scope as Scope
                return GetDesiresUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            13 -> {
                val scope1 = scope as Scope
                return GetLocationsUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            14 -> {
                val scope1 = scope as Scope
                return GetRelationshipStylesUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            15 -> {
                val scope1 = scope as Scope
                return GetReportReasonsUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            16 -> {
                val scope1 = scope as Scope
                return LikesClient(httpClient = scope1.get(HttpClient::class))
            }
            
            17 -> {
                val scope1 = scope as Scope
                return GetRolePreferencesUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), nomenclatureRepository = scope1.get(NomenclatureRepository::class))
            }
            
            18 -> {
                val scope1 = scope as Scope
                // Kinds 18, 19 and 20 all take NotificationSettingsRepository. Kind 18 pairs it
                // with ErrorTracker, while 19 and 20 pair it with the dispatcher.
                return NotificationSettingsDependencies(notificationSettingsRepository = scope1.get(NotificationSettingsRepository::class), errorTracker = scope1.get(ErrorTracker::class))
            }
            
            19 -> {
                val scope1 = scope as Scope
                return FetchNotificationSettingsUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), notificationSettingsRepository = scope1.get(NotificationSettingsRepository::class))
            }
            
            20 -> {
                val scope1 = scope as Scope
                return UpdateNotificationSettingsUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), notificationSettingsRepository = scope1.get(NotificationSettingsRepository::class))
            }
            
            21 -> {
                // DateValidator takes no constructor arguments, so this branch never reads scope.
                // Invoking kind 21 with a non-Scope first argument still succeeds, while every
                // other kind would throw on its cast.
                return DateValidator()
            }
            
            22 -> {
                val scope1 = scope as Scope
                // Kinds 22 to 25 each take the dispatcher first and RegisterRepository second.
                return UpdateDatingIntentionsAction(dispatcher = scope1.get(CoroutineDispatcher::class), registerRepository = scope1.get(RegisterRepository::class))
            }
            
            23 -> {
                val scope1 = scope as Scope
                return UpdateRelationshipStylesAction(dispatcher = scope1.get(CoroutineDispatcher::class), registerRepository = scope1.get(RegisterRepository::class))
            }
            
            24 -> {
                val scope1 = scope as Scope
                return UpdateRolePreferenceAction(dispatcher = scope1.get(CoroutineDispatcher::class), registerRepository = scope1.get(RegisterRepository::class))
            }
            
            25 -> {
                val scope1 = scope as Scope
                return RequestPhoneOtpUseCase(dispatcher = scope1.get(CoroutineDispatcher::class), registerRepository = scope1.get(RegisterRepository::class))
            }
            
            26 -> {
                val scope1 = scope as Scope
                // Gets a LocationManager from the scope instead of a dispatcher. A missing
                // LocationManager definition makes get throw before the use case is built.
                return GetCurrentUserLocationUseCase(locationManager = scope1.get(LocationManager::class), errorTracker = scope1.get(ErrorTracker::class))
            }
            
            27 -> {
                val scope1 = scope as Scope
                // This is the last kind with a branch. A companion constant added past 27 needs
                // its own branch here, since the next case throws.
                return NomenclatureClient(httpClient = scope1.get(HttpClient::class))
            }
            
            // Kind 28 and up (the composable content this class also served: a spacer and a
            // sample confirm dialog, on obfuscated Compose internals) stay in
            // left-out/app/di/ModuleDefinition2.kt: see README.
            else -> throw IllegalStateException("ModuleDefinition2 kind $kind stays out")
        }
    }
}
