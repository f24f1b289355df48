/*
 * Routes the outcome of one API request to a completion handler. A ResponseListener gets an
 * ApiResult, and onResponse branches on the type that was fixed at construction. For types 0 to
 * 10, a success sends the callback and a CallbackDispatcher case to
 * ApiHelper.dispatchWithStackTrace. A failure sends the response, an index and the callback to
 * ProfileUtils.subscribeWithIndex. Type 11 calls the handler itself, and any other type wraps the
 * result in ResponseResultDispatcher. The only state is the two constructor values, and nothing
 * changes them after construction.
 */
package app.channel

import app.chat.handler.CompletionHandler
import app.database.queries.ProfileUtils
import app.message.ResponseResultDispatcher
import app.sdk.CallbackDispatcher
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket.ResponseListener

/**
 * Completes a request through callback. For types 0 to 10, type selects the CallbackDispatcher
 * case sent on success and the index passed to subscribeWithIndex on failure. Responses that are
 * neither success nor failure are ignored except in the default branch.
 */
internal class ResponseCallback(val callback: CompletionHandler?, private val type: Int) : ResponseListener {

    /**
     * Type never changes, so a given instance takes the same branch on every call. The callback
     * may be null, and it is passed unchanged to the helpers in every branch except type 11.
     */
    override fun onResponse(response: ApiResult) {

        // The failure index does not follow from the case number by a fixed rule. CASE_6 pairs
        // with 9, CASE_8 with 10 and CASE_24 with 26, so changing one type means editing both
        // literals in its branch.
        when (type) {

            0 -> {
                val p0 = CallbackDispatcher.CASE_6

                // Each type pairs one success case with one failure index. Types 0 to 10 share
                // this shape, and only the pair differs.
                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 9, callback)
            }

            1 -> {
                val p0 = CallbackDispatcher.CASE_8

                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 10, callback)
            }

            2 -> {
                val p0 = CallbackDispatcher.CASE_13

                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 15, callback)

            }

            3 -> {
                val p0 = CallbackDispatcher.CASE_14

                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 16, callback)
            }

            4 -> {
                val p0 = CallbackDispatcher.CASE_20

                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    // Worked example: a ResponseCallback built with type 4 dispatches CASE_20 on
                    // success. On failure it calls subscribeWithIndex(response, 21, callback).
                    ProfileUtils.subscribeWithIndex(response, 21, callback)
            }

            5 -> {
                val p0 = CallbackDispatcher.CASE_10

                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 12, callback)
            }

            6 -> {

                val p0 = CallbackDispatcher.CASE_18

                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 19, callback
                    )
            }

            7 -> {
                val p0 = CallbackDispatcher.CASE_24
                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 26, callback)
            }

            8 -> {
                val p0 = CallbackDispatcher.CASE_21
                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 22, callback)
            }

            9 -> {
                val p0 = CallbackDispatcher.CASE_26
                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 28, callback)
            }

            10 -> {
                // Type 9 uses CASE_26 and type 10 uses CASE_25, so case numbers do not rise with
                // type. A new type must state its pair explicitly.
                val p0 = CallbackDispatcher.CASE_25
                if (response is ResponseSuccess) ApiHelper.dispatchWithStackTrace(callback, p0)
                else if (response is ResponseFailure)
                    ProfileUtils.subscribeWithIndex(response, 27, callback)
            }

            11 -> {
                // Type 11 calls the callback directly, with null meaning success, instead of going
                // through dispatchWithStackTrace. A null callback is skipped.
                if (response is ResponseSuccess) {
                    callback?.onResult(null)

                } else if (response is ResponseFailure) {
                    // Only the failure's exception is passed. The receiver tells success from
                    // failure by whether the argument is null. A result that is neither success
                    // nor failure leaves the callback uncalled.
                    callback?.onResult(response.exception)
                }
            }

            else -> {

                // Any other type hands the raw response, whether success or failure, to
                // ResponseResultDispatcher.
                val p0 = ResponseResultDispatcher(response, 3)

                // The wrapper always gets the constant 3, whatever the type. It is dispatched even
                // for results that match neither ResponseSuccess nor ResponseFailure, unlike in
                // the typed branches above.
                ApiHelper.dispatchWithStackTrace(callback, p0)

            }
        }
    }
}
