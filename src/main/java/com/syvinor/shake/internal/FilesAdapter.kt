/*
 * Shows file items in a RecyclerView, with one row layout for each view type: button, image, video
 * or other attachment. Click listeners are stored by the setters and handed to view holders, so
 * the setters must be called before rows are created. A full bind reads the attachment from the
 * list item. A partial bind takes it from the first payload.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

class FilesAdapter : ListAdapter<FilesItem, RecyclerView.ViewHolder>(FilesItemDiffCallback()) {

    /**
     * These are read when a holder is created for image, video and other rows, so replacing one
     * later does not reach holders that already exist. The button listener is different because it
     * is passed on every bind.
     */
    private var onButtonClick: (() -> Unit)? = null
    private var onImageClick: ((Attachment) -> Unit)? = null
    private var onVideoClick: ((Attachment) -> Unit)? = null
    private var onDeleteClick: ((Attachment) -> Unit)? = null
    private var onPaletteClick: ((Attachment) -> Unit)? = null

    fun setButtonListener(listener: () -> Unit) {
        onButtonClick = listener
    }

    fun setImageListener(listener: (Attachment) -> Unit) {
        onImageClick = listener
    }

    fun setVideoListener(listener: (Attachment) -> Unit) {
        onVideoClick = listener
    }

    fun setDeleteListener(listener: (Attachment) -> Unit) {
        onDeleteClick = listener
    }

    fun setPaletteListener(listener: (Attachment) -> Unit) {
        onPaletteClick = listener
    }

    companion object {
        const val BUTTON = 0
        const val IMAGE = 1
        const val VIDEO = 2
        const val OTHER = 3
    }

    /**
     * The item's own viewType chooses the layout, and it must be one of the four constants or
     * onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_file_button, parent, false)
                FilesButtonViewHolder(v)
            }
            IMAGE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_file_image, parent, false)
                FilesImageViewHolder(v, onImageClick, onDeleteClick)
            }
            VIDEO -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_file_video, parent, false)
                FilesVideoViewHolder(v, onVideoClick, onDeleteClick)
            }
            OTHER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_file_other, parent, false)
                FilesOtherViewHolder(v, onVideoClick, onDeleteClick)
            }
            else -> {
                throw RuntimeException("Cannot recognize item type.")
            }
        }
    }


    /**
     * Each branch casts the item to the class that matches its view type, so an item whose
     * viewType disagrees with its class fails with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            BUTTON -> {
                (holder as FilesButtonViewHolder).bind(onButtonClick)
            }
            IMAGE -> {
                (holder as FilesImageViewHolder).bind(((getItem(position) as FilesImageItem).attachment))
            }
            VIDEO -> {
                (holder as FilesVideoViewHolder).bind(((getItem(position) as FilesVideoItem).attachment))
            }
            OTHER -> {
                (holder as FilesOtherViewHolder).bind(((getItem(position) as FilesOtherItem).attachment))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Handle only some part of viewHolder
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind, and the base adapter forwards it to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is used, and only if it is an Attachment. Other payload
            // types, and button rows, leave the row unchanged.
            if (holder.itemViewType == IMAGE) {
                val attachment = (payloads[0] as? Attachment)
                attachment?.let {
                    (holder as FilesImageViewHolder).bind(attachment)
                }
            }
            if (holder.itemViewType == VIDEO) {
                val attachment = (payloads[0] as? Attachment)
                attachment?.let {
                    (holder as FilesVideoViewHolder).bind(attachment)
                }
            }
            if (holder.itemViewType == OTHER) {
                val attachment = (payloads[0] as? Attachment)
                attachment?.let {
                    (holder as FilesOtherViewHolder).bind(attachment)
                }
            }
        }
    }
}
