package face.traits

import app.channel.ChannelType

/** A session key of the chat service and the services (channel kinds) it is good for. */
data class SessionKeyInfo(val sessionKey: String, val services: List<ChannelType>)
