/*
 * Turns a JsonObject into one chat entity and back, with the constructor's kind choosing the
 * entity: channels (0), values built by d_2.h (2), emoji containers (5), members (15), member
 * infos (16), member restrictions (17) and file refs (18). Reading builds each object from the
 * JSON. Most kinds use the app context of SdkEntry's main instance, while kinds 0 and 2 go through
 * its local cache manager. Writing casts the value to the kind's type and mostly hands off to that
 * type's toJson. Kind 5 is the exception: its JSON is assembled field by field here.
 */
package app.channel

import app.chat.FileRef
import app.chat.MemberInfo
import app.chat.MemberRestriction
import app.chat.Member
import app.chat.RestrictionType
import app.chat.User
import app.fileops.TaskDispatcher
import app.helpers.CollectionEventDetail
import app.message.BaseMessage
import app.message.EmojiContainer
import app.sdk.SdkEntry
import app.util.AppHelpers
import com.google.gson.internal.d_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Kind picks the entity type. serialize and deserialize must use the same kind, and any unlisted
 * kind is read and written as User.
 */
class EntityJsonAdapter(private val kind: Int) : CollectionEventDetail() {
    /**
     * Returns null for kinds 0 and 2 when the key string they need is missing; every other kind
     * always builds a new object from param.
     */
    override fun deserialize(param: JsonObject): Any? {
        when (kind) {
            0 -> {
                // channel_type is required here: it picks the channel the cache manager's channel
                // factory creates, and the result is cast to BaseChannel, so a non-channel result
                // throws ClassCastException.
                val getStringOrNull = AppHelpers.getStringOrNull(param, "channel_type")
                if (getStringOrNull != null) {
                    return SdkEntry.getMainInstance(false).getLocalCacheManager().getChannelFactory()
                        .createChannel(
                            ChannelType.fromValue(getStringOrNull),
                            param,
                            true,
                            false
                        ) as BaseChannel
                }
                return null
            }
            2 -> {
                // Only channel_url gates this branch; channel_type is read separately and passed
                // to ChannelType.fromValue even when absent.
                val getStringOrNull = AppHelpers.getStringOrNull(param, "channel_url")
                if (getStringOrNull != null) {
                    val channelType = ChannelType.fromValue(AppHelpers.getStringOrNull(param, "channel_type"))
                    val mainInstance = SdkEntry.getMainInstance(false)
                    return d_2.h(
                        mainInstance.context,
                        mainInstance.getLocalCacheManager(),
                        param,
                        getStringOrNull,
                        channelType
                    )
                }
                return null
            }
            5 -> {
                return EmojiContainer(param)
            }
            15 -> {
                return Member(
                    SdkEntry.getMainInstance(true)
                        .context, param
                )
            }
            16 -> {
                return MemberInfo(
                    SdkEntry.getMainInstance(true)
                        .context, param
                )
            }
            17 -> {
                val getStringOrNull = AppHelpers.getStringOrNull(param, "restriction_type")
                // A missing restriction_type, or one that RestrictionType.fromValue maps to null,
                // falls back to MUTED.
                val restrictionType =
                    if (getStringOrNull != null) RestrictionType.fromValue(getStringOrNull) ?: RestrictionType.MUTED else RestrictionType.MUTED
                return MemberRestriction(
                    SdkEntry.getMainInstance(true)
                        .context, param,
                    restrictionType
                )
            }
            18 -> {
                return FileRef(
                    SdkEntry.getMainInstance(
                        true
                    ).context, param
                )
            }
            else -> {
                return User(
                    SdkEntry.getMainInstance(true)
                        .context, param
                )
            }
        }
    }

    /**
     * Each branch casts data to one fixed type, so a value of another type throws
     * ClassCastException.
     */
    override fun serialize(data: Any): JsonObject {
        when (kind) {
            0 -> {
                return (data as BaseChannel).toJson()
            }
            2 -> {
                return (data as BaseMessage).toJson()
            }
            5 -> {
                // Kind 5 writes emoji_hash plus an emoji_categories array whose entries carry id,
                // name, url and an emojis list of key and url pairs.
                val `object` = data as EmojiContainer
                val jsonObject = JsonObject()
                jsonObject.addProperty("emoji_hash", `object`.emojiHash)
                val categories = `object`.emojiCategories.map { category ->
                    val categoryJson = JsonObject()
                    categoryJson.t(category.id, "id")
                    categoryJson.addProperty("name", category.name)
                    categoryJson.addProperty("url", category.url)
                    // The category's emojis collection is locked for the whole copy, so code that
                    // changes it under the same lock cannot alter it mid-iteration.
                    synchronized(category.emojis) {
                        val container = category.emojis
                        // Sized to the current count, which the lock keeps stable until the loop
                        // ends.
                        val collection = ArrayList<JsonObject>(container.size)
                        for (emoji in container) {
                            collection.add(run {
                                val emojiJson = JsonObject()
                                emojiJson.addProperty("key", emoji.key)
                                emojiJson.addProperty("url", emoji.url)
                                emojiJson
                            })
                        }
                        AppHelpers.putCollection(categoryJson, "emojis", collection)
                    }
                    categoryJson
                }
                val array = JsonArray()
                for (item in categories) {
                    array.add(item)
                }
                // emoji_categories is written through AppHelpers.putIf, with a TaskDispatcher
                // built over the same array passed alongside it.
                AppHelpers.putIf(jsonObject, "emoji_categories", array, TaskDispatcher(array, 21))
                return jsonObject
            }
            15 -> {
                return (data as Member).toJson()
            }
            16 -> {
                // asJsonObject narrows the toJson result to a JsonObject, throwing
                // IllegalStateException when it is another kind of Gson element.
                return (data as MemberInfo).toJson().asJsonObject
            }
            17 -> {
                return (data as MemberRestriction).toJson().asJsonObject
            }
            18 -> {
                return (data as FileRef).toJson()
            }
            else -> {
                return (data as User).toJson()
            }
        }
    }
}
