/*
 * Assembles a User2 for the current user from prepared queries and nomenclatures, with one Partner
 * per stored link row. The user's own desires, interests, relationship styles, role preferences,
 * dating intentions and sexuality come from the passed PreferenceNomenclatures and
 * DatingNomenclatures. Each partner's lists are read per partner through repository.dao. A missing
 * user row falls back to repository.defaultEntity instead of failing.
 */
package app.data.interest

import app.common.isOne
import app.database.ResultQuery
import app.database.queries.UserEntity
import app.database.queries.UserPartnerEntity
import app.database.queries.UserPhotoEntity
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Interest
import app.dating.Partner
import app.dating.Photo
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import app.dating.User2

/**
 * Builds a [User2] snapshot of the current user and all of their partners.
 */
internal class PartnerSnapshotLoader(
  private val repository: UserRepository,
  private val currentUser: UserEntity,
) {

  fun load(
    userQuery: ResultQuery<UserEntity>,
    partnerIdsQuery: ResultQuery<UserPartnerEntity>,
    userPhotosQuery: ResultQuery<UserPhotoEntity>,
    preferences: PreferenceNomenclatures,
    photoDictionary: DatingNomenclatures,
  ): User2 {
    // With no row, the returned User2 is built from repository.defaultEntity instead of throwing.
    val userEntity = userQuery.executeAsOneOrNull() ?: repository.defaultEntity
    val partnerIds = partnerIdsQuery.executeAsList()
    val desires = preferences.desires
    val interests = preferences.interests
    val relationshipStyles = photoDictionary.relationshipStyles
    val rolePreferences = photoDictionary.rolePreferences
    val datingIntentions = photoDictionary.datingIntentions
    val userPhotos = userPhotosQuery.executeAsList()
    // Example: a link row with userId A and partnerId B yields partner B when the current user is
    // A, and partner A when it is B. If the current user is neither, userId is taken.
    val partners = partnerIds.map { partnerIdsEntity ->
      // take the id on the other side of the link from the current user
      val partnerId =
        if (partnerIdsEntity.userId == currentUser.userId) partnerIdsEntity.partnerId
        else partnerIdsEntity.userId
      // If the partner's row is missing, defaultEntity is used and its userId keys every query
      // below, so each link still yields one Partner.
      val otherUserEntity = repository.dao.selectSexualities(partnerId)
        .executeAsOneOrNull() ?: repository.defaultEntity
      // Each lookup feeds the field its rows are mapped into. selectRolePreferences rows become
      // desires, selectRelationshipStyles rows the sexuality, selectDesires rows the photos,
      // selectProfileDetails rows the interests, selectInterests rows the relationship styles and
      // selectPhotos rows the role preferences.
      val partnerDesires = repository.dao.selectRolePreferences(otherUserEntity.userId)
      val otherRelationshipStyles = repository.dao.selectRelationshipStyles(otherUserEntity.userId)
      val partnerPhotos =
        repository.dao.selectDesires(otherUserEntity.userId).executeAsList()
      val partnerInterests =
        repository.dao.selectProfileDetails(otherUserEntity.userId).executeAsList()
      val partnerDatingIntentions = repository.dao.selectDatingIntentions(otherUserEntity.userId)
        .executeAsList()
      val partnerRelationshipStyles = repository.dao.selectInterests(otherUserEntity.userId)
        .executeAsList()
      val partnerRolePreferences = repository.dao.selectPhotos(otherUserEntity.userId)
        .executeAsList()
      Partner(
        id = otherUserEntity.userId,
        fullName = otherUserEntity.fullName,
        age = otherUserEntity.age.toInt(),
        bio = otherUserEntity.bio,
        gender = GenderInfo(otherUserEntity.genderId, otherUserEntity.gender),
        desires = partnerDesires.executeAsList().map { desire ->
          Desire(desire.desireId, desire.name, desire.inverseOfId.orEmpty())
        },
        photos = partnerPhotos.map { photo ->
          Photo(
            photo.url,
            photo.photoOrder.toInt(),
          )
        },
        interests = partnerInterests.map { interest ->
          Interest(interest.interestId, interest.name)
        },
        sexuality = otherRelationshipStyles.executeAsList().map { sexuality ->
          Sexuality(sexuality.sexualityId, sexuality.name)
        }.firstOrNull(),
        datingComposition = otherUserEntity.datingComposition,
        distance = otherUserEntity.distance,
        isBetaTester = otherUserEntity.isBetaTester.isOne(),
        isPaused = otherUserEntity.isPaused.isOne(),
        isTravelling = otherUserEntity.isTravelling.isOne(),
        relationshipStyles = partnerRelationshipStyles.map { relationshipStyle ->
          RelationshipStyle(relationshipStyle.relationshipStyleId, relationshipStyle.name)
        },
        rolePreferences = partnerRolePreferences.map { rolePreference ->
          RolePreference(rolePreference.rolePreferenceId, rolePreference.name, rolePreference.emoji)
        },
        datingIntentions = partnerDatingIntentions.map { datingIntention ->
          DatingIntention(datingIntention.id, datingIntention.name, datingIntention.emoji)
        },
      )
    }

    // The user's own lists come from the nomenclature arguments, not from userEntity. Only the
    // photos are mapped from userPhotosQuery rows, and sexuality is the first of
    // preferences.sexualities or null.
    return User2(
      id = userEntity.userId,
      fullName = userEntity.fullName,
      age = userEntity.age.toInt(),
      partner = partners,
      bio = userEntity.bio,
      gender = GenderInfo(userEntity.genderId, userEntity.gender),
      desires = desires,
      photos = userPhotos.map { photo ->
        Photo(
          photo.url,
          photo.photoOrder.toInt(),
        )
      },
      interests = interests,
      sexuality = preferences.sexualities.firstOrNull(),
      datingComposition = userEntity.datingComposition,
      distance = userEntity.distance,
      isBetaTester = userEntity.isBetaTester.isOne(),
      createdTime = userEntity.createdTime,
      isPaused = userEntity.isPaused.isOne(),
      isTravelling = userEntity.isTravelling.isOne(),
      relationshipStyles = relationshipStyles,
      rolePreferences = rolePreferences,
      datingIntentions = datingIntentions,
    )
  }

}
