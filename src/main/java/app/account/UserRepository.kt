package app.account

import app.dating.Location
import app.dating.User
import kotlinx.datetime.LocalDate
import ui.onboarding.EventSource
import ui.onboarding.PhoneNumber
import app.domain.VerificationResult

/** The signed-in user: sign-in, the own profile, its photos and location. */
interface UserRepository {
    suspend fun refreshCurrentUser(): User
    fun getCurrentUser(): User
    suspend fun syncCurrentUser()
    suspend fun saveBirthDate(date: LocalDate)
    suspend fun registerNotificationToken()
    suspend fun saveUserProfile(user: User)
    suspend fun updateUserLocation(location: Location): Boolean
    suspend fun uploadUserPhotos(photos: List<EventSource>)
    suspend fun verifyPhoneCode(phoneNumber: PhoneNumber, verificationCode: String): VerificationResult

    /** Another user's profile: the stored copy unless [forceFetch], else (or when none is stored) the server's. */
    suspend fun getUser(userId: String, forceFetch: Boolean): User

    /** Reports [userId] with a reason and the user's text. */
    suspend fun reportUser(userId: String, reason: String, explanation: String)

    /** Pauses the account if it runs, unpauses it if paused; returns whether it is paused now. */
    suspend fun setPaused(): Boolean

    /** Makes the signed-in user a beta tester (nothing to do when they already are one). */
    suspend fun setBetaTester()

    /** Takes back the like on [userId] (unmatching a match). */
    suspend fun removeLike(userId: String)
}
