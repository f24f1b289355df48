/*
 * Effect carrying a failure from loading or saving intentions.
 */
package app.norvenex

data class ShowError(val throwable: Throwable) : DatingIntentionEffect()
