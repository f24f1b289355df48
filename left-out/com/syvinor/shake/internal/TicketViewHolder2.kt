/*
 * Fills one ticket row from `component`. An empty title becomes the "no description" text, the
 * subtitle is always the pending-upload text, and a time of exactly "Now" is swapped for its
 * localized label. The screenshot is loaded asynchronously through Coil's image loader. One tinted
 * placeholder stands in while loading, on error and when the data is null. The listener switches
 * the scale type so the placeholder is centered and a loaded screenshot is cropped to fill the
 * view.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import image.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syvinor.shake.R
import v3.h_2

// Binds ticket item with screenshot preview and localized labels
internal class TicketViewHolder2(itemView: View) : ThemedViewHolder(itemView) {
    /**
     * Must be assigned before bind() is called; reading it earlier throws because it is lateinit.
     */
    lateinit var component: TitledListItem

    private val titleView = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_subtitle)
    private val timeView = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_time)
    private val screenshotView = itemView.findViewById<ImageView>(R.id.shake_sdk_ticket_screenshot)

    /**
     * The labels are resolved once, when the holder is created, so every later bind reuses them.
     */
    private val nowLabel: String = itemView.context.getString(R.string.shake_sdk_interval_now)
    private val pendingUploadLabel: String = itemView.context.getString(R.string.shake_sdk_home_pending_upload)
    private val noDescriptionLabel: String =
        itemView.context.getString(R.string.shake_sdk_home_no_description)

    private var placeholderDrawable = h_2.getDrawable(
        itemView.context,
        R.drawable.shake_sdk_ic_placeholder_empty_screenshot
    )

    init {
        screenshotView.background = createBackground()
        // With the default background outline, this clips the screenshot to the rounded corners of
        // the drawable set just above.
        screenshotView.clipToOutline = true

        // Without a theme, resolveColor receives 0 and the placeholder is tinted with that result.
        val placeholderColor = ColorHelper.resolveColor(themeLoader?.secondaryTextColor ?: 0)
        placeholderDrawable?.setTint(placeholderColor)
    }

    override fun bind() {
        val title = component.title

        titleView.text = if (title.isEmpty()) noDescriptionLabel else title
        subtitleView.text = pendingUploadLabel
        // This is an exact, case-sensitive match; any other value, such as "5m", is shown
        // unchanged.
        timeView.text = if (component.time == "Now") nowLabel else component.time

        val request =
            FileUtils.loadBitmap(component.screenshot).let {
                ImageRequest.Builder(screenshotView.context).apply {
                    data(it)
                    target(screenshotView)
                    // The same drawable fills all three slots, so a missing or failed screenshot
                    // looks like one that is still loading.
                    placeholder(placeholderDrawable)
                    error(placeholderDrawable)
                    fallback(placeholderDrawable)
                    listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                            // CENTER keeps the small placeholder icon at its own size instead of
                            // stretching it to the view.
                            screenshotView.scaleType = ImageView.ScaleType.CENTER
                        }

                        override fun onCancel(request: ImageRequest) {
                            // Intentionally empty
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            screenshotView.scaleType = ImageView.ScaleType.CENTER
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // Only a successful load switches to CENTER_CROP, so the real
                            // screenshot fills the rounded frame.
                            screenshotView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    })
                }
            }.build()

        // enqueue returns at once, and the result is delivered to the target and the listener
        // later.
        screenshotView.context.imageLoader.enqueue(request)
    }

    // Creates rounded screenshot preview background from active theme
    private fun createBackground(): Drawable {
        val drawable = GradientDrawable()
        // With no theme, the radius is 0f, which gives square corners.
        drawable.cornerRadius = themeLoader?.borderRadius ?: 0f
        return drawable
    }
}
