/*
 * Wraps a key and a value as a one-argument callback whose kind decides what happens to the
 * untyped target. Kinds 0 and 1 pass both strings to Direction.onMessage, kinds 2 through 7
 * describe a signature on a ChannelType builder, and any other kind binds them to a SqlStatement.
 * The target is cast without a check, so a target of the wrong type for the kind throws
 * ClassCastException.
 */
package websocket

import serialization.SqlStatement
import schema.ChannelType
import schema.Qualifiers

class SqlBlock(
    private val kind: Int,
    private val key: String,
    private val value: String
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> broadcastRequest(target as Direction)
            1 -> broadcastValue(target as Direction)
            in 2 .. 7 -> defineSchema(target as ChannelType)
            else -> execute(target as SqlStatement)
        }
    }

    /**
     * The key goes to index 0 and the value to index 1, both bound as strings.
     */
    fun execute(statement: SqlStatement) {
        statement.bindString(0, key)
        statement.bindString(1, value)
    }

    /**
     * Through invoke, only kinds 2 to 7 arrive here, and kind 7 falls to the else branch. In every
     * case key is the first argument of the leading parameter call, and kind 5 declares it twice.
     * Kinds 6 and 7 differ only in whether key is marked NOT_NULLABLE or NULLABLE.
     */
    fun defineSchema(builder: ChannelType) {
        when (kind) {
            2 -> {
                builder.parameter(key, Qualifiers.NOT_PLATFORM)
                builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NULLABLE, Qualifiers.NULLABLE)
                builder.returns(key, Qualifiers.NULLABLE)
            }
            3 -> {
                builder.parameter(key, Qualifiers.NOT_PLATFORM)
                builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
                builder.returns(key, Qualifiers.NOT_PLATFORM)
            }
            4 -> {
                builder.parameter(key, Qualifiers.NOT_PLATFORM)
                builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE, Qualifiers.NULLABLE)
                builder.returns(key, Qualifiers.NULLABLE)
            }
            5 -> {
                builder.parameter(key, Qualifiers.NOT_PLATFORM)
                builder.parameter(key, Qualifiers.NOT_NULLABLE)
                builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE, Qualifiers.NOT_NULLABLE, Qualifiers.NULLABLE)
                builder.returns(key, Qualifiers.NULLABLE)
            }
            6 -> {
                builder.parameter(key, Qualifiers.NOT_NULLABLE)
                builder.returns(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)
            }
            else -> {
                builder.parameter(key, Qualifiers.NULLABLE)
                builder.returns(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)
            }
        }
    }

    fun broadcastRequest(direction: Direction) {
        direction.onMessage(key, value)
    }

    fun broadcastValue(direction: Direction) {
        direction.onMessage(key, value)
    }
}
