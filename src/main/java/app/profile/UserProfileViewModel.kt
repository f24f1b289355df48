/*
 * Drives a user profile screen. It loads and observes a viewed user, then compares that user with
 * the signed-in user to count shared desires, dating intentions and relationship styles. It also
 * prefetches report reasons and routes each report choice to either a report screen or a dislike.
 * All screen data lives in mutableState, which is exposed read-only as state; one-shot outcomes
 * such as errors and navigation go out on eventFlow. The field lastUser links the current-user
 * collector to applyUserState, so the comparison is recomputed whenever either user changes.
 */
package app.profile

import app.base.BaseViewModel
import app.chat.DislikeUserParameters
import app.chat.DislikeUserUseCase
import app.compose.util.countMatchingStyles
import app.dating.User
import androidx.lifecycle.viewModelScope
import app.desires.fillInverseIds
import app.desires.filterByDesires
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.partner.GetUserParameters
import app.partner.GetUserUseCase
import users.GetCurrentUserFlowUseCase
import app.partner.UserFlowProvider
import strings.SharedStringsProvider
import app.users.describeUser
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import selvezo.GetReportReasonsUseCase

internal class UserProfileViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val getUserFlowUseCase: UserFlowProvider,
    private val getCurrentUserUseCase: GetCurrentUserFlowUseCase,
    private val getReportReasonsUseCase: GetReportReasonsUseCase,
    private val sharedStringsProvider: SharedStringsProvider,
    private val dislikeUserUseCase: DislikeUserUseCase
) : BaseViewModel<ReportEvent>() {

    /**
     * The "other" reason, appended to the server's reasons (as the deck does); choosing it dislikes
     * the profile instead of reporting it.
     */
    private val otherReason: String by lazy { sharedStringsProvider.otherReason }
    /**
     * The last viewed user applied to state, reapplied when the current user changes.
     */
    private var lastUser: User? = null
    /**
     * Placeholder state: all fields are empty and isLoading stays true until the first
     * applyUserState call. The report option stays hidden until a user is applied.
     */
    private val mutableState = MutableStateFlow(
        ViewProfileState(
            currentUser = null,
            id = "",
            name = "",
            age = 0,
            bio = "",
            city = "",
            distance = "",
            userDescription = "",
            desires = persistentListOf(),
            interests = persistentListOf(),
            images = persistentListOf(),
            partner = null,
            partnerImages = persistentListOf(),
            isLoading = true,
            showReportOption = false,
            showReportModal = false,
            reportReasons = persistentListOf(),
            datingIntentions = persistentListOf(),
            relationshipStyles = persistentListOf(),
            rolePreferences = persistentListOf(),
            lookingForCommonCount = 0,
            desiresInCommon = persistentListOf()
        )
    )

    /**
     * A default MutableSharedFlow has no replay, so an event emitted while nothing is collecting
     * is lost.
     */
    val eventFlow = MutableSharedFlow<Any>()
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // This collector lives as long as viewModelScope. Each emission stores the signed-in
            // user first, so the reapply below reads the new value.
            getCurrentUserUseCase().collect { user ->
                mutableState.update { it.copy(currentUser = user) }
                lastUser?.let(::applyUserState)
            }
        }
        // The reasons are loaded ahead; the report sheet opens only on CloseAction.
        viewModelScope.launch { loadReportReasons(show = false) }
    }

    override suspend fun handleIntent(action: ReportEvent) {
        when (action) {
            is InitializeUserProfile -> loadUserProfile(action)
            // This calls with show defaulting to true, so the report sheet opens, fetching the
            // reasons first if none are cached yet.
            CloseAction.INSTANCE -> loadReportReasons()
            is ReportSheetDismissed -> mutableState.update { it.copy(showReportModal = false) }
            is OnReportWithReason -> {
                // The other reason is appended to the reason list in loadReportReasons, so
                // choosing that entry dislikes the profile instead of reporting it.
                val isOtherReason = action.reason == otherReason
                // The check is exact string equality with the localized text, so any reason whose
                // text equals it takes the dislike path.
                if (isOtherReason) {
                    dislikeUser(action.userId)
                } else {
                    eventFlow.emit(ShowReportMessageScreen(action.userId, action.reason))
                }
            }
        }
    }

    /**
     * The observation starts before the one-shot fetch. Both feed applyUserState, so whichever
     * result arrives last sets the state. A null success leaves the state unchanged and still
     * loading.
     */
    private suspend fun loadUserProfile(action: InitializeUserProfile) {
        observeUser(action.userId)
        getUserUseCase.run(GetUserParameters(action.userId, true)).fold(
            onSuccess = { it?.let(::applyUserState) },
            onFailure = { eventFlow.emit(ShowUserProfileError(it)) }
        )
    }

    /**
     * A success changes no state here. Only a failure is reported, as a profile error event.
     */
    private suspend fun dislikeUser(userId: String) {
        dislikeUserUseCase.run(DislikeUserParameters(userId))
            .onFailure { eventFlow.emit(ShowUserProfileError(it)) }
    }

    /**
     * The init prefetch passes show = false. The cached branch then only toggles sheet visibility.
     */
    private suspend fun loadReportReasons(show: Boolean = true) {
        val cached = state.value.reportReasons
        // Reasons are fetched once; after a success the list always holds at least the appended
        // other reason, so later opens skip the request.
        if (!cached.isNullOrEmpty()) {
            mutableState.update { it.copy(showReportModal = show) }
            return
        }
        // On failure, reportReasons stays empty and showReportModal is left unchanged, so the next
        // CloseAction tries the request again.
        getReportReasonsUseCase.run(false).fold(
            onSuccess = {
                mutableState.update { stateValue ->
                    stateValue.copy(
                        showReportModal = show,
                        reportReasons = it.toMutableList().apply {
                            // The other reason is always placed last; for example, server reasons
                            // [Spam, Fake] become [Spam, Fake, otherReason].
                            add(otherReason)
                        }.toImmutableList(),
                    )
                }
            },
            onFailure = { eventFlow.emit(ShowUserProfileError(it)) },
        )
    }

    private suspend fun observeUser(userId: String) {
        // launchIn returns at once, so this try covers only building and launching the flow.
        // Errors raised later while collecting happen inside the launched coroutine.
        try {
            getUserFlowUseCase.observeUser(userId).onEach {
                it?.let(::applyUserState)
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            // Observing failed, so load the user once instead
            getUserUseCase.run(GetUserParameters(userId, true)).fold(
                onSuccess = {
                    it?.let(::applyUserState)
                },
                onFailure = {
                    eventFlow.emit(ShowUserProfileError(it))
                }
            )
            val logger = DefaultLogger.instance
            // The error is logged only when the logger is configured to accept Error severity.
            if (logger.config.minSeverity <= Severity.Error) {
                logger.log(Severity.Error, "", "Failed to subscribe", e)
            }
        }
    }

    private fun applyUserState(user: User) {
        // May still be null if the current user has not arrived yet. Its later arrival reruns
        // this method with the last viewed user, so the score is then recomputed.
        lastUser = user
        val currentUser = state.value.currentUser
        // The viewed user's desires are kept only where they match ids that fillInverseIds derives
        // from the signed-in user's desires. With no signed-in user, the comparison runs against
        // an empty list.
        val myInverseIds = currentUser?.desires.orEmpty().fillInverseIds()
        val desires = user.desires.filterByDesires(myInverseIds)
        val myIntentionIds = currentUser?.datingIntentions.orEmpty().map { it.id }.toSet()
        // The count runs over the viewed user's list, so a repeated matching id is counted once
        // per entry.
        val sharedIntentions = user.datingIntentions.count { it.id in myIntentionIds }
        val sharedStyles = user.relationshipStyles.countMatchingStyles(
            currentUser?.relationshipStyles.orEmpty()
        )
        // For example, 2 desires in common, 1 shared intention and 1 matching style give a score
        // of 4.
        val score = desires.size + sharedIntentions + sharedStyles

        // city is always blanked. toInt drops any fraction from the distance, so 12.9 becomes
        // "12". Null photos are dropped from images. The report option is hidden only when the
        // viewed id equals the signed-in user's id, so it shows while the signed-in user is null.
        mutableState.update {
            it.copy(
                id = user.id,
                name = user.name,
                isLoading = false,
                age = user.age,
                bio = user.bio,
                city = "",
                distance = user.distance.toInt().toString(),
                userDescription = user.describeUser(),
                desires = user.desires.toPersistentList(),
                interests = user.interests.toPersistentList(),
                images = user.photos.filterNotNull().toPersistentList(),
                showReportOption = it.currentUser?.id != user.id,
                datingIntentions = user.datingIntentions,
                relationshipStyles = user.relationshipStyles,
                rolePreferences = user.rolePreferences,
                lookingForCommonCount = score,
                desiresInCommon = desires,
            )
        }
        // The partner's profile is the stored copy, else the server's.
        viewModelScope.launch {
            // Only the first partner id is used. A failed or null lookup sets partner to null and
            // partnerImages to empty. Each applyUserState call launches its own lookup.
            val partner = user.partners.firstOrNull()?.let { getUserUseCase.run(GetUserParameters(it, false)).getOrNull()?.toPartner() }
            mutableState.update { it.copy(partner = partner, partnerImages = partner?.photos.orEmpty().toPersistentList()) }
        }
    }
}
