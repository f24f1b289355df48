/*
 * Retrofit interface for the backend endpoints: crash and issue reports, file uploads, app user
 * registration, update and deletion, and per-user ticket sync, reply and read. Methods returning
 * Call do nothing until the caller runs execute or enqueue. Suspend methods run when invoked from
 * a coroutine. Suspend methods that return a body type directly throw HttpException on a non-2xx
 * status, while those returning Response leave the status check to the caller. Every path starts
 * with "/", so it resolves from the host root of the base URL.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ShakeApi {
    @POST("/api/2.0/crash_reporting/apps")
    fun createCrashReport(
        @Body shakeReport: ShakeReport?,
    ): Call<ResponseBody>

    @POST("/api/2.0/issue_tracking/apps")
    fun createIssueTrackingReport(
        @Body shakeReport: ShakeReport?,
    ): Call<ResponseBody>

    @GET("/api/2.0/issue_tracking/apps")
    suspend fun fetchIssueTrackingApps(): Response<ResponseBody>

    @POST("/api/2.0/files")
    @Multipart
    fun uploadFile(
        @Part filePart: MultipartBody.Part?,
    ): Call<RemoteUrl>

    @POST("/api/2.0/files/crash_report")
    @Multipart
    fun uploadCrashReportFile(
        @Part filePart: MultipartBody.Part?,
    ): Call<ResponseBody>

    @POST("/api/2.0/user_model/app_user")
    suspend fun registerUser(
        @Body registerUserRequest: RegisterUserRequest?,
    ): RegisterUserResponse

    @POST("/api/2.0/user_model/app_user/{id}")
    suspend fun updateUser(
        @Path("id") userId: String?,
        @Body updateUserRequest: UpdateUserRequest?,
    ): Response<UpdateUserResponse>

    /**
     * The user is identified by a device token in the query rather than by an id in the path.
     */
    @DELETE("/api/2.0/user_model/app_user")
    suspend fun deleteUser(
        @Query("device_token") token: String,
    ): Response<ResponseBody>

    /**
     * When lastSync is null, Retrofit leaves the last_sync parameter out of the URL.
     */
    @GET("/api/2.0/user_model/app_user/{userId}/tickets_sync")
    suspend fun syncTickets(
        @Path("userId") userId: String,
        @Query("last_sync") lastSync: Long?,
    ): FetchTicketsResponse

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/reply")
    suspend fun replyToTicket(
        @Path("userId") userId: String,
        @Body body: ReplyTicketRequest,
    ): ApiChatMessage

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/read")
    suspend fun readTicket(
        @Path("userId") userId: String,
        @Body body: ReadTicketRequest,
    ): ReadTicketResponse
}
