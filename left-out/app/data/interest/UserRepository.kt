/*
 * Builds a full user model from the local database by reading the user row, then each related
 * table (desires, sexualities, interests, photos, dating intentions, relationship styles, role
 * preferences) and every partner with the same set of tables. Every method shares one lazily
 * created query object. observeUser turns these same queries into flows and rebuilds the whole
 * model each time any of them, or the caller's trigger, emits. Writes go through createUserRow
 * first so a base row exists before bio, partner and photo rows are added, while deleteUser clears
 * the related tables one statement at a time.
 */
package app.data.interest

import app.common.isOne
import app.compose.util.toFlow
import app.data.DatabaseDriverHolder
import app.dating.DatingIntention
import app.dating.GenderInfo
import app.dating.Desire
import app.dating.Interest
import app.dating.Partner
import app.dating.Photo
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import app.dating.User2
import app.database.queries.UserEntity
import app.database.queries.UserQueries
import app.user.UserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Repository that encapsulates access to user data in the local database.
 *
 * Provides reading, writing and observing of users and their partner
 * relationships. All mapping from SQLDelight entities to domain models
 * happens in this layer.
 */
class UserRepository(
    database: DatabaseDriverHolder
) {
    /**
     * The query object is fetched on first use, not at construction, and every method below reuses
     * this one instance.
     */
    private val dao by lazy {database.getQueries(UserQueries::class)}

    fun getCurrentUser(): User2 {
        // executeAsOne throws unless the current-user query yields exactly one row.
        val currentUser = dao.selectCurrentUser().executeAsOne()
        return toUserModel(currentUser)
    }

    /**
     * A user row with every column empty or zero.
     */
    private fun anonymousUser(): UserEntity =
        UserEntity("", "", 0L, "", "", "", "", "", 0.0, 0L, 0L, 0L, 0L, 0L)

    /**
     * Convert a [UserEntity] and its related rows, including its partners,
     * into the [User2] domain object.
     */
    fun toUserModel(
        userInput: UserEntity
    ): User2 {

        val userId = userInput.userId

        // The id is bound to both parameters so partner rows match whichever column holds this
        // user.
        val partnerEntities = dao.selectPartners(userId, userId).executeAsList()

        val queries = dao

        val desireEntities =
            queries.selectDesires(userId).executeAsList()

        val sexualityEntities =
            queries.selectSexualities(userId).executeAsList()

        val interestEntities =
            queries.selectInterests(userId).executeAsList()

        val photoEntities =
            queries.selectPhotos(userId).executeAsList()

        val datingIntentionEntities =
            queries.selectDatingIntentions(userId).executeAsList()

        val relationshipStyleEntities =
            queries.selectRelationshipStyles(userId).executeAsList()

        val rolePrefEntities = queries.selectRolePreferences(userId).executeAsList()

        // Each partner costs eight queries (its user row plus seven related tables), so a user
        // with 3 partners needs 8 + 3 × 8 = 32 queries in total.
        val partners: List<Partner> = partnerEntities.map { partnerEntity ->
            // A partner row may hold this user on either side.
            val id = if (partnerEntity.userId == userId) {
                // Take the other side of the pair: a row (userId = A, partnerId = B) read for B
                // yields A, and read for A yields B.
                partnerEntity.partnerId
            } else {
                partnerEntity.userId
            }
            val user = queries.selectUser(id).executeAsOneOrNull()
            // A partner id with no user row maps to null and is dropped by the filterNotNull after
            // the map.
            user ?: return@map null

            val partnerId = user.userId
            val desires =
                queries.selectDesires(partnerId).executeAsList()
            val sexualities =
                queries.selectSexualities(partnerId).executeAsList()
            val interests =
                queries.selectInterests(partnerId).executeAsList()
            val photos =
                queries.selectPhotos(partnerId).executeAsList()
            val datingIntentions =
                queries.selectDatingIntentions(partnerId).executeAsList()
            val relationshipStyles =
                queries.selectRelationshipStyles(partnerId).executeAsList()
            val rolePreferences =
                queries.selectRolePreferences(partnerId).executeAsList()

            // Arguments are positional, so their order must match the Partner constructor exactly.
            Partner(
                partnerId,
                user.fullName,
                user.age.toInt(),
                user.bio,
                GenderInfo(
                    id = user.genderId,
                    name = user.gender
                ),
                desires.map {
                    Desire(
                        id = it.desireId,
                        name = it.name.orEmpty(),
                        inverseOfId = it.inverseOfId
                    )
                },
                photos.map {
                    // The stored order is a Long and is narrowed to Int for the model.
                    Photo(it.url, it.photoOrder.toInt())
                },
                interests.map {
                    Interest(
                        id = it.interestId,
                        name = it.name
                    )
                },
                sexualities.map {
                    // The mapped list is passed to single(), which throws unless the partner has
                    // exactly one sexuality row.
                    Sexuality(it.sexualityId, it.name)
                }.single(),
                user.location,
                user.distance,
                user.isBetaTester.isOne(),
                user.isTravelling.isOne(),
                user.isPaused.isOne(),
                relationshipStyles.map {
                    RelationshipStyle(it.relationshipStyleId, it.name)
                },
                rolePreferences.map {
                    RolePreference(it.rolePreferenceId, it.name, it.emoji)
                },
                datingIntentions.map {
                    DatingIntention(it.id, it.name, it.emoji)
                }
            )
        }.filterNotNull()

        // As with partners, sexuality goes through single(), so building the user fails unless
        // exactly one sexuality row exists.
        val user = User2(
            id = userId,
            username = userInput.fullName,
            age = userInput.age.toInt(),
            partners = partners,
            gender = GenderInfo(
                id = userInput.genderId,
                name = userInput.gender
            ),
            desires = desireEntities.map {
                Desire(
                    id = it.desireId,
                    name = it.name.orEmpty(),
                    inverseOfId = it.inverseOfId
                )
            },
            interests = interestEntities.map {
                Interest(it.interestId, it.name)
            },
            photos = photoEntities.map {
                Photo(it.url, it.photoOrder.toInt())
            },
            sexuality = sexualityEntities.map { Sexuality(it.sexualityId, it.name) }.single(),
            bio = userInput.bio,
            location = userInput.location,
            distance = userInput.distance,
            isBetaTester = userInput.isBetaTester.isOne(),
            createdTime = userInput.createdTime,
            isPaused = userInput.isPaused.isOne(),
            isTravelling = userInput.isTravelling.isOne(),
            rolePreferences =
                rolePrefEntities.map {
                    RolePreference(
                        id = it.rolePreferenceId,
                        name = it.name,
                        emoji = it.emoji
                    )
                },
            relationshipStyles = relationshipStyleEntities.map {
                RelationshipStyle(it.relationshipStyleId, it.name)
            },
            datingIntentions = datingIntentionEntities.map {
                DatingIntention(it.id, it.name, it.emoji)
            }
        )
        return user
    }

    /**
     * Emit the mapped user whenever the trigger or any of the user's related queries emit.
     */
    fun observeUser(
        user: UserEntity,
        updateTrigger: Flow<User2>
    ): Flow<User2> {
        val userId = user.userId
        // The emitted values are ignored; each emission calls toUserModel again, which re-reads
        // everything from the database for the entity passed in. The six related queries are
        // paired into two Triple flows so the outer combine takes five flows, and no model is
        // emitted until every flow has emitted at least once.
        return combine(
            updateTrigger,
            dao.selectPartners(userId, userId).toFlow(),
            dao.selectPhotos(userId).toFlow(),
            combine(
                dao.selectSexualities(userId).toFlow(),
                dao.selectDesires(userId).toFlow(),
                dao.selectInterests(userId).toFlow()
            ) { c, d, e ->
                Triple(c, d, e)
            },
            combine(
                dao.selectDatingIntentions(userId).toFlow(),
                dao.selectRelationshipStyles(userId).toFlow(),
                dao.selectRolePreferences(userId).toFlow()
            ) { c, d, e ->
                Triple(c, d, e)
            }
        ) { _, _, _, _, _ ->
            toUserModel(user)
        }
    }

    fun saveUser(user: User2, userType: UserType, currentId: Long?) {
        // Row creation, the update and all inserts commit together, so an exception part way
        // leaves none of them applied.
        dao.transaction {
            // The user must carry an id; a null here throws and the transaction is rolled back.
            val id = user.id!!
            // The base row has to exist before the update and the partner and photo rows that
            // refer to this id.
            createUserRow(id)
            // Only the bio is taken from the model; gender, location and search distance are
            // passed as null.
            dao.updateUserNoReturn(
                id = id,
                gender_id = null,
                bio = user.bio,
                location_point = null,
                search_distance = null
            )
            // Each partner must have a non-null id or the whole save fails.
            user.partners.forEach { partner ->
                dao.insertPartner(
                    id,
                    partner.id!!,
                )
            }
            // Every photo is stored with the image/jpeg mimetype whatever its real type, and each
            // url must be non-null.
            user.photos.forEach { photo ->
                dao.insertPhoto(
                    userId = id,
                    url = photo.url!!,
                    mimetype = "image/jpeg",
                    photo.order.toLong()
                )
            }
        }
    }

    fun deleteUser(userId: String, userType: UserType) {
        // The current-user marker is cleared only when deleting the current user; the other
        // deletes run for every type.
        if (userType == UserType.CURRENT_USER)
            dao.deleteCurrentUsers()
        // These deletes are separate statements outside a transaction, so a failure part way
        // leaves the earlier ones applied.
        dao.deleteUserType(userType.name, userId)
        dao.deleteDesires(userId)
        dao.deleteInterests(userId)
        dao.deletePartners(userId)
        dao.deletePhotos(userId)
        dao.deleteSexualities(userId)
        dao.deleteRolePreferences(userId)
        dao.deleteRelationshipStyles(userId)
        dao.deleteDatingIntentions(userId)
    }

    /**
     * Insert a blank row for [userId] if none exists yet.
     */
    fun createUserRow(userId: String) {
        // The existence check and the insert run in one transaction, so nothing else can write
        // between them.
        dao.transaction {
            val queries = dao
            queries.run {
                val currentUser = selectUserById(userId).executeAsList()
                if (currentUser.isEmpty()) {
                    // The new row is the blank entity with only its id filled in.
                    insertUser(anonymousUser().copy(userId = userId))
                }
            }
        }
    }

    fun setCurrentUser(userId: String, userType: UserType) {
        // The user's entry for this type is removed before the row is ensured.
        dao.deleteUserType(userType.name, userId)
        // createUserRow repeats this check inside its transaction, so this one only avoids opening
        // a transaction when the row already exists.
        if (dao.selectUserById(userId).executeAsList().isEmpty()) {
            createUserRow(userId)
        }
    }
}
