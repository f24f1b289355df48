package app.di

import app.account.ChatRepository
import app.account.LikeRepository
import app.account.NomenclatureRepository
import app.account.NotificationSettingsRepository
import account.RegisterRepository
import androidx.compose.foundation.layout.FillElement
import api.ChatApi2
import api.LikesClient
import api.NomenclatureClient
import colors.ColorResolver
import confirm.ConfirmDialogCallbacks
import app.datevalidation.DateValidator
import app.modules.ConfirmDialogKt
import app.dispatch.ModuleScope
import errors.ComposeErrors
import compose.runtime.j_2
import compose.runtime.k2_2
import compose.runtime.n_2
import compose.runtime.s0_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher
import app.likes.LikeDependencies
import app.likes.LikeScreenDependencies
import app.likes.LikesStateFlow
import app.likes.LoadLikesUseCase
import app.likes.OpenChatUseCase
import app.likes.PaymentStatusFlow
import app.likes.UpdateLikesUseCase
import selvezo.NomenclatureToggleA
import selvezo.NomenclatureToggleB
import selvezo.NomenclatureToggleC
import selvezo.NomenclatureToggleD
import selvezo.NomenclatureToggleE
import selvezo.NomenclatureToggleF
import selvezo.NomenclatureToggleG
import selvezo.NomenclatureToggleH
import selvezo.NomenclatureToggleI
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.notificationsettings.NotificationSettingsDependencies
import app.notificationsettings.UpdateNotificationSettingsUseCase
import app.onboarding2.GetCurrentUserLocationUseCase
import app.onboarding2.RequestPhoneOtpUseCase
import payment.PaymentRepository
import app.profile.update.UpdateDatingIntentionsAction
import app.profile.update.UpdateRelationshipStylesAction
import app.profile.update.UpdateRolePreferenceAction
import settings.LocationManager
import so.nymph.shared.resources.ColorPalette
import spacing.ThemeSpacing
import http.client.c_2
import app.startup.ErrorTracker
import app.theme2.AppTheme

/**
 * One function object serves many registrations: kind picks which dependency or composable body
 * runs. The instance holds no state other than kind.
 */
class ModuleDefinition2(@JvmField val kind: Int) : Lambda<Any>(2), Function2<Any, Any, Any> {
    companion object {
        /**
         * One shared instance per kind. A new kind needs both a constant here and a branch in
         * invoke, or it falls through to the composable path.
         */
        @JvmField val definition0 = ModuleDefinition2(0)
        @JvmField val definition1 = ModuleDefinition2(1)
        @JvmField val definition2 = ModuleDefinition2(2)
        @JvmField val definition3 = ModuleDefinition2(3)
        @JvmField val definition4 = ModuleDefinition2(4)
        @JvmField val definition5 = ModuleDefinition2(5)
        @JvmField val definition6 = ModuleDefinition2(6)
        @JvmField val definition7 = ModuleDefinition2(7)
        @JvmField val definition8 = ModuleDefinition2(8)
        @JvmField val definition9 = ModuleDefinition2(9)
        @JvmField val definition10 = ModuleDefinition2(10)
        @JvmField val definition11 = ModuleDefinition2(11)
        @JvmField val definition12 = ModuleDefinition2(12)
        @JvmField val definition13 = ModuleDefinition2(13)
        @JvmField val definition14 = ModuleDefinition2(14)
        @JvmField val definition15 = ModuleDefinition2(15)
        @JvmField val definition16 = ModuleDefinition2(16)
        @JvmField val definition17 = ModuleDefinition2(17)
        @JvmField val definition18 = ModuleDefinition2(18)
        @JvmField val definition19 = ModuleDefinition2(19)
        @JvmField val definition20 = ModuleDefinition2(20)
        @JvmField val definition21 = ModuleDefinition2(21)
        @JvmField val definition22 = ModuleDefinition2(22)
        @JvmField val definition23 = ModuleDefinition2(23)
        @JvmField val definition24 = ModuleDefinition2(24)
        @JvmField val definition25 = ModuleDefinition2(25)
        @JvmField val definition26 = ModuleDefinition2(26)
        @JvmField val definition27 = ModuleDefinition2(27)
        @JvmField val definition28 = ModuleDefinition2(28)
    }

    // Kinds 0..27 build one dependency from the scope; the rest are composable content.
    override fun invoke(scope: Any, context: Any): Any {
        // Any kind outside 0..27 reaches the else branch. That includes 28 and any larger value
        // passed to the constructor.
        when (kind) {
            0 -> {
                // Throws ClassCastException if the caller passes anything other than a
                // ModuleScope. Every branch except 21 depends on this cast.
                val scope1 = scope as ModuleScope
                // Each lookup passes only a class, with the other two arguments null. Every
                // consumer of LikeRepository gets whatever the scope binds to that class.
                return LikeDependencies(likeRepository = scope1.get<LikeRepository>(null, LikeRepository::class, null), errorTracker = scope1.get<ErrorTracker>(null, ErrorTracker::class, null))
            }
            
            1 -> {
                val scope1 = scope as ModuleScope
                // Dispatcher-based use cases all take the single CoroutineDispatcher the scope
                // returns for that class, so changing that binding moves all of them at once.
                return LoadLikesUseCase(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), likeRepository = scope1.get<LikeRepository>(null, LikeRepository::class, null))
            }
            
            2 -> {
                val scope1 = scope as ModuleScope
                return LikeScreenDependencies(likeRepository = scope1.get<LikeRepository>(null, LikeRepository::class, null), errorTracker = scope1.get<ErrorTracker>(null, ErrorTracker::class, null))
            }
            
            3 -> {
                val scope1 = scope as ModuleScope
                return UpdateLikesUseCase(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), likeRepository = scope1.get<LikeRepository>(null, LikeRepository::class, null))
            }
            
            4 -> {
                val scope1 = scope as ModuleScope
                return PaymentStatusFlow(paymentRepository = scope1.get<PaymentRepository>(null, PaymentRepository::class, null), errorTracker = scope1.get<ErrorTracker>(null, ErrorTracker::class, null))
            }
            
            5 -> {
                val scope1 = scope as ModuleScope
                // ChatApi2, LikesClient and NomenclatureClient all take the c_2 the scope returns,
                // so they share its configuration.
                return ChatApi2(httpClient = scope1.get<c_2>(null, c_2::class, null))
            }
            
            6 -> {
                val scope1 = scope as ModuleScope
                return LikesStateFlow(likeRepository = scope1.get<LikeRepository>(null, LikeRepository::class, null), errorTracker = scope1.get<ErrorTracker>(null, ErrorTracker::class, null))
            }
            
            7 -> {
                val scope1 = scope as ModuleScope
                return OpenChatUseCase(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), chatRepository = scope1.get<ChatRepository>(null, ChatRepository::class, null))
            }
            
            8 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleA(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            9 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleB(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            10 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleC(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            11 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleD(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            12 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleE(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            13 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleF(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            14 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleG(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            15 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleH(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            16 -> {
                val scope1 = scope as ModuleScope
                return LikesClient(httpClient = scope1.get<c_2>(null, c_2::class, null))
            }
            
            17 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureToggleI(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), nomenclatureRepository = scope1.get<NomenclatureRepository>(null, NomenclatureRepository::class, null))
            }
            
            18 -> {
                val scope1 = scope as ModuleScope
                return NotificationSettingsDependencies(notificationSettingsRepository = scope1.get<NotificationSettingsRepository>(null, NotificationSettingsRepository::class, null), errorTracker = scope1.get<ErrorTracker>(null, ErrorTracker::class, null))
            }
            
            19 -> {
                val scope1 = scope as ModuleScope
                return FetchNotificationSettingsUseCase(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), notificationSettingsRepository = scope1.get<NotificationSettingsRepository>(null, NotificationSettingsRepository::class, null))
            }
            
            20 -> {
                val scope1 = scope as ModuleScope
                return UpdateNotificationSettingsUseCase(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), notificationSettingsRepository = scope1.get<NotificationSettingsRepository>(null, NotificationSettingsRepository::class, null))
            }
            
            21 -> {
                // Needs nothing from the scope, so scope is never cast here and may be of any
                // type.
                return DateValidator()
            }
            
            22 -> {
                val scope1 = scope as ModuleScope
                return UpdateDatingIntentionsAction(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), registerRepository = scope1.get<RegisterRepository>(null, RegisterRepository::class, null))
            }
            
            23 -> {
                val scope1 = scope as ModuleScope
                return UpdateRelationshipStylesAction(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), registerRepository = scope1.get<RegisterRepository>(null, RegisterRepository::class, null))
            }
            
            24 -> {
                val scope1 = scope as ModuleScope
                return UpdateRolePreferenceAction(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), registerRepository = scope1.get<RegisterRepository>(null, RegisterRepository::class, null))
            }
            
            25 -> {
                val scope1 = scope as ModuleScope
                return RequestPhoneOtpUseCase(dispatcher = scope1.get<CoroutineDispatcher>(null, CoroutineDispatcher::class, null), registerRepository = scope1.get<RegisterRepository>(null, RegisterRepository::class, null))
            }
            
            26 -> {
                val scope1 = scope as ModuleScope
                return GetCurrentUserLocationUseCase(locationManager = scope1.get<LocationManager>(null, LocationManager::class, null), errorTracker = scope1.get<ErrorTracker>(null, ErrorTracker::class, null))
            }
            
            27 -> {
                val scope1 = scope as ModuleScope
                return NomenclatureClient(httpClient = scope1.get<c_2>(null, c_2::class, null))
            }
            
            else -> {
                // The composable path reuses the two-argument shape: scope must be a j_2 and
                // context a Number holding the changed flags. Otherwise the cast throws. The
                // caller always gets Unit back.
                this.invoke(scope as j_2, (context as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Only kind 28 draws the spacer. Every other kind reaching this method, including 0..27 if
     * called directly, renders the dialog box.
     */
    operator fun invoke(`$composer`: j_2, `$changed`: Int) {
        when (kind) {
            28 -> {
                // Spacer sized by the theme gap
                val composer = `$composer` as n_2
                // 11 is binary 1011. The body is skipped only when the masked flags equal exactly
                // 2 and composer.A() is true. For example, changed = 2 gives 2 and may skip, while
                // changed = 3 gives 3 and always runs the body.
                if ((`$changed` and 11) != 2 || !composer.A()) {
                    val modifier = t1.j_2.a
                    // The spacing lookup sits between this call and s(false). Keep the pair
                    // together with nothing else inside, and keep the integer key unchanged.
                    composer.U(-358563280)
                    // Whatever darkColorsLocal holds is cast to ThemeSpacing. A value of any other
                    // type there throws ClassCastException during composition.
                    val spacing = composer.l(AppTheme.darkColorsLocal) as ThemeSpacing
                    composer.s(false)
                    androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.e_2.h(modifier, spacing.gap), `$composer`)
                } else {
                    composer.O()
                }
            }
            
            else -> {
                // Full-size box with a background color hosting a sample confirm dialog
                val composer = `$composer` as n_2
                // Same skip rule as the spacer. With changed = 2 and composer.A() true, nothing
                // below runs.
                if ((`$changed` and 11) != 2 || !composer.A()) {
                    val fill: FillElement = androidx.compose.foundation.layout.e_2.c
                    composer.U(-914630975)
                    // The background color is resolved inside its own U/s(false) pair before the
                    // modifier is built, so the modifier always carries the resolved color.
                    val color = ColorResolver.resolve(ColorPalette.colors.background, composer)
                    composer.s(false)
                    val modifier = androidx.compose.foundation.a_2.f(fill, color)
                    composer.U(733328855)
                    val boxMeasurePolicy = r0.q_2.c(wf.c_2.n, false, composer)
                    composer.U(-1323940314)
                    // Read before any node work so the comparison further down sees the hash from
                    // before this pass.
                    val currentCompositeKeyHash = composer.P
                    val currentCompositionLocalMap = composer.o()
                    val factory = o2.h_2.b
                    val materializeModifier = androidx.compose.ui.layout.a_2.i(modifier)
                    // This content only composes under an applier of type h1.d_2. Any other
                    // applier reaches invalidApplier before a node is touched.
                    if (composer.a !is h1.d_2) {
                        ComposeErrors.invalidApplier()
                    }

                    composer.X()
                    // factory is used only on the composer.O branch; the other branch calls j0()
                    // instead.
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.j0()
                    }

                    // Measure policy first, then the composition-local map; both are written
                    // through the same helper with different setters.
                    com.bumptech.glide.f_2.f0(composer, boxMeasurePolicy, o2.h_2.f)
                    com.bumptech.glide.f_2.f0(composer, currentCompositionLocalMap, o2.h_2.e)
                    val setCompositeKeyHash = o2.h_2.i
                    // The hash is written only on the composer.O branch or when the stored value
                    // differs. An unchanged hash is not written again.
                    if (composer.O || composer.J() != currentCompositeKeyHash) {
                        s0_2.v(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
                    }

                    // The dialog call comes between this call and s0_2.B. Moving it outside that
                    // range takes it out of this box's content.
                    s0_2.x(0, materializeModifier, k2_2(composer), composer, 2058660585)
                    // The texts are fixed literals, so this always shows the same dialog. The
                    // trailing integers accompany the argument list and must be kept in step with
                    // it if arguments change.
                    ConfirmDialogKt.showConfirmDialog(
                        "Title", "This is description", "Yes", "Cancel", ConfirmDialogCallbacks.onConfirm, ConfirmDialogCallbacks.onCancel, null, 0L, 0L, null, false, composer, 224694, 0, 1984
                    )
                    // Must run after the dialog, closing what this box opened above. Its flags are
                    // passed as they stand.
                    s0_2.B(composer, false, true, false, false)
                } else {
                    composer.O()
                }
            }
        }
    }
}
