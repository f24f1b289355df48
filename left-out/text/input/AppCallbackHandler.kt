/*
 * Implements several unrelated callback and factory interfaces in one class, and no state is
 * shared between its methods. Text transformation returns the text unchanged with an identity
 * mapping. One image callback logs and closes an image it receives, and another supplies a Surface
 * backed by a detached SurfaceTexture at the requested resolution. It also builds group-channel
 * fragments from a Bundle, passes a fetched push token to Shake and forwards purchase updates to
 * PurchasesOrchestrator.
 */
package text.input

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.Surface
import app.sdk.util.ApiResult
import app.camera.ImageCallback
import app.camera.ImageReader
import app.factory.BundleFactory
import app.socket.BillingResult
import app.socket.ResponseListener
import app.util4.AppHelpers
import channel.GroupChannelFragment
import chat.ChatCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.revenuecat.purchases.PurchasesOrchestrator
import com.syvinor.shake.Shake
import events.EventObserver
import host.Host
import surface.SurfaceReleaser
import text.AnnotatedString

class AppCallbackHandler() : NoopEvent
, ChatCallback
, ResponseListener
, ImageCallback
, EventObserver
, BundleFactory
, androidx.camera.core.impl.n0_2
, OnCompleteListener<String> {

    // The host argument is not stored, so this builds the same instance as the primary
    // constructor.
    constructor(host: Host) : this()

    override fun createTransformedText(text: AnnotatedString) =
            TransformedText(text, IdentityOffsetMapping)

    override fun onIgnoredEvent(it: ApiResult) {}

    override fun c(reader: androidx.camera.core.impl.o0_2) {
        try {
            // The value from the reader is only logged and then closed by use. An
            // IllegalStateException thrown while getting it is logged instead of propagating.
            reader.a().use { image ->
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: $image")
            }
        } catch (e: IllegalStateException) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e)
        }
    }

    override fun onImage(request: ImageReader) {
        val st = SurfaceTexture(0)
        st.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        st.detachFromGLContext()
        Surface(st).let {
            request.provideSurface(it, AppHelpers.defaultExecutor(), SurfaceReleaser(it, st))
        }
    }

    override fun create(args: Bundle, channelUrl: String) = GroupChannelFragment().apply {
        // The order of puts decides precedence. Because args are added after the channel URL, an
        // args entry for KEY_CHANNEL_URL overrides it. KEY_USE_HEADER is put last, so it always
        // ends up true.
        val b = Bundle().apply {
            putString("KEY_CHANNEL_URL", channelUrl)
            putAll(args)
            putBoolean("KEY_USE_HEADER", true)
        }
        arguments = b
        if (b.containsKey("KEY_MESSAGE_INITIAL_ANIMATE")) {
            initialAnimate.set(true)
        }
    }

    override fun onComplete(task: Task<String>) {
        with(task) {
            // On failure only the exception is logged and result is never read, since
            // Task.getResult throws for a failed task.
            if (!isSuccessful) {
                Log.d("Firebase", "Fetching FCM registration token failed", exception)
                return
            }

            // FCM 등록 토큰을 얻음
            val token = result
            // Pass the token to Shake
            Shake.setPushNotificationsToken(token)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Any>,
    ) {
        PurchasesOrchestrator.Companion.a(billingResult, list)
    }
}
