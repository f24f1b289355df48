/*
 * Holds everything the edit-profile screen shows in one immutable value: name and bio text,
 * gender, sexuality, chosen desires, relationship styles and dating intentions, partner, the role
 * preferences with the current pick, input limits, a loading flag and per-field error flags. As a
 * data class, an updated screen state is a copy with some fields changed.
 */
package app.profile

import app.dating.GenderInfo
import app.dating.Partner
import app.dating.RolePreference

/**
 * Nothing here checks desires against maxDesires, bioInfo against maxBioInfoCharacters, or that
 * selectedRolePreference is among allRolePreferences, so whatever builds the state must keep these
 * consistent.
 */
data class EditProfileViewState(
    val username: String,
    val bioInfo: String,
    val gender: GenderInfo?,
    val sexuality: String,
    val desires: List<String>,
    val maxDesires: Int,
    val isLoading: Boolean,
    val partner: Partner?,
    val maxBioInfoCharacters: Int,
    val isNameError: Boolean,
    val isBioError: Boolean,
    val relationshipStyles: List<String>,
    val datingIntentions: List<String>,
    val allRolePreferences: List<RolePreference>,
    val selectedRolePreference: RolePreference?,
) {
    /**
     * Labels the output "ViewState" rather than the class name, listing every field in declaration
     * order.
     */
    override fun toString(): String =
        "ViewState(username=$username, bioInfo=$bioInfo, gender=$gender, sexuality=$sexuality, desires=$desires" +
            ", maxDesires=$maxDesires, isLoading=$isLoading, partner=$partner, maxBioInfoCharacters=$maxBioInfoCharacters" +
            ", isNameError=$isNameError, isBioError=$isBioError, relationshipStyles=$relationshipStyles, datingIntentions=$datingIntentions" +
            ", allRolePreferences=$allRolePreferences, selectedRolePreference=$selectedRolePreference)"

    /**
     * EMPTY is one shared instance; its fields are vals and read-only lists, so copying from it
     * never alters it.
     */
    companion object {
        /**
         * Starting values: no gender, partner or role preference, empty lists, not loading, with
         * limits of 10 desires and 500 bio characters.
         */
        val EMPTY = EditProfileViewState(
            username = "",
            bioInfo = "",
            gender = null,
            sexuality = "",
            desires = emptyList(),
            maxDesires = 10,
            isLoading = false,
            partner = null,
            maxBioInfoCharacters = 500,
            isNameError = false,
            isBioError = false,
            relationshipStyles = emptyList(),
            datingIntentions = emptyList(),
            allRolePreferences = emptyList(),
            selectedRolePreference = null
        )
    }
}
