/*
 * Runs a swipe deck of matching profiles. Store flows for the current user, the three user lists,
 * the last location, the search settings, the subscription type, the login state and the remaining
 * likes are folded into one SearchProfileState in mutableState, which is exposed read-only as
 * state. One-off UI events go out through the events shared flow. UI actions arrive through
 * handleIntent, which hands them to suspend helpers for likes, dislikes, undo, reporting,
 * location, notification permission, payment and unpausing. Readiness flags set by the collectors
 * feed isLoadingData, which decides whether isLoading stays on after a refresh, a location update
 * or an unpause.
 */
package app.profile

import account.GetSearchSettingsFlowUseCase
import account.GetUserLastLocationFlowUseCase
import app.onboarding.IsUserLoggedInFlowUseCase
import account.SaveNotificationPermissionParameters
import account.UpdateUserNotificationPermissionUseCase
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.chat.DislikeUserParameters
import app.chat.DislikeUserUseCase
import app.chat.LikeUserParameters
import app.chat.LikeUserUseCase
import app.chat.RevertDislikeUserParameters
import app.chat.RevertDislikeUserUseCase
import app.dating.Location
import app.dating.User
import app.entity.CurrentUserKind
import app.monitoring.DataDogTracker
import app.onboarding.GetCurrentUserLocationUseCase
import app.onboarding.UpdateUserLocationParameters
import app.onboarding.UpdateUserLocationUseCase
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import app.startup.ErrorTracker
import co.touchlab.kermit.Logger
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.GetSubscriptionTypeFlowUseCase
import payment.PaymentRequest
import payment.PaymentRequestWrapper
import payment.ProcessPaymentUseCase
import selvezo.GetReportReasonsUseCase
import so.nymph.core.domain.exceptions.api.likes.MegaLikeLimitExceededException
import so.nymph.core.domain.exceptions.api.likes.SwipeLimitExceededException
import strings.SharedStringsProvider
import users.GetCurrentUserFlowUseCase
import users.GetMatchingUsersFlowUseCase
import users.RefreshMatchingUsersUseCase
import users.TogglePausedCurrentUserUseCase
import app.likes.GetRemainingXtraLikesFlowUseCase

/**
 * Constructor parameters without val are only used inside init to start collectors and are not
 * kept as fields.
 */
class MatchingViewModel(
    private val commonTracker: AnalyticsTracker,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    getMatchingUsersFlowUseCase: GetMatchingUsersFlowUseCase,
    private val refreshMatchingUsersUseCase: RefreshMatchingUsersUseCase,
    private val getSearchSettingsFlowUseCase: GetSearchSettingsFlowUseCase,
    getUserLastLocationFlowUseCase: GetUserLastLocationFlowUseCase,
    getCurrentUserFlowUseCase: GetCurrentUserFlowUseCase,
    private val likeUserUseCase: LikeUserUseCase,
    private val dislikeUserUseCase: DislikeUserUseCase,
    private val getReportReasonsUseCase: GetReportReasonsUseCase,
    private val sharedStringsProvider: SharedStringsProvider,
    private val updateUserLocationUseCase: UpdateUserLocationUseCase,
    private val getCurrentUserLocationUseCase: GetCurrentUserLocationUseCase,
    private val updateUserNotificationPermissionUseCase: UpdateUserNotificationPermissionUseCase,
    private val appStateDelegate: AppStateDelegate,
    getSubscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    isUserLoggedInFlowUseCase: IsUserLoggedInFlowUseCase,
    private val revertDislikeUserUseCase: RevertDislikeUserUseCase,
    private val errorTracker: ErrorTracker,
    private val togglePausedCurrentUserUseCase: TogglePausedCurrentUserUseCase,
    getRemainingXtraLikesFlowUseCase: GetRemainingXtraLikesFlowUseCase,
    private val dataDogTracker: DataDogTracker,
) : BaseViewModel<MatchingAction>() {

    private var isReset = false
    /**
     * Each readiness flag turns true on its flow's first emission or successful update, and no
     * code in this class sets one back to false.
     */
    private var searchSettingsLoaded = false
    private var locationUpdated = false
    private var userHasBeenLoaded = false
    /**
     * Holds the last value the server accepted. It starts false, so a first report of "not
     * granted" is skipped without any server call.
     */
    private var notificationPermissionGranted = false
    internal var subscriptionFlag: Boolean? = null
    /**
     * Keeps the running refresh so that a later reset() can cancel it before it starts a new one.
     */
    private var resetJob: Job? = null
    /**
     * The card that undo puts back, set only by a dislike. A like, a reset or an undo clears it.
     */
    private var lastUserForUndo: MatchingUser? = null
    /**
     * Store copy of the disliked user, used for the server-side revert. It can be null even while
     * lastUserForUndo is set.
     */
    private var lastUserForUndoStore: User? = null
    /**
     * Set from outside this class. Every call goes through ?., so with no controller attached the
     * visibility calls are skipped and only state.isUndoButtonVisible changes.
     */
    var undoController: UndoController? = null
    /**
     * Follows the login flow and gates emitError. It starts true, so errors raised before the
     * first login emission are still shown.
     */
    private var isActive = true
    private val pendingLikes = mutableListOf<MatchingUser>()
    /**
     * Mirror of the latest deck as store User objects. ProfileDisliked uses it to find the User
     * that matches a card's userId.
     */
    private val userDetailsList = mutableListOf<User>()
    /**
     * Read from the strings provider on first use. It is appended to the fetched report reasons,
     * and ReportReasonSelected compares against it to choose the free-text report event.
     */
    private val otherReportReason: String by lazy { sharedStringsProvider.otherReason }

    /**
     * Created with no replay and no extra buffer. An event emitted while nothing collects is lost,
     * and with collectors present emit suspends until they take it.
     */
    val events: MutableSharedFlow<MatchingEvent> = MutableSharedFlow()
    /**
     * Internal, so code in the same module can write state directly as well as through
     * handleIntent.
     */
    internal val mutableState = MutableStateFlow(SearchProfileState.initial)

    val state: StateFlow<SearchProfileState> = mutableState.asStateFlow()

    // True while search settings, location or the current user are still missing.
    private val isLoadingData: Boolean
        get() {
            // Logs all three flags each time the getter is read, which happens after every
            // refresh, location update and unpause.
            Logger.d {
                "subscribeForSearchSettings: $searchSettingsLoaded | locationUpdated: $locationUpdated | userHasBeenLoaded: $userHasBeenLoaded"
            }
            // Example: settings and user loaded but no location yet gives !true || !false ||
            // !true, which is true, so the deck keeps loading.
            return !searchSettingsLoaded || !locationUpdated || !userHasBeenLoaded
        }

    init {
        // Runs on the IO dispatcher and records the flag only when the current state already has
        // a last swiped user.
        viewModelScope.launch(Dispatchers.IO) {
            if (state.value.lastSwipedUser != null) {
                (appStateDelegate as SettingsStateHolder).settingsStore.isFirstSwipeExecuted = true
            }
        }

        // Marks the user as loaded on every emission and copies the user into state.
        getCurrentUserFlowUseCase()
            .onEach { user ->
                userHasBeenLoaded = true
                mutableState.update { it.copy(currentUser = user) }
            }
            .launchIn(viewModelScope)

        // The three user lists of the local store (the deck, liked you, super-liked you); the store
        // publishes them again after each write.
        combine(
            getMatchingUsersFlowUseCase(CurrentUserKind.MATCHING_USER),
            getMatchingUsersFlowUseCase(CurrentUserKind.LIKED_YOU_USER),
            getMatchingUsersFlowUseCase(CurrentUserKind.SUPER_LIKED_YOU_USER),
        ) { matchingUsers, likedYouUsers, superLikedYouUsers ->
            Triple(matchingUsers, likedYouUsers, superLikedYouUsers)
        }
            .catch { }
            .distinctUntilChanged()
            .onEach { (matchingUsers, _, _) ->
                userDetailsList.clear()
                // The list is cleared and refilled rather than merged, so an id lookup only finds
                // users in the newest deck. Only the first list of the triple is used, but a
                // change in the liked-you or super-liked-you list still passes
                // distinctUntilChanged and reruns this step with the same deck.
                userDetailsList.addAll(matchingUsers)
                // Replaces matchingUsers in state with a fresh persistent list mapped from the
                // store users.
                mutableState.update { it.copy(matchingUsers = matchingUsers.map { user -> user.toMatchingUser() }.toPersistentList()) }
            }
            .distinctUntilChanged()
            .launchIn(viewModelScope)

        // filterNotNull means a null last location does not count as loaded. locationUpdated turns
        // true only on the first non-null value.
        val lastLocation: StateFlow<*> = getUserLastLocationFlowUseCase()
        lastLocation
            .filterNotNull()
            .catch { }
            .distinctUntilChanged()
            .onEach { locationUpdated = true }
            .launchIn(viewModelScope)

        // Any emission, whatever its content, marks the settings as loaded. The collection lasts
        // as long as viewModelScope.
        viewModelScope.launch {
            getSearchSettingsFlowUseCase().collect { searchSettingsLoaded = true }
        }

        // Each emitted subscription type is passed to onSubscriptionTypeChanged.
        getSubscriptionTypeFlowUseCase()
            .onEach { subscriptionType -> onSubscriptionTypeChanged(subscriptionType) }
            .launchIn(viewModelScope)

        isUserLoggedInFlowUseCase.observe()
            .onEach { isLoggedIn -> isActive = isLoggedIn }
            .launchIn(viewModelScope)

        // The remaining-likes count is copied straight into state for the UI.
        getRemainingXtraLikesFlowUseCase.observeRemainingXtraLikes()
            .onEach { remaining -> mutableState.update { it.copy(remainingXtraLikes = remaining) } }
            .launchIn(viewModelScope)
    }

    /**
     * Sends the like to the server and settles the outcome. On success a match emits
     * ShowMatchedDialog, and the first-swipe flag is stored from lastSwipedUser, which
     * onProfileLiked has just set. On failure the undo button is hidden, the deck is rolled back
     * to a snapshot taken before the call, and the error is routed by its type.
     */
    private suspend fun handleLikeResult(tmpMatchingUser: MatchingUser, isMegaLike: Boolean) {
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: likeUser called with isMegaLike: $isMegaLike")

        // The snapshot is taken before the server call. Example: deck [A, B, C] and a like on B
        // gives index 1 and snapshot [B, C]. If B is no longer in the deck, index is -1 and the
        // whole deck is copied.
        val index = state.value.matchingUsers.indexOfFirst { it.userId == tmpMatchingUser.userId }
        val tmpMatchingUsersFail = if (index != -1) {
            state.value.matchingUsers.subList(index, state.value.matchingUsers.size).toPersistentList()
        } else {
            state.value.matchingUsers.toPersistentList()
        }
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: tmpMatchingUsersFail assigned")

        // fold handles both outcomes inside this suspend function, so emits and delays in either
        // branch finish before onProfileLiked returns.
        likeUserUseCase.run(LikeUserParameters(tmpMatchingUser.userId, isMegaLike)).fold(
            onSuccess = { isMatched ->
                dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: likeUserUseCase succeeded with matched")
                if (isMatched) {
                    dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: User matched, showing matched dialog for userId: ${tmpMatchingUser.userId}")
                    events.emit(MatchingEvent.ShowMatchedDialog(tmpMatchingUser.userId))
                }
                viewModelScope.launch(Dispatchers.IO) {
                    (appStateDelegate as SettingsStateHolder).settingsStore.isFirstSwipeExecuted =
                        state.value.lastSwipedUser != null
                }
                dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: First swipe state updated")
            },
            onFailure = { error ->
                dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: likeUserUseCase failed with error: $error")
                undoController?.setUndoButtonVisible(false)
                dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Undo button visibility set to false")
                mutableState.update {
                    // MutableStateFlow.update may run its lambda again if another writer changes
                    // the state at the same moment, so this log can appear more than once for a
                    // single failure.
                    dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Restoring state with matchingUsers and isUndoButtonVisible: false")
                    it.copy(
                        isUndoButtonVisible = false,
                        matchingUsers = tmpMatchingUsersFail,
                    )
                }
                dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Restored state with matchingUsers and isUndoButtonVisible: false")
                when (error) {
                    is SwipeLimitExceededException -> {
                        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Error is SwipeLimitExceededException, updating state with error")
                        // A swipe limit is reported through state.error, not through an event.
                        // ErrorDismissed, the next like or a reset clears it.
                        mutableState.update { it.copy(error = error) }
                    }
                    is MegaLikeLimitExceededException -> {
                        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Error is MegaLikeLimitExceededException")
                        // The dialog is emitted only when a last swiped user exists, and the 250
                        // ms pause comes before that emit.
                        state.value.lastSwipedUser?.let { lastSwipeUser ->
                            delay(250L)
                            dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Last swiped user is not null, showing MegaLikeError")
                            events.emit(MatchingEvent.Dialog.MegaLikeError(error, lastSwipeUser))
                        }
                    }
                    else -> {
                        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Unhandled error: $error, showing error when logged in")
                        // Any other failure goes through emitError, so it is dropped while the
                        // user is logged out.
                        emitError(error)
                    }
                }
            },
        )
    }

    /**
     * Steps run in order: hide undo, record the swiped user and clear any old error, show the
     * first-swipe dialog if needed, forget undo data, then call the server. The first-swipe dialog
     * does not stop the like.
     */
    private suspend fun onProfileLiked(user: MatchingUser, isMegaLike: Boolean) {
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: onProfileLiked called. isMegaLike: $isMegaLike")

        undoController?.setUndoButtonVisible(false)
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Undo button visibility set to false")

        mutableState.update {
            dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: State update started with lastSwipedUser and isUndoButtonVisible: false")
            it.copy(
                error = null,
                lastSwipedUser = user,
                isUndoButtonVisible = false,
            )
        }
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: State updated ended with lastSwipedUser and isUndoButtonVisible: false")

        // This flag is written asynchronously on the IO dispatcher (after each successful like),
        // so this read sees whatever value was stored last.
        if (!(appStateDelegate as SettingsStateHolder).settingsStore.isFirstSwipeExecuted) {
            dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: First swipe has not been executed, showing first swipe dialog")
            // The dialog is only an event, and the like goes on to the server right after it.
            events.emit(MatchingEvent.Dialog.FirstSwipe)
        }

        // Clearing these means an UndoClicked after a like only hides the button, because
        // revertLastLike returns at its first null check.
        lastUserForUndo = null
        lastUserForUndoStore = null
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: Reset lastUserForUndo and lastUserForUndoStore to null")
        handleLikeResult(user, isMegaLike)
        dataDogTracker.log("FREEZE_MEGA_LIKE_LOG: likeUser function finished with isMegaLike: $isMegaLike")
    }

    /**
     * Undoes the last dislike. The card comes back locally first, and then the server revert runs
     * when a store User is known.
     */
    private suspend fun revertLastLike() {
        // The button is hidden before the null check, so even a click with nothing to undo hides
        // it.
        mutableState.update { it.copy(isUndoButtonVisible = false) }
        val userForUndo = lastUserForUndo ?: return
        val userForUndoStore = lastUserForUndoStore
        lastUserForUndo = null
        lastUserForUndoStore = null
        // The card is re-added only when the deck is empty. Example: disliking the last card
        // leaves [], and undo sets the deck to [that user]. With other cards still present,
        // state.matchingUsers is left unchanged.
        if (state.value.matchingUsers.isEmpty()) {
            mutableState.update {
                it.copy(matchingUsers = persistentListOf(userForUndo))
            }
        }
        // No server revert happens when no User was found for the disliked user at dislike
        // time.
        val tmpUser = userForUndoStore ?: return
        // A failed revert is recorded through errorTracker and logged, but no UI error event is
        // emitted.
        revertDislikeUserUseCase.run(RevertDislikeUserParameters(tmpUser))
            .onSuccess { Logger.d { "User reverted" } }
            .onFailure { error ->
                errorTracker.recordError(error, true)
                Logger.d { "User reverted failed" }
            }
    }

    /**
     * Clears undo data, shows loading and starts a store refresh. Cancelling the previous job
     * means only the newest refresh settles isLoading.
     */
    internal fun reset() {
        isReset = true
        mutableState.update { it.copy(isUndoButtonVisible = false) }
        undoController?.setUndoButtonVisible(false)
        lastUserForUndo = null
        lastUserForUndoStore = null

        mutableState.update {
            it.copy(
                error = null,
                isLoading = true,
                isUndoButtonVisible = false,
            )
        }
        resetJob?.cancel()
        resetJob = viewModelScope.launch {
            // The refresh result is not inspected. The new deck arrives through the store flows
            // collected in init.
            refreshMatchingUsersUseCase.run(Unit)
            // The refresh has ended: the deck stops loading unless its other data is still missing.
            mutableState.update { it.copy(isLoading = isLoadingData) }
        }
    }

    /**
     * Runs the undo-controller call on the Main dispatcher because updateLocation calls it from an
     * arbitrary coroutine.
     */
    private suspend fun notifyOnMain() = withContext(Dispatchers.Main) {
        undoController?.setUndoButtonVisible(false)
    }

    /**
     * Gets the device location, sends it to the server and maps each outcome to state.
     * Result.onSuccess and onFailure are inline, so the suspend calls nested inside them are
     * allowed.
     */
    private suspend fun updateLocation() {
        mutableState.update {
            it.copy(
                isLoading = true,
                shouldRequestLocationPermissionDialog = false,
                isErrorOnLocation = false,
            )
        }
        // mapCatching turns a null location into a failure, so "no location" and "lookup failed"
        // both end in the isErrorOnLocation branch.
        getCurrentUserLocationUseCase.getCurrentLocation()
            .mapCatching { it ?: throw IllegalStateException("No known device location") }
            .onSuccess { coordinates ->
                val location = Location(coordinates.lat, coordinates.lon, "")
                updateUserLocationUseCase.run(UpdateUserLocationParameters(location))
                    .onSuccess { isUpdated ->
                        locationUpdated = true
                        notifyOnMain()
                        // A false isUpdated from the server still counts as success here. It only
                        // sets isLocationNotUpdated.
                        mutableState.update {
                            it.copy(
                                isLoading = isLoadingData,
                                isErrorOnLocation = false,
                                isLocationNotUpdated = !isUpdated,
                            )
                        }
                        // Example: location is now saved but the settings have not arrived, so
                        // isLoadingData is true, isLoading stays on and reset() starts a fresh
                        // refresh.
                        if (isLoadingData) reset()
                    }
                    .onFailure {
                        notifyOnMain()
                        mutableState.update { it.copy(isLoading = false, isErrorOnLocation = true) }
                    }
            }
            .onFailure {
                notifyOnMain()
                mutableState.update { it.copy(isLoading = false, isErrorOnLocation = true) }
            }
    }

    /**
     * Closes the subscription dialog before starting the payment. Success needs no state change
     * here, and a failure goes through emitError.
     */
    private suspend fun processPayment(action: MatchingAction.ProcessPayment) {
        mutableState.update {
            it.copy(showNymphXSubscriptionDialog = false)
        }

        val paymentRequestWrapper = PaymentRequestWrapper(
            paymentRequest = PaymentRequest(action.customerInfo, true),
            isPro = action.isPro,
        )

        processPaymentUseCase.run(paymentRequestWrapper).fold(
            onSuccess = {
                // Nothing to do on success.
            },
            onFailure = {
                emitError(it)
            },
        )
    }

    /**
     * The check compares against the last server-accepted value. After a failure the flag is
     * unchanged, so the same report later tries the server again.
     */
    private suspend fun updateNotificationPermission(isGranted: Boolean) {
        // if notification permission state haven't changed - do nothing
        if (notificationPermissionGranted == isGranted) return

        val params = SaveNotificationPermissionParameters(isGranted)
        updateUserNotificationPermissionUseCase.run(params).fold(
            onSuccess = {
                notificationPermissionGranted = isGranted
                Logger.d { "Notification permission updated" }
            },
            onFailure = {
                Logger.e { "Failed to update notification permission" }
            },
        )
    }

    /**
     * A swipe-limit failure is reported through state.error and also hides the controller's undo
     * button. Any other failure goes through emitError.
     */
    private suspend fun dislikeUser(user: MatchingUser) {
        dislikeUserUseCase.run(DislikeUserParameters(user.userId))
            .onFailure { error ->
                if (error is SwipeLimitExceededException) {
                    mutableState.update { it.copy(error = error) }
                    undoController?.setUndoButtonVisible(false)
                } else {
                    emitError(error)
                }
            }
    }

    /**
     * The only path for ShowError events. While isActive is false the error is dropped.
     */
    private suspend fun emitError(error: Throwable) {
        if (isActive) {
            events.emit(MatchingEvent.ShowError(error))
        }
    }

    /**
     * Reuses reasons already held in state and just reopens the modal. Otherwise it fetches them
     * and appends otherReportReason at the end. Example: a server list [a, b] becomes [a, b,
     * other]. If the fetch fails, the modal stays closed.
     */
    private suspend fun loadReportReasons() {
        if (state.value.reportReasons.isNullOrEmpty().not()) {
            mutableState.update { it.copy(showReportModal = true) }
            return
        }

        getReportReasonsUseCase.run(false)
            .onSuccess {
                val updatedReportReasons = it.toMutableList().apply {
                    add(otherReportReason)
                }
                mutableState.update { current ->
                    current.copy(
                        showReportModal = true,
                        reportReasons = updatedReportReasons.toImmutableList()
                    )
                }
            }
            .onFailure {
                emitError(it)
            }
    }

    /**
     * Dispatches each UI action in the caller's coroutine. The suspend branches finish, including
     * their server calls, before the call returns.
     */
    override suspend fun handleIntent(action: MatchingAction) {
        when (action) {
            MatchingAction.Idle -> Unit
            MatchingAction.ReportClicked -> loadReportReasons()
            MatchingAction.ReportModalDismissed -> mutableState.update { it.copy(showReportModal = false) }
            is MatchingAction.ReportReasonSelected -> {
                mutableState.update { it.copy(showReportModal = false) }
                val currentState = state.value
                // The reported card is the first card in the deck whose id differs from the last
                // swiped user's id. Example: deck [A, B] with lastSwipedUser A gives B, and with
                // no swipe yet it gives A.
                val reportedUser = currentState.matchingUsers.firstOrNull {
                    it.userId != currentState.lastSwipedUser?.userId
                }!!
                // An exact match with otherReportReason sends the card for a free-text report. Any
                // other reason is sent as-is with the user id.
                if (action.reason == otherReportReason) {
                    events.emit(MatchingEvent.ReportOtherReason(reportedUser))
                } else {
                    events.emit(MatchingEvent.ReportUser(reportedUser.userId, action.reason))
                }
            }
            is MatchingAction.Refresh -> reset()
            is MatchingAction.ProfileDisliked -> {
                val user = action.user
                // Undo becomes available before the server call, so a dislike can be undone while
                // the call is still running.
                undoController?.setUndoButtonVisible(true)
                mutableState.update {
                    it.copy(
                        lastSwipedUser = user,
                        isUndoButtonVisible = true,
                    )
                }
                lastUserForUndo = user
                // Null when no User has this id. The undo then restores the card locally
                // without a server call.
                lastUserForUndoStore = userDetailsList.firstOrNull { it.id == user.userId }
                // Runs after the undo fields are set, so a failed dislike leaves them in place.
                dislikeUser(user)
            }
            is MatchingAction.ProfileLiked -> onProfileLiked(action.user, action.isMegaLike)
            is MatchingAction.LocationPermissionGranted -> updateLocation()
            is MatchingAction.LocationPermissionDialogDismissed ->
                mutableState.update { it.copy(shouldRequestLocationPermissionDialog = false) }
            is MatchingAction.ShowLocationPermissionDialog ->
                mutableState.update { it.copy(shouldRequestLocationPermissionDialog = true) }
            is MatchingAction.RetryLocation -> updateLocation()
            is MatchingAction.NotificationPermissionChanged -> updateNotificationPermission(action.isGranted)
            is MatchingAction.OpenProfilePreview ->
                mutableState.update { it.copy(shouldShowPartnerDialog = Pair(true, action.userId)) }
            MatchingAction.CloseProfilePreview ->
                mutableState.update { it.copy(shouldShowPartnerDialog = Pair(false, null)) }
            is MatchingAction.ProcessPayment -> processPayment(action)
            // Only tracks analytics and changes no state.
            MatchingAction.GetPlusClicked ->
                commonTracker.trackEvent("get_nymph_plus_click", emptyMap())
            MatchingAction.GetXClicked -> {
                mutableState.update { it.copy(showNymphXSubscriptionDialog = true) }
                commonTracker.trackEvent("get_nymph_x_click", emptyMap())
            }
            // Opens the CHAT bug-report screen.
            MatchingAction.BugReportClicked -> Shake.show(ShakeScreen.CHAT)
            // Undo is for paying members; a free member gets the upsell instead, as the deck's
            // undo collector (likes2/ResultFlowCollector) does with UndoProfileSwipe.
            MatchingAction.UndoClicked ->
                if (state.value.isPayingUser) revertLastLike() else events.emit(MatchingEvent.Dialog.UndoForPayingUsers)
            MatchingAction.UnpauseProfileClicked -> {
                // isLoading is cleared here after the toggle returns.
                mutableState.update { it.copy(isLoading = true) }
                // The toggle runs on the IO dispatcher. isLoading then falls back to
                // isLoadingData, and a failure is shown only after loading has been settled.
                val unpauseResult = withContext(Dispatchers.IO) {
                    togglePausedCurrentUserUseCase.run(false)
                }
                mutableState.update { it.copy(isLoading = isLoadingData) }
                unpauseResult.onFailure { emitError(it) }
            }
            MatchingAction.ShareAppClicked ->
                commonTracker.trackEvent(
                    "Share Nymph",
                    mapOf("Screen" to "Profile Browsing"),
                )
            is MatchingAction.PaywallDismissed -> mutableState.update { it.copy(showNymphXSubscriptionDialog = false) }
            // Clears the state.error that the swipe-limit branches set.
            MatchingAction.ErrorDismissed -> mutableState.update { it.copy(error = null) }
            else -> Unit
        }
    }
}
