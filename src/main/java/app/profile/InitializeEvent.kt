/*
 * An event that carries a partner request id and is delivered as a DeclineEvent.
 */
package app.profile

data class InitializeEvent(val partnerRequestId: String) : DeclineEvent()
