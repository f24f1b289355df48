package app.stats

/** The kinds of SDK statistics the chat service may ask the SDK to publish. */
enum class EventType(val value: String) {
    API_RESULT("api:result"),
    WS_CONNECT("ws:connect"),
    FEATURE_LOCAL_CACHE("feature:local_cache"),
    FEATURE_LOCAL_CACHE_EVENT("feature:local_cache_event"),
    NOTIFICATION_STATS("noti:stats");
}
