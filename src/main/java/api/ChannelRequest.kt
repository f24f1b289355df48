package api

import app.chat.User
import app.socket.RequestPriority
import okhttp3.RequestBody

/**
 * A REST request of the chat SDK copy, as SocketCommandHandler.send sends it: the method follows
 * the kind (ChangeLogSource GET, PushSource PUT, ApiRequest POST, DeleteRequest DELETE), the path
 * is joined to the API client's base URL.
 */
sealed interface ChannelRequest {
    val url: String
    val okHttpType: RequestPriority get() = RequestPriority.DEFAULT
    val customHeader: Map<String, String>? get() = null
    val isSessionKeyRequired: Boolean get() = true
    val isCurrentUserRequired: Boolean get() = false
    val currentUser: User? get() = null
}

/** A GET with a query built from [params] and [listParams] (list values joined by commas). */
interface ChangeLogSource : ChannelRequest {
    val params: Map<String, String>? get() = null
    val listParams: Map<String, Collection<String>> get() = emptyMap()
}

/** A PUT with a JSON body. */
interface PushSource : ChannelRequest {
    val requestBody: RequestBody
}

/** A POST with a JSON (or multipart) body. */
interface ApiRequest : ChannelRequest {
    val requestBody: RequestBody
}

/** A DELETE with a query and a body. */
interface DeleteRequest : ChannelRequest {
    val params: Map<String, String>? get() = null
    val listParams: Map<String, Collection<String>> get() = emptyMap()
    val requestBody: RequestBody?
}
