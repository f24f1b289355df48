/*
 * Carries the options of a member list query; with no arguments it lists all members by nickname
 * alphabetically, twenty per page, with no nickname prefix.
 */
package params

import app.chatmodel.MemberStateFilter
import app.query.options.MemberListOrder
import app.query.options.MutedFilter
import app.query.options.OperatorFilter

data class MemberListQueryParams constructor(
    val order: MemberListOrder = MemberListOrder.MEMBER_NICKNAME_ALPHABETICAL,
    val operatorFilter: OperatorFilter = OperatorFilter.ALL,
    var mutedMemberFilter: MutedFilter = MutedFilter.ALL,
    val memberStateFilter: MemberStateFilter = MemberStateFilter.ALL,
    var nicknameStartsWithFilter: String? = null,
    var limit: Int = 20
)
