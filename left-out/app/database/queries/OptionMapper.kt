/*
 * Turns six untyped column values into one of three option row types, chosen by the integer given
 * at construction: 0 builds SelectUserDatingIntention, 1 builds SelectUserDesire, and any other
 * value builds SelectUserRolePreferences. Callers use the three shared instances in the companion
 * object. Each cast throws if a value is null where a non-null type is expected, or has the wrong
 * type.
 */
package app.database.queries

import mapping.RowFactory6

/**
 * Maps option rows to the dating intention, desire or role preference row types.
 */
class OptionMapper(private val variant: Int) : RowFactory6 {
    override fun map(
        id: Any?,
        user_id_: Any?,
        dating_intention_id: Any?,
        id_: Any?,
        name: Any?,
        emoji: Any?
    ): Any? {
        return when (variant) {
            // The id may arrive as any Number, such as an Int or a Long, and is widened to Long.
            0 -> SelectUserDatingIntention(
                (id as Number).toLong(),
                user_id_ as String,
                dating_intention_id as String,
                id_ as String,
                name as String,
                emoji as String
            )
            // Only this variant accepts a null emoji; the other two cast it to a non-null String,
            // so a null there throws.
            1 -> SelectUserDesire(
                (id as Number).toLong(),
                user_id_ as String,
                dating_intention_id as String,
                id_ as String,
                name as String,
                emoji as String?
            )
            else -> SelectUserRolePreferences(
                (id as Number).toLong(),
                user_id_ as String,
                dating_intention_id as String,
                id_ as String,
                name as String,
                emoji as String
            )
        }
    }
    companion object {
        val INTENTION_MAPPER = OptionMapper(0)
        val DESIRE_MAPPER = OptionMapper(1)
        val ROLE_MAPPER = OptionMapper(2)
    }
}
