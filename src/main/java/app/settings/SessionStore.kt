/*
 * Keeps the signed-in session in a preference store named "userSettings": tokens, last location,
 * swipe counts, subscription and push-token state. Getters rebuild their values from storage keys
 * on each call, while MutableStateFlows, created lazily and seeded from storage on first access,
 * publish changes; each writer stores first and then pushes the re-read value, so subscribers see
 * what storage holds. sync empties the store and republishes every seeded flow, and the emitter
 * extensions in this package reach the location and counter flows through their internal lazies.
 */
package app.settings

import app.dating.Location
import app.dating.Tokens

import app.settings.PermissionManager
import app.swipe.FetchResult
import billing.SubscriptionInfo
import billing.SubscriptionType
import config.SettingsProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock
import preferences.PreferencesProvider
import preferences.PreferenceStore
import preferences.clearSharedPreferences
import subscription.boost.Syncable

class SessionStore(val settingsProvider: SettingsProvider, val permissionManager: PermissionManager) :
    Syncable, CoroutineScope {

    /**
     * Loading the provider and opening the store wait until getStorage is first called; every flow
     * seed and getter goes through it.
     */
    private val userSettingsLazy: Lazy<PreferencesProvider> = lazy(settingsProvider::load)
    private val storageLazy = lazy { userSettingsLazy.value.openPreferences("userSettings") }
    internal val locationFlowLazy = lazy { MutableStateFlow(getLocation()) }
    private val interestsFlowLazy = lazy { locationFlowLazy.value }
    private val swipeCountFlowLazy = lazy { MutableStateFlow(getSwipeCount()) }
    private val onboardingFlowLazy = lazy { swipeCountFlowLazy.value }
    /**
     * Starts at 0 and has no storage key; only emits such as emitMaxAge change it, so its value
     * starts over with each new SessionStore.
     */
    internal val sessionLazy = lazy { MutableStateFlow(0) }
    private val tokenFlowLazy = lazy { sessionLazy.value }
    private val onboardingFinishedFlowLazy =
        lazy { MutableStateFlow(getStorage().getBoolean("onboarding_flow_finished", false) && getTokens().authToken!!.length > 0) }
    private val subscriptionStateLazy =
        lazy { MutableStateFlow(getSubscription()?.type.let(SubscriptionType.Companion::from)) }
    private val dealBreakerFlowLazy = lazy { subscriptionStateLazy.value }

    fun getStorage(): PreferenceStore = storageLazy.value

    /** The membership the stored subscription gives, now and after each change. */
    val subscriptionTypeFlow: StateFlow<SubscriptionType> get() = subscriptionStateLazy.value
    /** The logout wipe (SyncRunner): empties storage, then publishes the emptied session (signed out). */
    override suspend fun sync() {
        clear()
        // Reading each lazy's value also creates any flow not yet used, seeded from the already
        // emptied store.
        locationFlowLazy.value.value = getLocation()
        swipeCountFlowLazy.value.value = getSwipeCount()
        onboardingFinishedFlowLazy.value.value =
            getStorage().getBoolean("onboarding_flow_finished", false) && getTokens().authToken.isNotEmpty()
        subscriptionStateLazy.value.value = getSubscription()?.type.let(SubscriptionType.Companion::from)
    }

    suspend fun clear() {
        getStorage().clearSharedPreferences(false, 0)
    }

    fun getLocation(): Location? {
        // Only the coordinates are required; a missing name becomes "", so unlike
        // DiscoverySettings.getCustomLocation an empty name still yields a Location.
        val name = getStorage().getString("last_location_name_key") ?: ""
        val lat = getStorage().getDouble("last_location_lat_key") ?: return null
        val lng = getStorage().getDouble("last_location_lng_key") ?: return null
        return Location(lat, lng, name)
    }

    fun getSwipeCount(): FetchResult {
        // Both counts are written from Int and clamped at zero in updateSwipeCount, so toInt gets
        // back the stored numbers.
        val swipeCount = getStorage().getLong("swipe_count_key")
        val remainingSwipeCount = getStorage().getLong("remaining_swipe_count_key")
        return FetchResult(swipeCount.toInt(), remainingSwipeCount.toInt())
    }

    fun getSubscription(): SubscriptionInfo? {
        val type = getStorage().getString("subscription_type") ?: return null
        // This key spelling must match the one setSubscription writes and removes, or the expiry
        // is never found.
        val expiresAt = getStorage().getLong("subscruption_expires_at")
        return SubscriptionInfo(type, expiresAt)
    }

    fun getTokens(): Tokens {
        val accessToken = getStorage().getString("auth_token") ?: ""
        val accessTokenExpireTime = getStorage().getLong("auth_token_expire_time")
        val refreshToken = getStorage().getString("refresh_token") ?: ""
        val refreshTokenExpireTime = getStorage().getLong("refresh_token_expire_time")
        // Tokens takes refresh values before access values, and the expiries in the same order;
        // swapping arguments would hand back the wrong token.
        return Tokens(
            refreshToken,
            accessToken,
            refreshTokenExpireTime,
            accessTokenExpireTime
        )
    }

    fun setTokens(tokens: Tokens) {
        // When authToken is null the elvis branch removes the stored token instead of writing one.
        tokens.authToken?.let { authToken ->
            getStorage().putString("auth_token", authToken)
        } ?: getStorage().remove("auth_token")
        // putLong takes the value before the key, the reverse of putString; a null expiry is
        // stored as 0.
        getStorage().putLong(tokens.authTokenExpiresAt ?: 0, "auth_token_expire_time")
        tokens.refreshToken?.let { refreshToken ->
            getStorage().putString("refresh_token", refreshToken)
        } ?: getStorage().remove("refresh_token")
        getStorage().putLong(tokens.refreshTokenExpiresAt ?: 0, "refresh_token_expire_time")
    }
    suspend fun updateSwipeCount(fetchResult: FetchResult) {
        // Negative counts are clamped: a remainingSwipeCount of -3 is stored as 0, and the emitted
        // FetchResult is re-read from storage, so it carries the clamped values.
        getStorage().putLong(fetchResult.swipeCount.toLong().coerceAtLeast(0), "swipe_count_key")
        getStorage().putLong(fetchResult.remainingSwipeCount.toLong().coerceAtLeast(0), "remaining_swipe_count_key")
        swipeCountFlowLazy.value.emit(getSwipeCount())
    }

    suspend fun setSubscription(value: SubscriptionInfo?) {
        // Expiry is kept in epoch seconds; an already expired subscription is dropped.
        val currentTime = Clock.System.now().toEpochMilliseconds() / 1000
        if (value != null && value.expiresAt >= currentTime) {
            getStorage().putString("subscription_type", value.type)
            getStorage().putLong(value.expiresAt, "subscruption_expires_at")
        } else {
            getStorage().remove("subscription_type")
            getStorage().remove("subscruption_expires_at")
        }
        // Emitted after the write, so an expired or null input publishes
        // SubscriptionType.from(null).
        subscriptionStateLazy.value.emit(getSubscription()?.type.let(SubscriptionType.Companion::from))
        // This timestamp stays in milliseconds, unlike the expiry, which is compared in seconds.
        getStorage().putLong(
            Clock.System.now().toEpochMilliseconds(),
            "last_synced_subscription_at"
        )
    }
    /** The same store under the names the repositories and use cases read it by. */
    val preferences: PreferenceStore get() = getStorage()
    val settings: PreferenceStore get() = getStorage()

    /** True once onboarding is finished (and a session exists); seeded from storage. */
    val onboardingFinishedFlow: MutableStateFlow<Boolean> get() = onboardingFinishedFlowLazy.value
    /**
     * Another name for the same flow instance, so both names see the same updates.
     */
    val onboardingFlowFinished: MutableStateFlow<Boolean> get() = onboardingFinishedFlow

    /** The Xtra Likes the user has left (0 until the paid features sync or a like sets it). */
    val statusFlow: Flow<Int> get() = sessionLazy.value

    fun saveTokens(tokens: Tokens) = setTokens(tokens)

    /** The push token last handed to the app ("" when none). */
    fun getSavedTokenSnapshot(): String = getStorage().getString("notification_token") ?: ""

    /** The stored answer of the notification permission, else what the system says now. */
    fun getCachedNotificationEnabledSync(): Boolean =
        getStorage().getBoolean("is_notification_permission_granted_key", permissionManager.areNotificationsEnabled())

    /** The push token last sent to the backend. */
    var tokenInSync: String
        get() = getStorage().getString("notification_token_in_sync") ?: ""
        set(value) = getStorage().putString("notification_token_in_sync", value)

    /** Stores the location the backend confirmed and publishes it. */
    fun updateLocation(location: Location) {
        getStorage().putString("last_location_name_key", location.name)
        getStorage().putDouble("last_location_lat_key", location.latitude)
        getStorage().putDouble("last_location_lng_key", location.longitude)
        // Setting the StateFlow value, unlike emit, needs no coroutine, so this function can stay
        // non-suspending.
        locationFlowLazy.value.value = getLocation()
    }

    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Held only in memory and never stored, so it is "" again in each new SessionStore and sync
     * leaves it unchanged.
     */
    var pendingSyncKey = ""
}
