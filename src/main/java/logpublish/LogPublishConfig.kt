package logpublish

/** How the stats of one type are published, as LOGI's log_publish_config gives them (intervals in seconds). */
data class LogPublishConfig(
    val minStatCount: Int,
    val maxStatCountPerRequest: Int,
    val minInterval: Long,
    val requestDelayRange: Long,
    val lowerThreshold: Int,
)
