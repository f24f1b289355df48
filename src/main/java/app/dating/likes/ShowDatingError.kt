/*
 * A CloseActionBase effect carrying a throwable, emitted by the filters view model on failures.
 */
package app.dating.likes

data class ShowDatingError(val throwable: Throwable) : CloseActionBase()
