package app.account

import app.dating.User2

// Stores the given user as the current user.
class UserSetterLambda(private val owner: OnboardingViewModel) {
    /**
     * Overwrites the holder's user, and nothing is persisted here.
     */
    suspend operator fun invoke(user: User2) {
        owner.currentUserHolder.user = user
    }
}
