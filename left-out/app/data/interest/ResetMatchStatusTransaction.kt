package app.data.interest

import app.data.match.MatchStatus
import app.database.TransactionScope

/**
 * Transaction body that hands every stored matched user, or every matching user when [isMatched]
 * is false, to [UserRepository.setCurrentUser] with the according [MatchStatus].
 */
internal class ResetMatchStatusTransaction(
  private val repository: UserRepository,
  private val isMatched: Boolean,
) : (TransactionScope) -> Unit {

  override fun invoke(transactionScope: TransactionScope) {
    if (isMatched) {
      // The list is read fully before the loop, so updates made by setCurrentUser do not affect
      // iteration.
      repository.dao.selectMatchedUsers().executeAsList().forEach {
        repository.setCurrentUser(it.userId, MatchStatus.MATCHED_USER)
      }
    } else {
      repository.dao.selectMatchingUsers().executeAsList().forEach {
        repository.setCurrentUser(it.userId, MatchStatus.MATCHING_USER)
      }
    }
  }
}
