package com.syvinor.shake.internal.data.api.models

// Request and response bodies of the ticket and app-user endpoints of ShakeApi.

class RegisterUserRequest(val deviceToken: String?, val userId: String?)
class RegisterUserResponse(val id: String?)
class UpdateUserRequest(val deviceToken: String?)
class UpdateUserResponse(val id: String?)
class ReplyTicketRequest(val ticketId: String, val message: String)
class ReadTicketRequest(val ticketId: String)
class ReadTicketResponse(val ticketId: String?)
class ApiChatMessage(val id: String?, val ticketId: String?, val message: String?, val timestamp: Long?)
class FetchTicketsResponse(val tickets: List<ApiChatMessage>?)
