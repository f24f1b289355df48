package app.chat

/** Where the current user stands in a group channel ("member_state"). */
enum class MemberState(val value: String) {
    NONE("none"),
    INVITED("invited"),
    JOINED("joined");

    companion object {
        @JvmStatic
        fun from(value: String?): MemberState = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
