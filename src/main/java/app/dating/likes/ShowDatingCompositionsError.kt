/*
 * Wraps a throwable as an OpenActionBase event.
 */
package app.dating.likes

data class ShowDatingCompositionsError(val throwable: Throwable) : OpenActionBase()
