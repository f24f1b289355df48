package com.syvinor.shake.internal.data.api.models

// Request and response bodies of the ticket and app-user endpoints of ShakeApi.

class RegisterUserRequest(val deviceToken: String?, val userId: String?)
class RegisterUserResponse(val id: String?)
class UpdateUserRequest(val deviceToken: String?)
class UpdateUserResponse(val id: String?)
class ReplyTicketRequest(val ticketId: String, val ticketType: String, val text: String)
class ReadTicketRequest(val ticketId: String)
class ReadTicketResponse(val ticketId: String?)

/** A chat message of a ticket: its text, ISO-8601 creation time, sender and whether the app user has read it. */
class ApiChatMessage(val id: String?, val message: String?, val created: String?, val userId: String?, val isRead: Boolean = false)
class ApiChatParticipant(val id: String?, val name: String?, val role: String?)
class ApiTicket(
    val id: String?,
    val title: String?,
    val time: String?,
    val type: String?,
    val screenshot: String?,
    val messages: List<ApiChatMessage>?,
)
class FetchTicketsResponse(val tickets: List<ApiTicket>?, val participants: List<ApiChatParticipant>? = null)
