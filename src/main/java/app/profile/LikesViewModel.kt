/*
 * Keeps one MyLikesState, which four flows started in init write into, each into its own fields,
 * while handleIntent runs refreshes and like or pass actions. A refresh loads likes and then
 * matches, one after the other, and reports at most one error. The lists themselves arrive through
 * the matching-user flows, not from the refresh results. Like-back and pass read isPayingUser from
 * the current state, so until the subscription flow emits, the value in MyLikesState.Default
 * decides.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.base.BaseViewModel
import app.chat.DislikeUserParameters
import app.chat.DislikeUserUseCase
import app.chat.LikeUserParameters
import app.chat.LikeUserUseCase
import app.entity.CurrentUserKind
import app.likes.LoadLikesUseCase
import app.likes.GetMatchedUsersUseCase
import billing.SubscriptionType
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import payment.GetSubscriptionTypeFlowUseCase
import users.GetMatchingUsersFlowUseCase

/**
 * The likes tab: who liked you (super-likes first, then likes, as stored), your matches and the
 * count of likes received; the liked-you grid is locked for free members.
 */
class LikesViewModel(
    private val loadLikesUseCase: LoadLikesUseCase,
    private val getMatchedUsersUseCase: GetMatchedUsersUseCase,
    private val likeUserUseCase: LikeUserUseCase,
    private val dislikeUserUseCase: DislikeUserUseCase,
    getSubscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    getMatchingUsersFlowUseCase: GetMatchingUsersFlowUseCase,
    likeRepository: LikeRepository,
) : BaseViewModel<LikesAction>() {
    /**
     * Every writer goes through update, so emissions from the different flows change only their
     * own fields and don't overwrite each other.
     */
    val uiState = MutableStateFlow(MyLikesState.Default)
    val state: StateFlow<MyLikesState> = uiState.asStateFlow()
    /**
     * The flow has no replay and no buffer, so effects emitted while nothing collects are lost,
     * and emit suspends until the collectors receive the effect.
     */
    val eventFlow = MutableSharedFlow<LikesEvent>()

    init {
        // ApplyLoadedLambda: the membership and the paying flag.
        getSubscriptionTypeFlowUseCase()
            .onEach { type -> uiState.update { it.copy(isPayingUser = type != SubscriptionType.FreeMembership, subscriptionType = type) } }
            .launchIn(viewModelScope)
        // ApplyPageLambda: the likes received, also those the like filters hide.
        (likeRepository as LikesRepositoryImpl).unfilteredCountFlow
            .onEach { count -> uiState.update { it.copy(totalLikes = count) } }
            .launchIn(viewModelScope)
        // Super-likes come first, and a liked-you user who is also in the super-liked list is
        // dropped by id; for example, super [A] and liked [A, B] give [A, B]. The list is rebuilt
        // whenever either flow emits, once both have emitted.
        combine(
            getMatchingUsersFlowUseCase(CurrentUserKind.SUPER_LIKED_YOU_USER),
            getMatchingUsersFlowUseCase(CurrentUserKind.LIKED_YOU_USER),
        ) { superLiked, liked -> (superLiked + liked.filter { user -> superLiked.none { it.id == user.id } }) }
            .onEach { users -> uiState.update { it.copy(likedProfiles = users.map { user -> user.toMatchingUser() }.toPersistentList()) } }
            .launchIn(viewModelScope)
        getMatchingUsersFlowUseCase(CurrentUserKind.MATCHED_USER)
            .onEach { users -> uiState.update { it.copy(matchedProfiles = users.map { user -> user.toMatchingUser() }.toPersistentList()) } }
            .launchIn(viewModelScope)
    }

    /**
     * Sets the loading flag and clears the error before the loads, so the screen shows only this
     * attempt's outcome.
     */
    private suspend fun refresh() {
        uiState.update { it.copy(isLoading = true, isError = false) }
        val likes = loadLikesUseCase.run(Unit)
        // Runs even when the likes load failed, so both loads are attempted.
        val matches = getMatchedUsersUseCase.run(Unit)
        // When both loads fail, only the likes error is reported.
        val error = likes.exceptionOrNull() ?: matches.exceptionOrNull()
        uiState.update { it.copy(isLoading = false, isError = error != null) }
        error?.let { eventFlow.emit(LikesEvent.ShowError(it)) }
    }

    /**
     * Like-back and pass send free members to the paywall without calling the backend. A like-back
     * that makes a match opens the matched dialog, while a pass reports only failures.
     */
    override suspend fun handleIntent(intent: LikesAction) {
        when (intent) {
            LikesAction.Refresh -> refresh()
            is LikesAction.LikeBack ->
                if (!state.value.isPayingUser) eventFlow.emit(LikesEvent.ShowPaywall)
                else likeUserUseCase.run(LikeUserParameters(intent.user.userId, false))
                    .onSuccess { matched -> if (matched) eventFlow.emit(LikesEvent.ShowMatchedDialog(intent.user.userId)) }
                    .onFailure { eventFlow.emit(LikesEvent.ShowError(it)) }
            is LikesAction.Pass ->
                if (!state.value.isPayingUser) eventFlow.emit(LikesEvent.ShowPaywall)
                else dislikeUserUseCase.run(DislikeUserParameters(intent.user.userId))
                    .onFailure { eventFlow.emit(LikesEvent.ShowError(it)) }
        }
    }
}
