/*
 * Manages the signed-in user's account and onboarding, and looks up, reports and unlikes other
 * users through UserDao. The own user is kept in two places: the UserMemoryDataSource copy and a
 * CURRENT_USER row in UserDao. storeCurrentUser writes both, and getCurrentUser reads the row and
 * refreshes the memory copy. Most server calls (getSelf, saveUser, pause, photo and birth-date
 * saves) end by storing the returned user, and when the response carries a subscription it goes to
 * SessionStore. verifyPhoneCode drives login: it saves the tokens and hands them to the HTTP
 * client's Auth plugin before any authenticated call, then loads the user, works out the
 * onboarding step and registers the push token.
 */
package app.account

import android.location.Location
import app.analytics.AnalyticsTracker
import api.ImageUploadApi
import api.NotificationApi
import api.ReportApi
import io.ktor.client.request.delete
import so.nymph.core.data.protobuf.likes.DeleteLikeRequestProto
import so.nymph.core.data.protobuf.report.ReportRequestProto
import so.nymph.core.data.protobuf.user.GetUserByIdRequestProto
import so.nymph.core.data.protobuf.user.PauseRequestProto
import so.nymph.core.domain.exceptions.api.UserNotFoundException
import api.AuthService
import api.UserApi
import app.dao.NomenclatureDao
import app.dao.UserDao
import app.settings.SessionStore
import ui.onboarding.LocalPhotoSource
import ui.onboarding.PhoneNumber
import ui.onboarding.EventSource as PhotoSource
import ui.onboarding.PreviewPhotoSource
import app.domain.VerificationResult
import app.entity.CurrentUserKind
import app.ktor.clearBearerTokens
import app.location.toProto
import app.location.toUserLocation
import app.logging.DataDogInitializer
import app.mapper.toDomain
import app.data.UserMemoryDataSource
import app.dating.Tokens
import app.dating.SearchSettings
import app.dating.User
import app.dating.Location as UserLocation
import app.startup.ErrorTracker
import app.onboarding.OnboardingStep
import app.onboarding.UserStepCalculator
import ui.user.PhoneNumberHelper
import app.util.setBearerTokens
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.pluginOrNull
import kotlinx.datetime.LocalDate
import so.nymph.core.data.protobuf.auth.VerifyRequestProto
import so.nymph.core.data.protobuf.auth.VerifyResponseProto
import so.nymph.core.data.protobuf.common.PhotoProto
import so.nymph.core.data.protobuf.google.DateProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionProto
import so.nymph.core.data.protobuf.nomenclature.DesireProto
import so.nymph.core.data.protobuf.nomenclature.GenderProto
import so.nymph.core.data.protobuf.nomenclature.InterestProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import so.nymph.core.data.protobuf.notifications.RegisterDeviceTokenRequestProto
import so.nymph.core.data.protobuf.user.SaveBirthDateRequestProto
import so.nymph.core.data.protobuf.user.SavePhotoRequestProto
import so.nymph.core.data.protobuf.user.SaveUserRequestProto
import so.nymph.core.data.protobuf.user.UpdateLocationRequestProto
import so.nymph.core.data.protobuf.user.UserProto

/**
 * Implements both RegisterRepository and ErrorEffectBase. Several dependencies are internal or
 * public so onboarding code can reach them directly or through the aliases below.
 */
class UserRepositoryImpl(
    private val nomenclatureDao: NomenclatureDao,
    internal val userDao: UserDao,
    internal val userDataStore: SessionStore,
    private val imageUploadApi: ImageUploadApi,
    private val analyticsTracker: AnalyticsTracker,
    private val errorTracker: ErrorTracker,
    internal val userAuthApi: AuthService,
    private val usersApi: UserApi,
    private val notificationApi: NotificationApi,
    private val userStepCalculator: UserStepCalculator,
    private val searchRepository: SearchRepository,
    private val nomenclatureRepository: NomenclatureRepository,
    val httpClient: HttpClient,
    internal val userMemoryDataSource: UserMemoryDataSource,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val dataDogInitializer: DataDogInitializer,
    private val reportApi: ReportApi,
) : RegisterRepository, ErrorEffectBase {

    // The names the onboarding use cases reach the repository's parts by.
    val sessionStore: SessionStore get() = userDataStore
    /**
     * Each alias returns the same injected object under another name; no copy is made.
     */
    val localDataSource: SessionStore get() = userDataStore
    val authApi: AuthService get() = userAuthApi
    val database: NomenclatureDao get() = nomenclatureDao
    val currentUser: User
        /**
         * Every read goes through getCurrentUser, so it queries UserDao and overwrites the
         * in-memory user each time.
         */
        @JvmName("currentUser") get() = getCurrentUser()

    /** Whether onboarding is finished, as it changes. */
    val onboardingFlow get() = userDataStore.onboardingFinishedFlow

    /** Keeps a changed own user on the device only; the backend gets it with the next profile save. */
    fun updateUserLocally(user: User) = storeCurrentUser(user)

    /** Sends what changed on the device since the last sync (the push token and its permission). */
    suspend fun syncLocalChanges() = registerNotificationToken()

    // The other-user half (UserRepositoryImpl.kt in left-out/) brought over onto UserDao.

    private suspend fun fetchUser(userId: String): User {
        // A response with no user throws UserNotFoundException before anything is saved; otherwise
        // the mapped user is cached as OTHER_USER.
        val response = usersApi.getUserById(GetUserByIdRequestProto(userId))
        val user = response.user?.toDomain() ?: throw UserNotFoundException("The user with id $userId was not found")
        userDao.saveUser(user, CurrentUserKind.OTHER_USER, user.createdTime)
        return user
    }

    override suspend fun getUser(userId: String, forceFetch: Boolean): User {
        if (forceFetch) return fetchUser(userId)
        // A stored row is returned without any network call; only a null from getUserById leads to
        // a fetch, and that fetch saves the result for later calls.
        return userDao.getUserById(userId) ?: fetchUser(userId)
    }

    /** The report is sent first; a failing request leaves the stored users untouched. */
    override suspend fun reportUser(userId: String, reason: String, explanation: String) {
        // Once this returns, the user is deleted under every CurrentUserKind except CURRENT_USER,
        // so the own-user row is never removed by a report.
        reportApi.requestReport(ReportRequestProto(userId, reason, explanation))
        // A reported user leaves the deck and the lists.
        CurrentUserKind.values().filter { it != CurrentUserKind.CURRENT_USER }.forEach { userDao.deleteUser(userId, it) }
    }

    override suspend fun setPaused(): Boolean {
        val currentUser = getCurrentUser()
        // This toggles the pause state: a stored isPaused of true sends is_paused = false. The
        // server's answer, not the requested value, is what gets stored and returned.
        val response = usersApi.pause(PauseRequestProto(is_paused = !currentUser.isPaused))
        storeCurrentUser(currentUser.copy(isPaused = response.is_paused))
        return response.is_paused
    }

    override suspend fun setBetaTester() {
        // A user who is already a beta tester causes no request.
        if (getCurrentUser().isBetaTester) return
        // A response without a user leaves the stored current user unchanged.
        usersApi.setBetaTester().user?.let { storeCurrentUser(it.toDomain()) }
    }

    override suspend fun removeLike(userId: String) {
        val unlikeRequest = DeleteLikeRequestProto(userId)
        // The path is resolved by AppConfig.url. After the request, the user's rows are removed
        // for all kinds except CURRENT_USER, just as after a report.
        httpClient.delete(config.AppConfig.url("/likes/${unlikeRequest.id}"))
        // The unmatched user leaves the stored matches and lists.
        CurrentUserKind.values().filter { it != CurrentUserKind.CURRENT_USER }.forEach { userDao.deleteUser(userId, it) }
    }

    override suspend fun refreshCurrentUser(): User {
        val response = usersApi.getSelf()
        val user = response.user.toDomain()
        // response.user is used without a null check here, unlike in fetchUser. A missing
        // subscription is passed on as null to setSubscription.
        val subscription = response.user.subscription?.toDomain()
        userDataStore.setSubscription(subscription)
        storeCurrentUser(user)
        return user
    }

    /**
     * The catch turns a NullPointerException from the DAO read into the mapping of an empty
     * UserProto. In that case the memory copy keeps its previous value.
     */
    override fun getCurrentUser(): User {
        return try {
            userDao.getCurrentUser().also { userMemoryDataSource.user = it }
        } catch (e: NullPointerException) {
            UserProto().toDomain()
        }
    }

    suspend fun loadUserAfterSignUp(signUpResponse: VerifyResponseProto): SearchSettings? {
        // The backend sends the sign-up flag as a string
        val isSignedUp = signUpResponse.is_signed_up == "true"
        if (isSignedUp) {
            // Dating compositions are read with fromRemotely = false before the search settings
            // are fetched from the network.
            nomenclatureRepository.getDatingCompositions(fromRemotely = false)
            return searchRepository.fetchSearchSettings()
        }
        return null
    }

    /**
     * The subscription is saved, but the user is only returned, not stored; verifyPhoneCode stores
     * it after setting the tracker IDs.
     */
    suspend fun loadUserAfterVerify(verifyResponse: VerifyResponseProto): User? {
        val isSignedUp = verifyResponse.is_signed_up == "true"
        if (isSignedUp) {
            val response = usersApi.getSelf()
            val user = response.user
            val subscription = user.subscription?.toDomain()
            userDataStore.setSubscription(subscription)
            return user.toDomain()
        }
        return null
    }

    /**
     * The memory copy is set before the DAO row, and both always receive the same user object.
     */
    fun storeCurrentUser(user: User) {
        userMemoryDataSource.user = user
        userDao.saveUser(user, CurrentUserKind.CURRENT_USER, user.createdTime)
    }

    /**
     * Does the same as refreshCurrentUser but returns nothing.
     */
    override suspend fun syncCurrentUser() {
        val response = usersApi.getSelf()
        val subscription = response.user.subscription?.toDomain()
        userDataStore.setSubscription(subscription)
        val user = response.user.toDomain()
        storeCurrentUser(user)
    }

    override suspend fun saveBirthDate(date: LocalDate) {
        // kotlinx LocalDate gives a 1-based month, so 1990-03-07 is sent as year 1990, month 3,
        // day 7.
        val request = SaveBirthDateRequestProto(
            birth_data = DateProto(
                year = date.year,
                month = date.monthNumber,
                day = date.dayOfMonth,
            ),
        )

        val saveBirthDateResponse = usersApi.saveBirthDate(request)
        // Only age changes, and it comes from the server's reply; every other field is taken from
        // the currently stored user.
        storeCurrentUser(
            getCurrentUser().copy(
                age = saveBirthDateResponse.age
            )
        )
    }

    /**
     * The request is sent only when all of these hold: a non-empty saved token, cached
     * notification permission, finished onboarding, and a token different from the last one
     * recorded as synced. If the same token is seen on a later call, it is skipped.
     */
    override suspend fun registerNotificationToken() {
        val notificationToken = userDataStore.getSavedTokenSnapshot()
        val hasPermission = userDataStore.getCachedNotificationEnabledSync()
        val tokenInSync = userDataStore.tokenInSync
        if (notificationToken.isNotEmpty() && hasPermission) {
            if (userDataStore.onboardingFinishedFlow.value && notificationToken != tokenInSync) {
                // The token is recorded as synced before the request. On failure it is cleared, so
                // the next call compares unequal and retries.
                userDataStore.tokenInSync = notificationToken
                try {
                    val userId = getCurrentUser().id
                    val request = RegisterDeviceTokenRequestProto(
                        user_id = userId,
                        device_token = notificationToken,
                        notifications_approved = hasPermission,
                    )
                    notificationApi.registerDeviceToken(request)
                } catch (e: Exception) {
                    // If notification token failed to be synced, clear value for next calls
                    userDataStore.tokenInSync = ""
                    throw e
                }
            }
        }
    }

    /**
     * A full UserProto is built first, but only some of its fields are copied into
     * SaveUserRequestProto. id, age, dating_composition and distance are set on the proto but
     * never sent.
     */
    override suspend fun saveUserProfile(user: User) {
        // PartnerProto as the tree holds it carries no fields; partners are not part of the save request.
        val userProto = UserProto(
            id = user.id,
            name = user.name,
            bio = user.bio,
            age = user.age,
            gender = GenderProto(
                id = user.gender.id,
                name = user.gender.name
            ),
            desires = user.desires.map { desire ->
                DesireProto(
                    id = desire.id,
                    name = desire.name,
                    inverse_of_id = desire.inverseId
                )
            },
            photos = user.photos.filterNotNull().sortedBy { photo -> photo.order }.map { photo ->
                PhotoProto(
                    url = photo.url,
                    order = photo.order
                )
            },
            interests = user.interests.map { interest ->
                InterestProto(
                    id = interest.id,
                    name = interest.name
                )
            },
            sexuality = user.sexuality?.let { sexuality ->
                SexualityProto(
                    id = sexuality.id,
                    name = sexuality.name
                )
            },
            dating_composition = user.datingComposition,
            distance = user.distance,
            relationship_styles = user.relationshipStyles.map {
                RelationshipStyleProto(
                    id = it.id,
                    name = it.name
                )
            },
            role_preferences = user.rolePreferences.map {
                RolePreferenceProto(
                    id = it.id,
                    name = it.name,
                    emoji = it.emoji
                )
            },
            dating_intentions = user.datingIntentions.map {
                DatingIntentionProto(
                    id = it.id,
                    name = it.name,
                    emoji = it.emoji
                )
            },
        )

        val request = SaveUserRequestProto(
            name = userProto.name,
            bio = userProto.bio,
            gender = userProto.gender,
            desires = userProto.desires,
            photos = userProto.photos,
            interests = userProto.interests,
            sexuality = userProto.sexuality,
            relationship_styles = userProto.relationship_styles,
            role_preferences = userProto.role_preferences,
            dating_intentions = userProto.dating_intentions,
        )

        val saveUserResponse = usersApi.saveUser(request)
        // If the response has no user, nothing is stored and no tracker is updated.
        saveUserResponse.user?.let {
            val updatedUser = it.toDomain()
            storeCurrentUser(updatedUser)
            val subscription = it.subscription?.toDomain()
            userDataStore.setSubscription(subscription)

            // Sign Up (the first user save)
            if (user.id.isEmpty()) {
                analyticsTracker.setUserId(it.id)
                errorTracker.setUserId(it.id)
                dataDogInitializer.setUserId(it.id)
            }
        }
    }

    /**
     * Android's distanceTo measures in metres, so a move under 1000 m is skipped only while the
     * stored has_enough_users_key is true (true when unset). For example, a 300 m move with the
     * flag true returns true with no request. With the flag false, every move is sent, and when no
     * location is stored, the request is always made.
     */
    override suspend fun updateUserLocation(location: UserLocation): Boolean {
        val lastLocation = userDataStore.getLocation()
        if (lastLocation != null) {
            val startPoint = Location("First Location")
            startPoint.latitude = lastLocation.latitude
            startPoint.longitude = lastLocation.longitude

            val endPoint = Location("Second Location")
            endPoint.longitude = location.longitude
            endPoint.latitude = location.latitude

            if (startPoint.distanceTo(endPoint) < 1000 && userDataStore.getStorage().getBoolean("has_enough_users_key", true)) {
                Logger.d { "Location is the same, don't update the location" }
                return userDataStore.getStorage().getBoolean("has_enough_users_key", true)
            }
        }

        // The location saved on the device is the one the server returns, which may differ from
        // the location sent. Both flags are overwritten with the new response.
        val updateLocationResponse = usersApi.updateLocation(UpdateLocationRequestProto(location = location.toProto()))
        userDataStore.updateLocation(updateLocationResponse.location.toUserLocation())
        userDataStore.getStorage().putBoolean("has_enough_users_key", updateLocationResponse.has_enough_users)
        userDataStore.getStorage().putBoolean("limited_by_search_scope_key", updateLocationResponse.limited_by_search_scope)
        return updateLocationResponse.has_enough_users
    }

    override suspend fun uploadUserPhotos(photos: List<PhotoSource>) {
        getCurrentUser()
        // upload to storage
        val getPhoto = photos.filterIsInstance<LocalPhotoSource>().map { photo -> photo.path }
        // Presigned URLs are requested only for local photos, in list order. The k-th local photo
        // takes the k-th URL, so the API must return at least as many URLs as there are local
        // photos.
        val presignedUrls = imageUploadApi.createPresignedUrls(ArrayList(getPhoto))
        var uploadedIndex = 0
        val mapped = mutableListOf<PreviewPhotoSource>()
        // The list keeps the caller's order. For example, [preview A, local B, local C] with URLs
        // u0 and u1 becomes [A, ("2", u0), ("3", u1)], and the saved order is the list index 0, 1,
        // 2, not the string id.
        photos.forEachIndexed { i, photo ->
            if (photo is PreviewPhotoSource) {
                mapped.add(photo)
            }
            if (photo is LocalPhotoSource) {
                mapped.add(PreviewPhotoSource("${i + 1}", presignedUrls[uploadedIndex]))
                uploadedIndex++
            }
        }
        usersApi.savePhoto(SavePhotoRequestProto(mapped.mapIndexed { index, photo ->
            PhotoProto(
                url = photo.url,
                order = index,
            )
        }))
        // The own user is reloaded from getSelf, so the stored user shows the photos as the server
        // saved them.
        syncCurrentUser()
    }

    override suspend fun verifyPhoneCode(phoneNumber: PhoneNumber, verificationCode: String): VerificationResult {
        val internationalFormat = phoneNumberHelper.formatPhoneNumber(
            phoneCode = phoneNumber.phoneCode,
            phoneNumber = phoneNumber.phoneNumber,
            countryCode = phoneNumber.countryCode,
        )

        // The phone is sent in the format phoneNumberHelper produces, and device_type is always
        // "android".
        val verifyResponse = userAuthApi.verify(
            VerifyRequestProto(
                code = verificationCode,
                phone = internationalFormat,
                device_type = "android"
            )
        )

        val tokensProto = verifyResponse.tokens
            ?: error("The tokens are missing in the verification response.")
        val tokens = Tokens(
            refreshToken = tokensProto.refresh_token,
            authToken = tokensProto.auth_token,
            refreshTokenExpiresAt = tokensProto.refresh_token_expires_at,
            authTokenExpiresAt = tokensProto.auth_token_expires_at,
        )

        // The tokens are saved before the Auth plugin is updated. If no Auth plugin is installed,
        // the tokens are only stored.
        userDataStore.saveTokens(tokens)
        // Replace the tokens cached by the HTTP client's auth plugin
        val auth = httpClient.pluginOrNull(Auth)
        auth?.clearBearerTokens()
        if (auth != null) {
            val refreshToken = tokens.refreshToken
            val authToken = tokens.authToken
            auth.setBearerTokens { BearerTokens(authToken, refreshToken) }
        }

        // Both calls check is_signed_up the same way, so either both return a value or both return
        // null. The first fetches the own user and the second reads the search settings.
        val currentUser = loadUserAfterVerify(verifyResponse)
        val userProfile = loadUserAfterSignUp(verifyResponse)

        currentUser?.let {
            analyticsTracker.setUserId(it.id)
            errorTracker.setUserId(it.id)
            dataDogInitializer.setUserId(it.id)
        }

        // A user who is not signed up starts onboarding at NAME. Nothing is stored and no push
        // token is registered.
        if (currentUser == null) {
            return VerificationResult(OnboardingStep.NAME)
        }

        storeCurrentUser(currentUser)

        val currentOnboardingStep = userStepCalculator.calculate(user = currentUser, userProfile = userProfile)
        // The storage key and the flow are both set when onboarding is complete. The flow being
        // true is what allows registerNotificationToken below to send the token.
        if (currentOnboardingStep == OnboardingStep.COMPLETED) {
            userDataStore.getStorage().putBoolean("onboarding_flow_finished", true)
            userDataStore.onboardingFinishedFlow.emit(true)
        }

        // On this path the push token can be sent only once onboarding is complete, because
        // registerNotificationToken checks onboardingFinishedFlow; for an unfinished user it sends
        // nothing.
        registerNotificationToken()

        return VerificationResult(currentOnboardingStep)
    }
}
