package app.profile2

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.RolePreference
import app.dating.User2
import app.onboarding2.SaveCurrentUserParameters
import app.onboarding2.SignUpUseCase
import app.onboarding2.SubmitRegistrationUseCase
import app.onboarding2.UpdateBioParameters
import app.onboarding2.UpdateNameParameters
import app.onboarding2.UpdateNameUseCase
import app.partner.ObserveCurrentUserFlow
import app.partner.RemovePartnerParameters
import app.partner.RemovePartnerUseCase
import app.profile.update.UpdateRolePreferenceAction
import app.profile.update.UpdateRolePreferenceParameters
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val updateNameUseCase: UpdateNameUseCase,
    private val updateBioUseCase: SubmitRegistrationUseCase,
    private val saveCurrentUserUseCase: SignUpUseCase,
    private val removePartnerUseCase: RemovePartnerUseCase,
    private val getAllRolePreferencesUseCase: GetAllRolePreferencesUseCase,
    private val updateRolePreferenceUseCase: UpdateRolePreferenceAction,
) : BaseViewModel() {

    /**
     * Last user from the observed flow. Saving compares against it, and invalid name or bio fields
     * fall back to its values.
     */
    private var savedUser: User2? = null
    /**
     * Base copy for saving. It is replaced on every emission, so edits live only in uiState until
     * saved.
     */
    private var draftUser: User2? = null
    val events = MutableSharedFlow<Event>()

    val uiState = MutableStateFlow(EditProfileViewState.EMPTY)

    init {
        // Both this call and the user flow write availableRoles, so whichever finishes last sets
        // the list.
        viewModelScope.launch(Dispatchers.IO) {
            getAllRolePreferencesUseCase()
                .onSuccess { roles ->
                    uiState.update { it.copy(availableRoles = roles.toImmutableList()) }
                }
                .onFailure { error -> events.emit(ShowThrowable2(error)) }
        }
        getCurrentUserFlowUseCase.observeUser()
            .onEach { current ->
                savedUser = current
                draftUser = current
                // Only the first member and the first partner are shown. Empty lists give null, so
                // the partner-derived fields fall back to empty sets or lists.
                val member = current.members.firstOrNull()
                val partner = current.partners.firstOrNull()
                uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        username = current.name,
                        bioInfo = current.bio,
                        availableRoles = current.availableRoles,
                        selectedRolePreference = current.rolePreference,
                        partner = partner,
                        coMembers = partner?.coMembers?.toImmutableList() ?: persistentListOf(),
                        datingStateCode = member?.targetAudience?.code,
                        datingTypeIds = member?.targetAudience?.datingTypeIds?.toPersistentSet()
                            ?: persistentSetOf(),
                        goalsDictionaryItemIds =  member?.goals?.goalsDictionaryItemIds?.toPersistentSet()
                            ?: persistentSetOf(),
                        consideringWorkWithEntity = member?.goals?.goalsDictionaryItemIds?.contains(GoalsNames.WORK_WITH.itemId) ?: false,
                        hasMembers = current.members.size > 2,
                        focusedGroupTypes = current.focusedGroupTypes,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    override suspend fun handleEvent(event: Event) {
        when (event) {
            is AnimateToContinuation -> updateBio(event.bioInfo)
            is OnUsernameChange -> updateName(event.username)
            // idle closes the screen without saving. The other listed kinds either save, remove
            // the partner or are ignored.
            LoadingKind.idle -> events.emit(CloseAction)
            LoadingKind.empty, LoadingKind.refreshing, LoadingKind.cancelled -> Unit
            LoadingKind.loading, LoadingKind.success, LoadingKind.expired -> saveCurrentUser()
            LoadingKind.pending -> removePartner()
            LoadingKind.dismissed, LoadingKind.error -> Unit
            is OnRolePreferenceSelected -> updateRolePreference(event.rolePreference)
        }
    }

    private suspend fun removePartner() {
        // With no partner in state this returns before showing the loading state, so nothing is
        // sent.
        val partner = uiState.value.partner ?: return
        val partnerId = partner.id

        uiState.update { it.copy(isLoading = true) }

        RemovePartnerParameters(partnerId)
            .runCatchingKmp(removePartnerUseCase::remove)
            .onSuccess {
                uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        partner = null,
                    )
                }
            }
            .onFailure { exception ->
                uiState.update { it.copy(isLoading = false) }
                events.emit(ShowThrowable2(exception))
            }
    }

    private suspend fun saveCurrentUser() {
        val state = uiState.value
        // A name that failed validation is never saved. The last saved name is used in its place.
        val newName = if (state.isNameError) {
            savedUser?.name ?: ""
        } else {
            state.username
        }

        val newBio = if (state.isBioError) {
            savedUser?.bio ?: ""
        } else {
            state.bioInfo
        }

        // Nothing changed: leave without saving
        val updatedUser = draftUser?.copy(name = newName, bio = newBio)
        // A null draft means no user has been observed yet. It also exits through SaveAction
        // without a call.
        if (updatedUser == null || updatedUser == savedUser) {
            events.emit(SaveAction)
            return
        }

        // Loading is cleared on both success and failure below, so the spinner never stays on.
        uiState.update { it.copy(isLoading = true) }

        saveCurrentUserUseCase.signUpAndRefreshUser(SaveCurrentUserParameters(updatedUser))
            .onSuccess {
                uiState.update { it.copy(isLoading = false) }
                events.emit(SaveAction)
            }
            .onFailure { exception ->
                uiState.update { it.copy(isLoading = false) }
                events.emit(ShowThrowable2(exception))
                // SaveAction follows the error as well, so the screen leaves even when saving
                // fails.
                events.emit(SaveAction)
            }
    }

    private suspend fun updateBio(bio: String) {
        // The limit includes 500 itself: 500 characters pass and 501 are flagged. Text over the
        // limit stays in state but is never submitted.
        val isBioValid = bio.length <= 500
        uiState.update {
            it.copy(
                bioInfo = bio,
                isBioError = !isBioValid,
            )
        }
        if (!isBioValid) {
            return
        }
        val parameters = UpdateBioParameters(bioInfo = bio)
        parameters.runCatchingKmp(updateBioUseCase::submit).onFailure { exception ->
            events.emit(ShowThrowable2(error = exception))
        }
    }

    private suspend fun updateRolePreference(rolePreference: RolePreference) {
        // State changes before the call and is not rolled back if the call fails. Only an error
        // event is emitted.
        uiState.update { it.copy(selectedRolePreference = rolePreference) }
        val params = UpdateRolePreferenceParameters(rolePreference = rolePreference)
        params.runCatchingKmp(updateRolePreferenceUseCase::updateRolePreference).onFailure { exception ->
            events.emit(ShowThrowable2(error = exception))
        }
    }

    private suspend fun updateName(username: String) {
        val isUsernameValid = isValidUsername(username)
        // Validation sees the raw input, but state and the request both use the trimmed name.
        uiState.update { it.copy(username = username.trim(), isNameError = !isUsernameValid) }
        if (!isUsernameValid) return
        UpdateNameParameters(
            username = username.trim(),
            shouldPerformRegistration = true,
        ).runCatchingKmp(updateNameUseCase::invoke).onFailure { exception ->
            events.emit(ShowThrowable2(error = exception))
        }
    }
}
