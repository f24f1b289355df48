/*
 * One function class stands in for many lambdas, chosen by the kind fixed at construction, and
 * both invoke overloads switch on it. Kinds 2 to 25 return a service object, mostly after casting
 * p1 to an iy.b_2 scope and calling scope.a with each dependency's class. Kinds 0, 1 and 26 to 28,
 * and any other value, cast the arguments to a composer and an Int, then run the two-argument
 * invoke, which emits a small piece of UI. Kind 5 keeps Mixpanel objects in static maps under a
 * lock, and kind 12 writes a static field, so both leave state behind.
 */
package app.modules

import accounts.AccountRepository
import accountservice.AccountService
import analytics.AppsFlyerTracker
import analytics.AttributionTracker
import analytics.EventTracker
import analytics.MixpanelTracker
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.Log
import appscope.AppCoroutineScope
import attribution.AttributionRepository
import buildconfig.BuildFlags
import cache.CacheManager
import cachestorage.CacheCleaner
import cachestorage.CacheStore
import chat.ChatEventBus
import chat.ChatManager
import com.appsflyer.AppsFlyerLib
import connectivity.NetworkMonitor
import conversions.ConversionReporter
import conversions.InstallReporter
import conversions.PurchaseReporter
import device.DeviceInfoProvider
import device.InstallationIdProvider
import dispatch.DispatcherProvider
import events.EventRepository
import java.util.concurrent.FutureTask
import kotlin.jvm.internal.Lambda
import lifecycle.AppLifecycleManager
import lifecycle.ForegroundState
import media.MediaUploader
import notifications.NotificationChannelManager
import palettehost.AppColorsProvider
import remote.ApiService
import serialization.JsonSerializer
import sessions.SessionManager
import sessions.SessionStorage
import settings.SettingsHolder
import so.nymph.android.data.DataRepository
import so.nymph.android.data.LocalDataSource
import so.nymph.shared.resources.ColorPalette
import so.nymph.shared.resources.IconResources
import storage.PreferencesStore
import theme.ThemeSpacing
import themelocals.ThemeLocals
import usecases.OnboardingUseCase
import usecases.ProfileUseCase
import usecases.RegistrationUseCase
import users.UserRepository
import users.UserSession

/**
 * Grouped lambdas selected by [kind]: factories for the dependency module
 * and small composable contents.
 */
class ModuleDefinitions(@JvmField val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * For the UI kinds p1 must be a composer and p2 a Number, which is unboxed to the Int changed
     * flags, so a Long 3 becomes 3. For kinds 2 to 25 p2 is never read. A kind that falls into
     * else, such as 29, still goes through the composer overload, so passing it a scope as p1
     * fails the cast with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            1 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            2 -> {
                val scope = p1 as iy.b_2
                // Each scope.a result is cast straight to the expected type, so a value of another
                // type fails here with ClassCastException rather than inside the constructor.
                val context = scope.a(null, Context::class, null) as Context
                val apiService = scope.a(null, ApiService::class, null) as ApiService
                val preferencesStore = scope.a(null, PreferencesStore::class, null) as PreferencesStore
                val dispatcherProvider = scope.a(null, DispatcherProvider::class, null) as DispatcherProvider
                return SessionManager(context, apiService, preferencesStore, dispatcherProvider)
            }
            3 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                return SessionStorage(context)
            }
            4 -> {
                val scope = p1 as iy.b_2
                val eventRepository = scope.a(null, EventRepository::class, null) as EventRepository
                return EventTracker(eventRepository)
            }
            5 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                val token = BuildFlags.mixpanelToken
                var mixpanel: om.o_2? = null
                // A null token skips the whole lookup and creation block.
                if (token != null) {
                    // One instance per token and application context
                    val instances = om.o_2.j
                    // Locking the shared instances map serializes the one-time fill of om.o_2.l
                    // and the two-level lookup. Because of this, two threads asking for the same
                    // token and application context cannot both create and cache an object.
                    synchronized(instances) {
                        // Keying by applicationContext rather than the passed context means an
                        // Activity and its Application resolve to the same cache entry.
                        val applicationContext = context.applicationContext
                        // om.o_2.l is filled only on the first call with any token, and is then
                        // handed to every object created later, whatever its token.
                        if (om.o_2.l == null) {
                            om.o_2.l = om.o_2.k.g(context, "com.mixpanel.android.mpmetrics.ReferralInfo", null)
                        }
                        // Two-level cache from token to an inner map, and from application context
                        // to object. For example, a second call with the same token and context
                        // finds the cached object and skips creation, while a new token first gets
                        // an empty HashMap stored under it.
                        @Suppress("UNCHECKED_CAST")
                        var tokenInstances = instances.get(token) as MutableMap<Any?, Any?>?
                        if (tokenInstances == null) {
                            tokenInstances = HashMap()
                            instances.put(token, tokenInstances)
                        }
                        mixpanel = tokenInstances.get(applicationContext) as om.o_2?
                        if (mixpanel == null) {
                            // An object is created only when the app holds the INTERNET
                            // permission. In both other outcomes nothing is created or cached, so
                            // the next call with this token repeats the check.
                            val packageManager = applicationContext.packageManager
                            val packageName = applicationContext.packageName
                            val hasInternet: Boolean
                            if (packageManager != null && packageName != null) {
                                if (packageManager.checkPermission("android.permission.INTERNET", packageName)
                                    == PackageManager.PERMISSION_GRANTED
                                ) {
                                    hasInternet = true
                                } else {
                                    // Each failed check logs through xf.l_2.D under the
                                    // MixpanelAPI.ConfigurationChecker tag and leaves hasInternet
                                    // false.
                                    xf.l_2.D(
                                        "MixpanelAPI.ConfigurationChecker",
                                        "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!"
                                    )
                                    // The extra hint goes to Log.i only when xf.l_2.x(Log.INFO)
                                    // returns true, whereas the line before is always passed to
                                    // xf.l_2.D.
                                    if (xf.l_2.x(Log.INFO)) {
                                        Log.i(
                                            "MixpanelAPI.ConfigurationChecker",
                                            "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />"
                                        )
                                    }
                                    hasInternet = false
                                }
                            } else {
                                xf.l_2.D(
                                    "MixpanelAPI.ConfigurationChecker",
                                    "Can't check configuration when using a Context with null packageManager or packageName"
                                )
                                hasInternet = false
                            }
                            if (hasInternet) {
                                val referrerPreferences: FutureTask<*>? = om.o_2.l
                                // om.o_2.g runs only for a newly created object, before it is
                                // stored. By contrast, om.o_2.b below runs on every call that has
                                // a token, whether the object was cached or not.
                                val created = om.o_2(applicationContext, referrerPreferences, token)
                                mixpanel = created
                                om.o_2.g(context, created)
                                tokenInstances.put(applicationContext, created)
                            }
                        }
                        om.o_2.b(context)
                    }
                }
                // debug is the inverse of BuildFlags.isRelease. It is written both to om.j_2.r
                // and, as a level, to xf.l_2.c, and these static writes repeat on every run of
                // this kind.
                val debug = !BuildFlags.isRelease
                mixpanel!!.c
                om.j_2.r = debug
                // Log.VERBOSE is 2 in android.util.Log, and Int.MAX_VALUE is above every Log
                // priority constant, the highest of which is ASSERT at 7.
                xf.l_2.c = if (debug) Log.VERBOSE else Int.MAX_VALUE
                return mixpanel
            }
            6 -> {
                val scope = p1 as iy.b_2
                // Takes the om.o_2 object the scope supplies for that class instead of building
                // one.
                val mixpanel = scope.a(null, om.o_2::class, null) as om.o_2
                return MixpanelTracker(mixpanel)
            }
            7 -> {
                val scope = p1 as iy.b_2
                val application: Application
                // Any exception while fetching the Application, a failed cast included, is
                // replaced by n3.b_2 with the androidContext() hint and the value 4. The original
                // exception is not attached to it.
                try {
                    application = scope.a(null, Application::class, null) as Application
                } catch (e: Exception) {
                    throw n3.b_2(
                        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.",
                        4
                    )
                }
                val userRepository = scope.a(null, UserRepository::class, null) as UserRepository
                val profileUseCase = scope.a(null, ProfileUseCase::class, null) as ProfileUseCase
                val userSession = scope.a(null, UserSession::class, null) as UserSession
                val appScope = scope.a(null, AppCoroutineScope::class, null) as AppCoroutineScope
                return AppLifecycleManager(application, userRepository, profileUseCase, userSession, appScope)
            }
            8 -> {
                // Kinds 8, 10, 13 and 23 build their object without reading p1 or p2, so any
                // arguments are accepted, nulls included.
                return ForegroundState()
            }
            9 -> {
                val scope = p1 as iy.b_2
                // Here the context comes from xt.p_2.g(scope) rather than a scope.a call with the
                // Context class, as it also does in kinds 17, 19 and 21.
                val context = xt.p_2.g(scope)
                val serializer = scope.a(null, JsonSerializer::class, null) as JsonSerializer
                return DataRepository(context, serializer)
            }
            10 -> {
                return NetworkMonitor()
            }
            11 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                return DeviceInfoProvider(context)
            }
            12 -> {
                val holder = SettingsHolder()
                // Each run builds a fresh holder and overwrites the static
                // SettingsHolder.instance, so that field refers to the holder from the latest run.
                SettingsHolder.instance = holder
                return holder
            }
            13 -> {
                return InstallationIdProvider()
            }
            14 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                return ConversionReporter(context)
            }
            15 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                return InstallReporter(context)
            }
            16 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                return PurchaseReporter(context)
            }
            17 -> {
                val scope = p1 as iy.b_2
                val context = xt.p_2.g(scope)
                return LocalDataSource(context)
            }
            18 -> {
                // Returns the AppsFlyerLib singleton from getInstance, so every run yields the
                // same object; kinds 24 and 25 take their AppsFlyerLib from the scope instead.
                return AppsFlyerLib.getInstance()
            }
            19 -> {
                val scope = p1 as iy.b_2
                val context = xt.p_2.g(scope)
                return NotificationChannelManager(context)
            }
            20 -> {
                val scope = p1 as iy.b_2
                val accountRepository = scope.a(null, AccountRepository::class, null) as AccountRepository
                return AccountService(accountRepository)
            }
            21 -> {
                val scope = p1 as iy.b_2
                val context = xt.p_2.g(scope)
                val registrationUseCase = scope.a(null, RegistrationUseCase::class, null) as RegistrationUseCase
                val onboardingUseCase = scope.a(null, OnboardingUseCase::class, null) as OnboardingUseCase
                val userSession = scope.a(null, UserSession::class, null) as UserSession
                val mediaUploader = scope.a(null, MediaUploader::class, null) as MediaUploader
                return ChatManager(context, registrationUseCase, onboardingUseCase, userSession, mediaUploader)
            }
            22 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                val cacheStore = scope.a(null, CacheStore::class, null) as CacheStore
                val cacheCleaner = scope.a(null, CacheCleaner::class, null) as CacheCleaner
                return CacheManager(context, cacheStore, cacheCleaner)
            }
            23 -> {
                return ChatEventBus()
            }
            24 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                val preferencesStore = scope.a(null, PreferencesStore::class, null) as PreferencesStore
                val attributionRepository = scope.a(null, AttributionRepository::class, null) as AttributionRepository
                val appScope = scope.a(null, AppCoroutineScope::class, null) as AppCoroutineScope
                val lib = scope.a(null, AppsFlyerLib::class, null) as AppsFlyerLib
                return AttributionTracker(context, preferencesStore, attributionRepository, appScope, lib)
            }
            25 -> {
                val scope = p1 as iy.b_2
                val context = scope.a(null, Context::class, null) as Context
                val lib = scope.a(null, AppsFlyerLib::class, null) as AppsFlyerLib
                return AppsFlyerTracker(context, lib)
            }
            26 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            27 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            28 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Composable bodies for the UI kinds, each starting with the same skip check. changed and 0xb
     * keeps bits 0, 1 and 3, and equals 2 only when bit 1 is set and bits 0 and 3 are clear. For
     * example, changed 2 or 6 gives 2, while 3 gives 3 and 10 gives 10. Only on that match is
     * impl.A() consulted, and if it returns true the body calls impl.O() and emits nothing.
     */
    fun invoke(composer: h1.j_2, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as h1.n_2
                    if (impl.A()) {
                        impl.O()
                        return
                    }
                }
                val modifier = t1.j_2.a
                val impl = composer as h1.n_2
                // impl.U and impl.s(false) bracket only the read of LocalSpacing; kind 26 wraps
                // its colour read in the same pair under a different key.
                impl.U(-358563280)
                val spacing = impl.l(ThemeLocals.LocalSpacing) as ThemeSpacing
                impl.s(false)
                // The modifier from t1.j_2.a is sized with spacing.iconSize, and the icon is drawn
                // with an empty string as its second argument.
                val sized = androidx.compose.foundation.layout.e_2.n(modifier, spacing.iconSize)
                f1.i1_2.a(j9.h_2.J(IconResources.sizedIcon.a, composer), "", sized, 0L, composer, 56, 8)
                return
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as h1.n_2
                    if (impl.A()) {
                        impl.O()
                        return
                    }
                }
                val painter: c2.b_2 = j9.h_2.J(IconResources.tintedImage.a, composer)
                val colors = AppColorsProvider.current(composer, 6)
                val sdk = Build.VERSION.SDK_INT
                // The same tint feeds both the platform filter and the z1.k_2 wrapper given to the
                // image call, and both branches use mode index 5.
                val tint = colors.iconTint
                val filter: ColorFilter
                // Blend mode filters exist from API 29; older versions use PorterDuff
                if (sdk >= 29) {
                    // From API 29 the filter comes from z1.l_2.a.a, built from the tint and 5
                    // directly.
                    filter = z1.l_2.a.a(tint, 5)
                } else {
                    // Below API 29, a_2.w turns the tint into the int colour for
                    // PorterDuffColorFilter, and a_2.y maps the same 5 to a PorterDuff.Mode.
                    val argb = androidx.compose.ui.graphics.a_2.w(tint)
                    val mode: PorterDuff.Mode = androidx.compose.ui.graphics.a_2.y(5)
                    filter = PorterDuffColorFilter(argb, mode)
                }
                androidx.compose.foundation.a_2.c(
                    painter, null, null, null, null, 0.0f, z1.k_2(tint, 5, filter), composer,
                    56, 60
                )
                return
            }
            26 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as h1.n_2
                    if (impl.A()) {
                        impl.O()
                        return
                    }
                }
                val impl = composer as h1.n_2
                impl.U(-914630975)
                // The icon colour is read from ColorPalette.colors.iconColor through ej.b_2.q
                // inside the U and s pair, then passed with the painter to b1.b4_2.a.
                val color = ej.b_2.q(ColorPalette.colors.iconColor, impl)
                impl.s(false)
                b1.b4_2.a(j9.h_2.J(IconResources.coloredIcon.a, composer), null, null, color, composer, 56, 4)
                return
            }
            27 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as h1.n_2
                    if (impl.A()) {
                        impl.O()
                        return
                    }
                }
                // Kinds 27 and 28 make the same xf.l_2.b call and differ only in the lz.b_2 value
                // (j here, k below) and the two trailing Int constants, 48 and 29 here against 432
                // and 25.
                xf.l_2.b(null, lz.b_2.j, false, null, 0L, composer, 48, 29)
                return
            }
            28 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as h1.n_2
                    if (impl.A()) {
                        impl.O()
                        return
                    }
                }
                xf.l_2.b(null, lz.b_2.k, false, null, 0L, composer, 432, 25)
                return
            }
            else -> {
                // Kind 29 and every kind without its own branch, including 2 to 25 if called
                // directly, draw nothing. The body only runs the skip check and returns, whatever
                // A() reports.
                if ((changed and 0xb) == 2) {
                    val impl = composer as h1.n_2
                    if (impl.A()) {
                        impl.O()
                    }
                }
                return
            }
        }
    }

    /**
     * Shared preset objects, each holding only its kind. No field here uses kinds 27 or 28, and
     * PlaceholderContent uses 29, which reaches the else branch of both invoke methods.
     */
    companion object {
        /**
         * Only the number passed to the constructor decides behaviour. For example,
         * TitleTextContent runs the kind 0 branch, which draws a sized icon.
         */
        @JvmField val TitleTextContent = ModuleDefinitions(0)
        @JvmField val TintedIconContent = ModuleDefinitions(1)
        @JvmField val ContextServiceDefinition = ModuleDefinitions(2)
        @JvmField val ContextOnlyDefinition = ModuleDefinitions(3)
        @JvmField val TrackerDefinition = ModuleDefinitions(4)
        @JvmField val MixpanelDefinition = ModuleDefinitions(5)
        @JvmField val MixpanelDependentDefinition = ModuleDefinitions(6)
        @JvmField val ApplicationServiceDefinition = ModuleDefinitions(7)
        @JvmField val EmptyServiceDefinition = ModuleDefinitions(8)
        @JvmField val DataStoreDefinition = ModuleDefinitions(9)
        @JvmField val PlainServiceDefinition = ModuleDefinitions(10)
        @JvmField val DeviceInfoDefinition = ModuleDefinitions(11)
        @JvmField val SettingsHolderDefinition = ModuleDefinitions(12)
        @JvmField val SimpleServiceDefinition = ModuleDefinitions(13)
        @JvmField val ContextVzDefinition = ModuleDefinitions(14)
        @JvmField val ContextVzBDefinition = ModuleDefinitions(15)
        @JvmField val ContextVzCDefinition = ModuleDefinitions(16)
        @JvmField val ContextStoreDefinition = ModuleDefinitions(17)
        @JvmField val AppsFlyerDefinition = ModuleDefinitions(18)
        @JvmField val ContextHzDefinition = ModuleDefinitions(19)
        @JvmField val AccountServiceDefinition = ModuleDefinitions(20)
        @JvmField val ContextIzDefinition = ModuleDefinitions(21)
        @JvmField val ContextCacheDefinition = ModuleDefinitions(22)
        @JvmField val EmptyIzDefinition = ModuleDefinitions(23)
        @JvmField val AnalyticsDefinition = ModuleDefinitions(24)
        @JvmField val AppsFlyerContextDefinition = ModuleDefinitions(25)
        @JvmField val TextStyleContent = ModuleDefinitions(26)
        @JvmField val PlaceholderContent = ModuleDefinitions(29)
    }
}
