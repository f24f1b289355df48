package app.chat

/**
 * Data class to hold image file information.
 */
data class ImageFileInfo(
    val url: String,
    val plainUrl: String,
    val fileType: String,
    val thumbnails: List<*>,
    val cacheKey: String,
    val index: Int
)
