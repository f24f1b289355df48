/*
 * Builds a UserEntity from fourteen already-read column values, passing them through in the same
 * order. The companion holds four shared factories that differ only in variant.
 */
package app.database.queries

import rows.RowFactory14

/**
 * variant is stored but plays no part in invoke, so every instance builds identical entities from
 * identical inputs.
 */
class UserFactory(val variant: Int) : RowFactory14<String, String, Long, String, String, String, String?, String, Double, Long, Long, Long, Long, Long, UserEntity> {
    override fun invoke(
        user_id: String,
        full_name: String,
        age: Long,
        bio: String,
        gender: String,
        gender_id: String,
        imageUrl: String?,
        dating_composition: String,
        score: Double,
        isOnline: Long,
        duration: Long,
        isVerified: Long,
        profileActive: Long,
        isLiked: Long,
    ): UserEntity = UserEntity(
        user_id,
        full_name,
        age,
        bio,
        gender,
        gender_id,
        imageUrl,
        dating_composition,
        score,
        isOnline, duration, isVerified, profileActive, isLiked,
    )

    companion object {
        @JvmField
        val INSTANCE: UserFactory = UserFactory(0)

        @JvmField
        val SECOND_INSTANCE: UserFactory = UserFactory(1)

        @JvmField
        val THIRD_INSTANCE: UserFactory = UserFactory(2)

        @JvmField
        val ALIASED_INSTANCE: UserFactory = UserFactory(3)
    }
}
