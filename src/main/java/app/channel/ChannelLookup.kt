/*
 * Looks up a group channel's members by key: type 0 returns the member or null, other types
 * whether the key exists. A null key gives null or false, and the map argument is not read.
 */
package app.channel

internal class ChannelLookup(val type: Int, private val channel: GroupChannel, private val key: String?) :
    Function1<Map<*, *>, Any?> {
    override fun invoke(p1: Map<*, *>): Any? {
        return when (this.type) {
            0 -> {
                return if (key != null) {
                    channel.members[key]
                } else null
            }

            else -> {
                if (key != null) {
                    return channel.members.containsKey(key)
                }
                return false
            }
        }
    }

}
