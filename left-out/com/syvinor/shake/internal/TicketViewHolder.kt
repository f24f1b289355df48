/*
 * Binds one ActivityHistoryItem to a ticket row: a title, a formatted time, a subtitle, an unread
 * indicator and a screenshot thumbnail loaded with Coil. Construction looks up the views, gives
 * the thumbnail frame rounded corners and tints the shared placeholder. component must be set
 * before bind, which reads it and wires the row click to component.onPressed.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import image.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syvinor.shake.R

class TicketViewHolder(
    itemView: View
) : ThemedViewHolder(itemView) {

    /**
     * Must be assigned before bind or a click, because reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: ActivityHistoryItem
    private val titleText = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_title)
    private val subtitleText = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_subtitle)
    private val timeText = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_time)
    private val screenshot = itemView.findViewById<ImageView>(R.id.shake_sdk_ticket_screenshot)
    private val unreadMessageIndicator =
        itemView.findViewById<ImageView>(R.id.shake_sdk_unread_message_indicator)
    private val nowIntervalString: String = itemView.context.getString(R.string.shake_sdk_interval_now)
    private val noTitleString: String = itemView.context.getString(R.string.shake_sdk_home_no_description)

    /**
     * One drawable instance serves as the placeholder, fallback and error image, so tinting it in
     * init affects all three.
     */
    private var loadingImagePlaceholder: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.shake_sdk_ic_placeholder_empty_screenshot)

    init {
        // The rounded GradientDrawable background gives the view its outline, and clipToOutline
        // then clips the loaded image to those corners; without a theme value the radius is 0.
        screenshot.background = createScreenshotPlaceholder()
        screenshot.clipToOutline = true

        // Falls back to 0 when themeLoader or its secondaryTextColor is null.
        loadingImagePlaceholder?.setTint(ColorUtils.getColor(themeLoader?.secondaryTextColor ?: 0))
    }

    private fun createScreenshotPlaceholder(): Drawable {
        val shape = GradientDrawable().apply {
            cornerRadius = themeLoader?.borderRadius ?: 0f
        }

        return shape
    }

    override fun bind() {
        itemView.setOnClickListener(::onItemClick)

        val ticket = component
        titleText.text = if (ticket.title.isEmpty()) {
            noTitleString
        } else {
            ticket.title
        }
        subtitleText.text = ViewUtils.formatTime(ticket.time)
        // Only the exact literal "Now" is replaced by the localized string; any other subtitle is
        // shown as it is.
        timeText.text = if (ticket.subtitle == "Now") {
            nowIntervalString
        } else {
            ticket.subtitle
        }

        // An enabled ticket hides the indicator with INVISIBLE, which keeps its space so the row
        // layout does not shift.
        if (ticket.isEnabled) {
            unreadMessageIndicator.visibility = View.INVISIBLE
        } else {
            unreadMessageIndicator.visibility = View.VISIBLE
        }

        screenshot.load(ticket.ticketId) {
            placeholder(loadingImagePlaceholder)
            fallback(loadingImagePlaceholder)
            error(loadingImagePlaceholder)
            // CENTER keeps the placeholder icon at its own size while loading or after a failure;
            // CENTER_CROP fills the frame once an image arrives.
            listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                    screenshot.scaleType = ImageView.ScaleType.CENTER
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    screenshot.scaleType = ImageView.ScaleType.CENTER_CROP
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    screenshot.scaleType = ImageView.ScaleType.CENTER
                }
            })
        }
    }

    private fun onItemClick(view: View) {
        component.onPressed(component.ticket)
    }

}
