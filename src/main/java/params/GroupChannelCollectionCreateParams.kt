package params

import app.chatmodel.GroupChannelListQuery
import app.chat.viewmodel.GroupChannelCollectionHandler

/**
 * Holds the parameters for creating a group channel collection.
 */
internal data class GroupChannelCollectionCreateParams(
    val query: GroupChannelListQuery,
    val groupChannelCollectionHandler: GroupChannelCollectionHandler?,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var dirty = false
}
