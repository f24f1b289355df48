package app.profile2

import app.base.BaseViewModel
import app.chat3.DislikeUserParameters
import app.chat3.DislikeUserUseCase
import app.compose.util.countMatchingStyles
import app.dating.User2
import app.desires.fillInverseIds
import app.desires.filterByDesires
import app.logging.DefaultLogger
import app.logging.LogLevel2
import app.partner.GetUserParameters
import app.partner.GetUserUseCase
import app.partner.RegisterUseCase
import app.partner.UserFlowProvider
import app.strings.SharedStringsProvider
import app.users.describeUser
import com.google.crypto.tink.internal.w_2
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
import selvezo.NomenclatureToggleH

class UserProfileViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val getUserFlowUseCase: UserFlowProvider,
    private val getCurrentUserUseCase: RegisterUseCase,
    private val getReportReasonsUseCase: NomenclatureToggleH,
    private val sharedStringsProvider: SharedStringsProvider,
    private val dislikeUserUseCase: DislikeUserUseCase
) : BaseViewModel<ReportEvent, ScreenEvent>() {

    /**
     * Read on first use, not at construction, so the id is fetched only when a report reason is
     * loaded or picked.
     */
    private val currentUserId: String by lazy {
        getCurrentUserUseCase.currentUserId()
    }
    /**
     * Placeholder values shown until the first user update fills them in.
     */
    private val mutableState = MutableStateFlow(
        ViewProfileState(
            currentUser = null,
            userId = "",
            userName = "",
            age = 0,
            bio = "",
            city = "",
            distance = "",
            userDescription = "",
            desires = persistentListOf(),
            interests = persistentListOf(),
            photos = persistentListOf(),
            partner = null,
            partnerPhotos = persistentListOf(),
            showReportOption = false,
            showReportModal = false,
            showUpgradeDialog = false,
            reportReasons = persistentListOf(),
            datingIntentions = persistentListOf(),
            relationshipStyles = persistentListOf(),
            rolePreferences = persistentListOf(),
            matchScore = 0,
            matchingDesires = persistentListOf()
        )
    )

    val eventFlow = MutableSharedFlow<ScreenEvent>()
    val state = mutableState.asStateFlow()

    init {
        w_2.B(scopeContext).launch {
            getCurrentUserUseCase().collect { user ->
                mutableState.update { it.copy(currentUser = user) }
            }
        }
        w_2.B(scopeContext).launch { loadReportReasons() }
    }

    override suspend fun handleAction(action: ReportEvent) {
        when (action) {
            is InitializeEvent2 -> loadUserProfile(action)
            CloseAction -> loadReportReasons()
            is DismissAction2 -> mutableState.update { it.copy(showReportModal = false) }
            is OnReportWithReason -> {
                // The current user's id is appended to the reason list in loadReportReasons, so
                // choosing that entry dislikes the profile instead of reporting it.
                val isCurrentUser = action.reason == currentUserId
                if (isCurrentUser) {
                    val userId = action.userId
                    dislikeUser(userId)
                } else {
                    // Any other reason is passed on with the reported user's id.
                    eventFlow.emit(ShowReportMessage2(action.userId, action.reason))
                }
            }
        }
    }

    private suspend fun loadUserProfile(action: InitializeEvent2) {
        // The live observer is started before the one-shot fetch, and both call applyUserState, so
        // whichever result arrives last wins.
        observeUser(action.userId)
        getUserUseCase(GetUserParameters(action.userId, true)).fold(
            onSuccess = this@UserProfileViewModel::applyUserState,
            onFailure = { eventFlow.emit(ShowProfileError(it)) }
        )
    }

    private suspend fun dislikeUser(userId: String) {
        // Only failures produce an event; a successful dislike emits nothing.
        dislikeUserUseCase(DislikeUserParameters(userId))
            .onFailure { eventFlow.emit(ShowProfileError(it)) }
    }

    private suspend fun loadReportReasons() {
        val cached = state.value.reportReasons
        // Reasons are fetched once; after a success the list always holds at least the appended
        // id, so later opens skip the request.
        if (!cached.isNullOrEmpty()) {
            mutableState.update { it.copy(showReportModal = true) }
            return
        }
        getReportReasonsUseCase(false).fold(
            onSuccess = {
                mutableState.update { stateValue ->
                    stateValue.copy(
                        showReportModal = true,
                        reportReasons = it.toMutableList().apply {
                            // Extra entry matched against action.reason in handleAction to trigger
                            // a dislike.
                            add(currentUserId)
                        }.toImmutableList(),
                    )
                }
            },
            onFailure = { eventFlow.emit(ShowProfileError(it)) },
        )
    }

    private suspend fun observeUser(userId: String) {
        try {
            // launchIn returns at once, so this catch only covers failures while setting up the
            // flow, not errors the flow emits later.
            getUserFlowUseCase.observeUser(userId).onEach {
                applyUserState(it)
            }.launchIn(w_2.B(scopeContext))
        } catch (e: Exception) {
            // Observing failed, so load the user once instead
            getUserUseCase(GetUserParameters(userId, true)).fold(
                onSuccess = {
                    applyUserState(it)
                },
                onFailure = {
                    eventFlow.emit(ShowProfileError(it))
                }
            )
            val logger = DefaultLogger.instance
            // Skips building the log entry when Error is below the configured minimum level.
            if (logger.config.minLevel <= LogLevel2.Error) {
                logger.log(LogLevel2.Error, "", "Failed to subscribe", e)
            }
        }
    }

    private fun applyUserState(user: User2) {
        // May still be null if the current user has not arrived yet. Its later arrival does not
        // rerun this method, so the score keeps the value computed here.
        val currentUser = state.value.currentUser
        val myInverseIds = currentUser?.desires.orEmpty().fillInverseIds()
        val desires = user.desires.filterByDesires(myInverseIds)
        val sharedIntentions = kotlin.jvm.internal.o_2.q(
            user.datingIntentions,
            currentUser?.datingIntentions.orEmpty()
        )
        val sharedStyles = user.relationshipStyles.countMatchingStyles(
            currentUser?.relationshipStyles.orEmpty()
        )
        // Sum of the three counts, e.g. 2 matching desires, sharedIntentions 1 and sharedStyles 1
        // give a score of 4.
        val score = desires.size + sharedIntentions + sharedStyles

        mutableState.update {
            // showReportOption is true whenever currentUser is null or its id differs from the
            // viewed user. Only the first partner is shown, and an empty partner list gives null
            // with no photos.
            it.copy(
                userId = user.id,
                userName = user.name,
                age = user.age,
                bio = user.bio,
                city = "",
                distance = user.distance.toInt().toString(),
                userDescription = user.describeUser(sharedStringsProvider),
                desires = user.desires.toPersistentList(),
                interests = user.interests.toPersistentList(),
                photos = user.photos.map { it.url }.toPersistentList(),
                partner = user.partners.firstOrNull(),
                partnerPhotos = user.partners.firstOrNull()?.photos?.map { it.url }?.toPersistentList()
                    ?: persistentListOf(),
                showReportOption = it.currentUser?.id != user.id,
                datingIntentions = user.datingIntentions,
                relationshipStyles = user.relationshipStyles,
                rolePreferences = user.rolePreferences,
                matchScore = score,
                matchingDesires = desires,
            )
        }
    }
}
