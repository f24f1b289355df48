package api

/** Uploads local files and returns the URLs they are served from, in the same order. */
interface ImageUploadApi {
    suspend fun createPresignedUrls(filePaths: ArrayList<String>): List<String>
}
