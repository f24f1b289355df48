/*
 * Screen intent for a match dialog; toString prints the class name without its numeric suffix.
 */
package app.profile

data class ShowMatchedDialog2(
    val userMatchItemId: String,
    val name: String,
    val userImageUrl: String,
) : ScreenIntent() {
    override fun toString(): String =
        "ShowMatchedDialog(userMatchItemId=$userMatchItemId, name=$name, userImageUrl=$userImageUrl)"
}
