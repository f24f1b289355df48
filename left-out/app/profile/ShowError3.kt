/*
 * Data class holding a single Throwable, declared as a SomeSharedFlow subtype.
 */
package app.profile

data class ShowError(val throwable: Throwable): SomeSharedFlow()
