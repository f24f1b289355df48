/*
 * Serializable response holding one age that defaults to zero when missing, with toString printing
 * only that value.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

@Serializable
data class SaveBirthDateResponseProto(
    val age: Int = 0
) {
    override fun toString(): String = "SaveBirthDateResponseProto(age=$age)"
}
