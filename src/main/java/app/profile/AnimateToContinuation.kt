package app.profile

/** What the edit-profile screen sends its view model (ProfileViewModel). */
abstract class AnimateToContinuation

/** The bio as typed (at most 500 characters are saved). */
data class OnBioChange(val bioInfo: String) : AnimateToContinuation()
