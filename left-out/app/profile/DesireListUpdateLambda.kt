/*
 * Rebuilds the matching screen's visible cards from a fresh batch of wrapped users. Inside one
 * state update it refills the view model's pendingLikes queue and userDetailsList, takes the first
 * two queued items, puts them after lastSwipedUser, and scores each with buildMatchResult and a
 * shared-interest count. After the update, the batch size and the isReset and userHasBeenLoaded
 * flags decide whether to fetch more users.
 */
package app.profile

import app.dating.MatchingWrapper
import com.google.crypto.tink.internal.w_2
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DesireListUpdateLambda(
    private val viewModel: MatchingViewModel
) {
    suspend operator fun invoke(items: List<MatchingWrapper>) {
        // Under contention, update can run this block more than once, so clearing both lists first
        // means a retry rebuilds them instead of appending the batch twice.
        viewModel.mutableState.update { matchingState ->
            viewModel.pendingLikes.clear()
            viewModel.userDetailsList.clear()

            items.forEach { matchingWrapper ->
                val userDetails = matchingWrapper.user
                val likeState = matchingWrapper.likeState
                val matchingItem = UserMatchItem(
                    userId = userDetails.id,
                    username = userDetails.name,
                    age = userDetails.age,
                    bio = userDetails.bio,
                    distance = "",
                    distanceText = userDetails.distance.toInt().toString(),
                    locationText = userDetails.buildLocationText(viewModel.sharedStringsProvider),
                    desires = userDetails.desires,
                    userInterests = userDetails.interests,
                    images = userDetails.photos.map {it.url}.toPersistentList(),
                    partner = userDetails.partners.firstOrNull(),
                    partnerImages = userDetails.partners.firstOrNull()?.photos?.map { it.url }?.toPersistentList()
                        ?: persistentListOf(),
                    additionalInfoView = persistentListOf(),
                    interestsInCommon = 0,
                    likeState = likeState,
                    datingIntentions = userDetails.datingIntentions,
                    relationshipStyles = userDetails.relationshipStyles,
                    rolePreferences = userDetails.rolePreferences,
                    isTraveling = userDetails.isTravelling,
                    matchScore = 0
                )
                viewModel.pendingLikes.add(matchingItem)
                viewModel.userDetailsList.add(matchingWrapper.user)
            }

            // Each removal pops the head, so after the two pops pendingLikes holds only the third
            // item onward; with a single item, secondUser is null.
            val firstUser =  viewModel.pendingLikes.firstOrNull()?.also {
                viewModel.pendingLikes.remove(it)
            }
            val secondUser =  viewModel.pendingLikes.firstOrNull()?.also {
                viewModel.pendingLikes.remove(it)
            }

            val users = arrayListOf(
                viewModel.lastSwipedUser,
                firstUser,
                secondUser
            ).filterNotNull()


            val currentList: PersistentList<UserMatchItem> = when{
                // When no new items arrive but lastSwipedUser is set, users holds just that one
                // card and the list is emptied instead. With lastSwipedUser null and one item, the
                // else branch still shows that item.
                users.size == 1 && viewModel.lastSwipedUser != null -> {
                    persistentListOf()
                }
                else -> {
                    users.map {
                        val (likeValue, images) = viewModel.buildMatchResult(
                            currentUser = matchingState.currentUser,
                            user = it
                        )

                        // Counts each of the user's interests that the current user also has, e.g.
                        // [a, b, c] against [b, c] gives 2; a null currentUser gives 0.
                        val commonInterest = it.userInterests.sumOf {
                            matchingState.currentUser?.interests?.contains(it).let {
                                if (it == true){
                                    1
                                }else{
                                    0
                                }
                            }
                        }
                        it.copy(
                            partnerImages = images,
                            interestsInCommon = commonInterest,
                            matchScore = likeValue
                        )
                    }.toPersistentList()
                }
            }

            matchingState.copy(
                matchingUsers = currentList
            )
        }


        // A batch below 5 sets isReset and launches one getMatchingUsers call; later short batches
        // do not refetch until a batch of 5 or more clears isReset.
        if (!viewModel.isReset && viewModel.userHasBeenLoaded) {
            if (items.size >= 5) {
                viewModel.isReset = false
            } else {
                viewModel.isReset = true
                w_2.B(viewModel.scopeOwner).launch {
                    viewModel.getMatchingUsers()
                }
            }
        } else {
            if (items.size >= 5) {
                viewModel.isReset = false
            }
        }

    }
}
