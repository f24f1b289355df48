package sendbird.log

/** Chat SDK log categories; each prints under its own logcat tag. */
enum class LogCategory(private val tagSuffix: String) {
    DEFAULT(""),
    API("API"),
    AUTO_RESENDER("AUTO_RESENDER"),
    CHANNEL_SYNC("CHANNEL_SYNC"),
    CONNECTION("CONNECTION"),
    DB("DB"),
    MESSAGE_SYNC("MESSAGE_SYNC"),
    PINGER("PINGER"),
    USER("USER");

    fun tag(): String = if (tagSuffix.isEmpty()) "SB-CHAT" else "SB-CHAT-$tagSuffix"
}
