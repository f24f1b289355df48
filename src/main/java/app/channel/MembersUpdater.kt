/*
 * Syncs a group channel's member map with JSON in either direction. Type 0 reads member data from
 * json into the channel, and any other type writes the current members back into json under
 * "members". The map argument is not read.
 */
package app.channel

import app.chat.Member
import app.chat.MemberState
import json.toJsonArray
import app.text.ChannelChecker
import app.util.AppHelpers
import com.google.gson.JsonObject

internal class MembersUpdater(private val json: JsonObject, private val channel: GroupChannel, private val type: Int) :
    Function1<Map<*, *>, Any?> {
    override fun invoke(p1: Map<*, *>): Any? {
        when (this.type) {
            0 -> {
                val array = AppHelpers.getArrayOrNull(json, "members")
                if (array != null) {

                    val collection = ArrayList<JsonObject>()
                    for (element in array) {
                        // Array elements that are not JSON objects are skipped.
                        val memberJson = ChannelChecker.asJsonObjectOrNull(element)
                        if (memberJson != null) {
                            collection.add(memberJson)
                        }
                    }
                    val destination: MutableCollection<Member> =
                        ArrayList(collection.size)
                    for (json in collection) {
                        destination.add(Member(channel.context, json))

                    }
                    val destination2: MutableCollection<Pair<String, Member>> =
                        ArrayList(destination.size)
                    for (user in destination) {
                        destination2.add(Pair(user.userId, user))
                    }

                    val members = channel.members
                    // The map is cleared and refilled rather than merged, so members absent from
                    // the new array are removed; for a repeated userId the last entry wins.
                    members.clear()
                    val mutableMap =
                        destination2.toMap(members)
                    // Example: four member objects with one repeated userId give memberCount 3; if
                    // two of those are JOINED, joinedMemberCount is 2.
                    channel.memberCount = mutableMap.size

                    val members2 = mutableMap.values

                    val count = members2.count { member -> member.state == MemberState.JOINED }

                    channel.joinedMemberCount = count
                }
                // Explicit member_count and joined_member_count fields override the counts derived
                // from the array.
                val integer = AppHelpers.getIntegerOrNull(json, "member_count")
                if (integer != null) {
                    channel.memberCount = integer.toInt()
                }
                val integer2 = AppHelpers.getIntegerOrNull(json, "joined_member_count")
                // Type 0 returns Unit only when joined_member_count is present, otherwise null.
                return if (integer2 != null) {

                    channel.joinedMemberCount = integer2.toInt()
                    Unit
                } else {
                    null
                }

            }

            else -> {
                val list = channel.members.values
                val collection: MutableCollection<Any?> = ArrayList(list.size)
                for (item in list) {
                    collection.add(item.toJson())
                }
                // Replaces any existing "members" entry in json.
                json.add("members", collection.toJsonArray())
            }
        }
        return Unit
    }
}
