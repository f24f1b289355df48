/*
 * Holds messages on each side of a gap check, with has-more flags, upsert results and continuity
 * flags.
 */
package app.handlers

import app.message.BaseMessage

data class GapCheckResult(
  val prevMessages: ArrayList<BaseMessage>,
  val nextMessages: ArrayList<BaseMessage>,
  val prevHasMore: Boolean,
  val nextHasMore: Boolean,
  val upsertResults: ArrayList<Any>,
  val isPrevContinuous: Boolean,
  val isNextContinuous: Boolean,
)
