/*
 * Saves a list of users with one of two statuses, each variant run as a transaction body that
 * ignores its TransactionScope and delegates to runTransaction. The items are held untyped and
 * cast back by each subclass.
 */
package app.data.interest

import app.data.match.MatchStatus
import app.database.TransactionScope
import app.dating.User2
import app.dating.UserWrapper

/**
 * Transaction bodies that save a list of users with a [MatchStatus].
 *
 * [WithStatus] first resets the stored matched users with [ResetMatchStatusTransaction].
 */
internal sealed class SavePartnerStatusTransaction(
  protected val repository: UserRepository,
  protected val items: List<*>,
) : (TransactionScope) -> Unit {

  class WithStatus(repository: UserRepository, items: List<UserWrapper>) :
    SavePartnerStatusTransaction(repository, items) {

    override fun runTransaction() {
      // The cast holds because the WithStatus constructor only accepts a List<UserWrapper>.
      @Suppress("UNCHECKED_CAST")
      val chunks = items as List<UserWrapper>
      // reset the stored matched users first
      repository.dao.transaction(body = ResetMatchStatusTransaction(repository, isMatched = true))
      // Each user is saved as MATCHED_USER, stamped with its wrapper's timestamp.
      chunks.forEach { userWrapper ->
        repository.saveUser(
          user = userWrapper.user,
          status = MatchStatus.MATCHED_USER,
          updatedAt = userWrapper.timestamp,
        )
      }
    }

    override fun invoke(transactionScope: TransactionScope) = runTransaction()
  }

  class DefaultStatus(items: List<User2>, repository: UserRepository) :
    SavePartnerStatusTransaction(repository, items) {
    /**
     * Unlike WithStatus, nothing is reset first. Each user is saved as MATCHING_USER, with its
     * createdTime as updatedAt.
     */
    override fun runTransaction() {
      @Suppress("UNCHECKED_CAST")
      val chunks = items as List<User2>
      chunks.forEach { chunk ->
        repository.saveUser(
          user = chunk,
          status = MatchStatus.MATCHING_USER,
          updatedAt = chunk.createdTime,
        )
      }
    }

    override fun invoke(transactionScope: TransactionScope) {
      runTransaction()
    }

  }

  abstract fun runTransaction()
}
