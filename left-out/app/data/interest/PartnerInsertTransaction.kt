/*
 * Writes one partner into the local database as a transaction body: the user row, one row per
 * desire, interest, photo, relationship style, dating intention and role preference, an optional
 * sexuality row, a link to userId and a type row. Every write goes through repository.dao, and the
 * TransactionScope argument is not used.
 */
package app.data.interest

import app.database.TransactionScope
import app.dating.Partner
import app.util.toLongFlag

/**
 * Transaction body that stores [partner] for the user [userId]: the partner's row with its related
 * rows, the link between both users and the partner's user type.
 */
internal class PartnerInsertTransaction(
  private val repository: UserRepository,
  private val partner: Partner,
  private val isMatched: Boolean,
  private val updatedAt: Long,
  private val userId: String,
) : (TransactionScope) -> Unit {

  override fun invoke(transactionScope: TransactionScope) {
    repository.dao.run {
      // isMatched is stored as 1L or 0L, and the three boolean partner flags are converted with
      // toLongFlag.
      insertUser(
        partner.id,
        partner.fullName,
        partner.age.toLong(),
        partner.bio,
        partner.gender.id,
        partner.gender.name,
        if (isMatched) 1L else 0L,
        partner.datingComposition,
        partner.distance,
        updatedAt,
        partner.isBetaTester.toLongFlag(),
        partner.isPaused.toLongFlag(),
        partner.isTravelling.toLongFlag(),
      )
      partner.desires.forEach {
        insertDesire(partner.id, it.id)
      }
      partner.interests.forEach { insertInterest(partner.id, it.id) }
      // A partner without a sexuality gets no sexuality row.
      partner.sexuality?.let {
        insertSexuality(partner.id, it.id)
      }
      partner.photos.forEach { insertPhoto(partner.id, it.order, it.url) }
      // link the partner to the user
      driver.execute(-725077355, "INSERT OR REPLACE INTO UserPartnerEntity\nVALUES(NULL ,?, ?)") {
        // userId fills the first placeholder and partner.id the second, while the leading column
        // gets NULL. INSERT OR REPLACE replaces a conflicting row instead of failing.
        bindString(0, userId)
        bindString(1, partner.id)
      }
      // Emits the table name under the same identifier as the statement, so queries reading
      // UserPartnerEntity are notified of the new link.
      notifyQueries(-725077355) { emit ->
        emit("UserPartnerEntity")
      }
      insertUserType(partner.id, "OTHER_USER")
      partner.relationshipStyles.forEach { relationshipStyle ->
        insertRelationshipStyle(partner.id, relationshipStyle.id)
      }
      partner.datingIntentions.forEach { datingIntention ->
        insertDatingIntention(partner.id, datingIntention.id)
      }
      partner.rolePreferences.forEach { rolePreference ->
        insertRolePreference(partner.id, rolePreference.id)
      }
    }
  }
}
