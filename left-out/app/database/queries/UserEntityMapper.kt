package app.database.queries

import mapping.RowFactory15

/**
 * Maps a selected user row to UserDetailEntity or AlternateUserEntity, depending on the variant.
 */
class UserEntityMapper(private val variant: Int) : RowFactory15 {
    /**
     * Arguments arrive in the query's column order, with gender before genderId. insertUserEntity
     * binds gender_id before gender, so the order of the select's columns, not the insert's,
     * decides which value lands where.
     */
    override fun map(
        userId: Any?,
        fullName: Any?,
        age: Any?,
        bio: Any?,
        gender: Any?,
        genderId: Any?,
        optionalText: Any?,
        datingComposition: Any?,
        distance: Any?,
        isCurrent: Any?,
        createdTime: Any?,
        isBetaTester: Any?,
        isPaused: Any?,
        isTravelling: Any?,
        userType: Any?
    ): Any? {
        return when (variant) {
            0 -> UserDetailEntity(
                userId as String,
                fullName as String,
                (age as Number).toLong(),
                bio as String,
                gender as String,
                genderId as String,
                optionalText as String?,
                datingComposition as String,
                (distance as Number).toDouble(),
                (isCurrent as Number).toLong(),
                (createdTime as Number).toLong(),
                (isBetaTester as Number).toLong(),
                (isPaused as Number).toLong(),
                (isTravelling as Number).toLong(),
                userType as String
            )
            else -> AlternateUserEntity(
                userId as String,
                fullName as String,
                (age as Number).toLong(),
                bio as String,
                gender as String,
                genderId as String,
                optionalText as String?,
                datingComposition as String,
                (distance as Number).toDouble(),
                (isCurrent as Number).toLong(),
                (createdTime as Number).toLong(),
                (isBetaTester as Number).toLong(),
                (isPaused as Number).toLong(),
                (isTravelling as Number).toLong(),
                userType as String
            )
        }
    }

    /**
     * Shared instances, so each query reuses one mapper instead of creating a new one.
     */
    companion object {
        val DEFAULT = UserEntityMapper(0)
        val ALTERNATE = UserEntityMapper(1)
    }
}
