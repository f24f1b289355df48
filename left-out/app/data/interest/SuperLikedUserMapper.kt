/*
 * Acts as a FlowCollector that turns each query result into a list of user models and emits that
 * list downstream. In case 0, each super-liked row is copied field by field into a UserEntity,
 * converted by UserRepository, and wrapped in a UserWrapper with the row's createdTime and a like
 * state. Other cases convert plain UserEntity rows directly. Each incoming result produces exactly
 * one downstream emission, which is empty when the result has no items.
 */
package app.data.interest

import app.database.queries.SuperLikedUserEntity
import app.database.queries.UserEntity
import app.dating.UserWrapper
import app.swipe.LikeState
import kotlinx.coroutines.flow.FlowCollector
import y6.QueryResult

/**
 * Maps each emitted query result to user models and forwards the list to [collector].
 * Case 0 maps super-liked user rows, any other case maps plain user rows.
 */
class SuperLikedUserMapper(
    private val collector: FlowCollector<List<Any>>,
    private val mapper: UserRepository,
    private val caseIndex: Int,
) : FlowCollector<QueryResult<*>> {
    override suspend fun emit(value: QueryResult<*>) {
        when (caseIndex) {
            0 -> {
                // The cast is unchecked, so a result of another row type fails only when an
                // element's field is read.
                val matched = (value.items as List<SuperLikedUserEntity>).map {
                    val matchedStatus =
                        LikeState.parseApiStatus("SUPER_LIKED_YOU_USER").takeIf { status -> status == LikeState.superliked }
                            ?: LikeState.parseApiStatus(it.status)
                    UserWrapper(
                        mapper.toUserModel(
                            UserEntity(
                                userId = it.userId,
                                fullName = it.fullName,
                                age = it.age,
                                bio = it.bio,
                                gender = it.gender,
                                genderId = it.genderId,
                                birthDate = it.birthDate,
                                datingComposition = it.datingComposition,
                                distance = it.distance,
                                isCurrent = it.isCurrent,
                                createdTime = it.createdTime,
                                isBetaTester = it.isBetaTester,
                                isPaused = it.isPaused,
                                isTravelling = it.isTravelling
                            )
                        ),
                        it.createdTime,
                        matchedStatus
                    )
                }
                // Emitting suspends until the downstream collector has handled the list.
                collector.emit(matched)
            }

            else -> {
                // This case emits plain user models rather than UserWrapper, so the element type
                // received downstream depends on caseIndex.
                val users = (value.items as List<UserEntity>).map { mapper.toUserModel(it) }
                collector.emit(users)
            }
        }
    }
}
