/*
 * Same shape as the save response: an optional UserProto that defaults to null.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

@Serializable
data class SetBetaTesterResponseProto(val user: UserProto? = null)
