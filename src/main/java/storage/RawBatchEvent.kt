/*
 * Holds one stored event's payload bytes and metadata bytes. Equality, hashing and text are based
 * on array contents rather than array identity, so two events with equal bytes compare equal.
 */
package storage

class RawBatchEvent(val data: ByteArray, val metadata: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as RawBatchEvent

        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "RawBatchEvent(data=${data.contentToString()}, metadata=${metadata.contentToString()})"
    }

    companion object {
        val EMPTY: ByteArray = byteArrayOf()
    }

}
