/*
 * Recomputes the matching screen for a new profile inside one atomic update of the view model's
 * state. The profile becomes the current user, and each listed user gets a fresh like state, match
 * result and shared-interest count measured against it. The avatar URL comes from the profile's
 * first photo, or is empty when there are no photos.
 */
package app.profile

import app.dating.User2
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.update

class ProfileStateUpdate(
    private val viewModel: MatchingViewModel
) {
    suspend operator fun invoke(profileData: User2) {
        viewModel.mutableState.update {
            it.copy(
                currentUser = profileData,
                matchingUsers = it.matchingUsers.map { matchedUser ->
                    val (clickState, matchResult) = viewModel.buildMatchResult(
                        current = profileData,
                        partner = matchedUser
                    )

                    // Counts the partner's interests that appear in the profile, so partner a, b,
                    // c against profile b, c, d gives 2.
                    val commonInterests = matchedUser.interests.count { interest ->
                        profileData.interests.contains(interest)
                    }

                    matchedUser.copy(
                        datingIntentions = matchResult,
                        interestsInCommon = commonInterests,
                        likeState = clickState
                    )
                }.toPersistentList(),
                isCountLikesAvailableVisible = profileData.gender.id == "1",
                userImageUrl = profileData.photos.firstOrNull()?.url.orEmpty()
            )
        }
    }
}
