/*
 * Backs a profile edit screen by keeping the signed-in user in view state and applying name, bio
 * and role-preference edits as they arrive, and it saves the user or removes a partner on request.
 * Construction starts two jobs: a one-off load of all role preferences, and a subscription to the
 * current user that refreshes every displayed field. Intents arrive through handleIntent, which
 * sends each kind to one private handler. Results leave through uiState for rendering and through
 * events for errors, save completion and closing. savedUser and draftUser together decide whether
 * a save has anything to write.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Partner
import app.dating.RolePreference
import app.dating.User
import app.onboarding.SaveCurrentUserParameters
import app.onboarding.SaveCurrentUserUseCase
import app.onboarding.UpdateBioUseCase
import app.onboarding.UpdateBioParameters
import app.onboarding.UpdateNameParameters
import app.onboarding.UpdateNameUseCase
import app.partner.GetUserParameters
import app.partner.GetUserUseCase
import app.partner.ObserveCurrentUserFlow
import selvezo.GetRolePreferencesUseCase
import kotlinx.coroutines.flow.filterNotNull
import app.partner.RemovePartnerParameters
import app.partner.RemovePartnerUseCase
import app.profile.update.UpdateRolePreferenceAction
import app.profile.update.UpdateRolePreferenceParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.utils.isValidUsername

class ProfileViewModel(
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val updateNameUseCase: UpdateNameUseCase,
    private val updateBioUseCase: UpdateBioUseCase,
    private val saveCurrentUserUseCase: SaveCurrentUserUseCase,
    private val removePartnerUseCase: RemovePartnerUseCase,
    private val getAllRolePreferencesUseCase: GetRolePreferencesUseCase,
    private val updateRolePreferenceUseCase: UpdateRolePreferenceAction,
    private val getUserUseCase: GetUserUseCase,
) : BaseViewModel<AnimateToContinuation>() {

    /**
     * Set from the first non-null user emission and never replaced afterwards; saveCurrentUser
     * compares against it and takes its values for any field flagged invalid.
     */
    private var savedUser: User? = null
    /**
     * Replaced by every user emission; saveCurrentUser builds the user to save from this copy.
     */
    private var draftUser: User? = null
    /**
     * Carries one-shot outputs: errors, SaveAction and CloseAction. A MutableSharedFlow created
     * with no replay drops an event emitted while nothing collects.
     */
    val events = MutableSharedFlow<Any>()

    val uiState = MutableStateFlow(EditProfileViewState.EMPTY)

    init {
        // Runs on the IO dispatcher, separately from the user subscription; a failure only emits
        // an error and leaves the role list as it was.
        viewModelScope.launch(Dispatchers.IO) {
            getAllRolePreferencesUseCase.run(false)
                .onSuccess { roles ->
                    uiState.update { it.copy(allRolePreferences = roles) }
                }
                .onFailure { error -> events.emit(ShowEditProfileError(error)) }
        }
        // Null emissions are skipped, so uiState keeps its earlier content until a user exists.
        getCurrentUserFlowUseCase.observeUser()
            .filterNotNull()
            .onEach { current ->
                // The user as the screen opened: name and bio edits are stored locally as typed,
                // so later emissions already carry them.
                if (savedUser == null) savedUser = current
                draftUser = current
                // Only the first partner is shown; their profile is the stored copy, else the
                // server's.
                val partner = current.partners.firstOrNull()?.let { partnerId ->
                    getUserUseCase.run(GetUserParameters(partnerId, false)).getOrNull()?.toPartner()
                }
                // Every emission overwrites all user-derived fields, so local edits that were
                // already stored show through. A missing sexuality becomes an empty string, and
                // only the first role preference is selected.
                uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        username = current.name,
                        bioInfo = current.bio,
                        gender = current.gender,
                        sexuality = current.sexuality?.name ?: "",
                        desires = current.desires.map { it.name },
                        partner = partner,
                        relationshipStyles = current.relationshipStyles.map { it.name },
                        datingIntentions = current.datingIntentions.map { it.name },
                        selectedRolePreference = current.rolePreferences.firstOrNull(),
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * LoadingKind values act as intents here: idle closes the screen, pending removes the partner,
     * loading, success and expired save the user, and the other values do nothing.
     */
    override suspend fun handleIntent(event: AnimateToContinuation) {
        when (event) {
            is OnBioChange -> updateBio(event.bioInfo)
            is OnUsernameChange -> updateName(event.username)
            LoadingKind.idle -> events.emit(CloseAction.INSTANCE)
            LoadingKind.empty, LoadingKind.refreshing, LoadingKind.cancelled -> Unit
            LoadingKind.loading, LoadingKind.success, LoadingKind.expired -> saveCurrentUser()
            LoadingKind.pending -> removePartner()
            LoadingKind.dismissed, LoadingKind.error -> Unit
            is OnRolePreferenceSelected -> updateRolePreference(event.rolePreference)
            else -> Unit
        }
    }

    private suspend fun removePartner() {
        // With no partner shown there is nothing to remove, so no loading flag is set and no event
        // is sent.
        val partner = uiState.value.partner ?: return
        val partnerId = partner.id

        uiState.update { it.copy(isLoading = true) }

        removePartnerUseCase.run(RemovePartnerParameters(partnerId))
            .onSuccess {
                // The partner is cleared here directly; a later user emission sets it again from
                // current.partners if the list still holds an id.
                uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        partner = null,
                    )
                }
            }
            .onFailure { exception ->
                uiState.update { it.copy(isLoading = false) }
                events.emit(ShowEditProfileError(exception))
            }
    }

    /**
     * Builds the user to save from the latest emission plus the typed name and bio. Any field
     * flagged invalid is replaced by its savedUser value, or by an empty string when no user was
     * saved.
     */
    private suspend fun saveCurrentUser() {
        val state = uiState.value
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
        // Compared with ==, so a draft equal to the first snapshot, or no draft at all, skips the
        // save. SaveAction is emitted anyway.
        if (updatedUser == null || updatedUser == savedUser) {
            events.emit(SaveAction.INSTANCE)
            return
        }

        uiState.update { it.copy(isLoading = true) }

        saveCurrentUserUseCase.saveCurrentUserAndRefresh(SaveCurrentUserParameters(updatedUser))
            .onSuccess {
                uiState.update { it.copy(isLoading = false) }
                events.emit(SaveAction.INSTANCE)
            }
            .onFailure { exception ->
                uiState.update { it.copy(isLoading = false) }
                // On failure the error is emitted first, and SaveAction still follows, so a save
                // attempt always ends with SaveAction.
                events.emit(ShowEditProfileError(exception))
                events.emit(SaveAction.INSTANCE)
            }
    }

    private suspend fun updateBio(bio: String) {
        // Example: a 501-character bio sets isBioError and is not stored, while 500 characters
        // passes and goes to updateBioUseCase.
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
        updateBioUseCase.run(UpdateBioParameters(bio = bio)).onFailure { exception ->
            events.emit(ShowEditProfileError(exception))
        }
    }

    private suspend fun updateRolePreference(rolePreference: RolePreference?) {
        // The selection shows at once and is not reverted if the update fails; a failure only
        // emits an error.
        uiState.update { it.copy(selectedRolePreference = rolePreference) }
        updateRolePreferenceUseCase.run(UpdateRolePreferenceParameters(rolePreference = rolePreference)).onFailure { exception ->
            events.emit(ShowEditProfileError(exception))
        }
    }

    private suspend fun updateName(username: String) {
        val isUsernameValid = username.isValidUsername()
        // Validity is checked on the untrimmed input, but the state keeps the trimmed text. An
        // invalid name is shown with its error flag and is not stored.
        uiState.update { it.copy(username = username.trim(), isNameError = !isUsernameValid) }
        if (!isUsernameValid) return
        updateNameUseCase.run(UpdateNameParameters(
            name = username.trim(),
            updateOnlyLocally = true,
        )).onFailure { exception ->
            events.emit(ShowEditProfileError(exception))
        }
    }
}

/** The partner's profile as the edit screen shows it. */
internal fun User.toPartner(): Partner = Partner(
    id, name, age, bio, gender, desires, photos.filterNotNull(), interests, sexuality, datingComposition, distance,
    isBetaTester, isPaused, isTravelling, relationshipStyles, rolePreferences, datingIntentions,
)
