package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File

// The rows of FilesAdapter (the form's attachments) and their view holders, written from FilesAdapter.

/** One row of FilesAdapter; [viewType] is one of FilesAdapter's BUTTON, IMAGE, VIDEO, OTHER. */
abstract class FilesItem(val viewType: Int) {
    abstract val key: String
}

/** The "Add an attachment" button row. */
class FilesButtonItem : FilesItem(FilesAdapter.BUTTON) {
    override val key: String get() = "button"
}

class FilesImageItem(val attachment: Attachment) : FilesItem(FilesAdapter.IMAGE) {
    override val key: String get() = attachment.editingFile
}

class FilesVideoItem(val attachment: Attachment) : FilesItem(FilesAdapter.VIDEO) {
    override val key: String get() = attachment.editingFile
}

class FilesOtherItem(val attachment: Attachment) : FilesItem(FilesAdapter.OTHER) {
    override val key: String get() = attachment.editingFile
}

/** The attachment rows as FilesAdapter takes them: a row per file by its MIME type, then the button. */
fun filesItems(attachments: List<Attachment>): List<FilesItem> = attachments.map {
    when {
        it.mimeType.startsWith("image/") -> FilesImageItem(it)
        it.mimeType.startsWith("video/") -> FilesVideoItem(it)
        else -> FilesOtherItem(it)
    }
} + FilesButtonItem()

/** Rows are the same file when their paths are; a row's content is its attachment. */
internal class FilesItemDiffCallback : DiffUtil.ItemCallback<FilesItem>() {
    override fun areItemsTheSame(oldItem: FilesItem, newItem: FilesItem) = oldItem.viewType == newItem.viewType && oldItem.key == newItem.key
    override fun areContentsTheSame(oldItem: FilesItem, newItem: FilesItem) = oldItem.key == newItem.key
}

/** The button row: runs the button listener. */
class FilesButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(onClick: (() -> Unit)?) {
        itemView.findViewById<View>(R.id.shake_sdk_file_button)!!.setOnClickListener { onClick?.invoke() }
    }
}

/** A file row: its name; pressed (primary click) or removed (secondary click, the ✕). */
open class FileRowViewHolder(
    itemView: View,
    internal val onPrimaryClick: ((Attachment) -> Unit)?,
    internal val onSecondaryClick: ((Attachment) -> Unit)?,
) : RecyclerView.ViewHolder(itemView) {
    internal var attachment: Attachment? = null
    protected val removeView: View = itemView.findViewById(R.id.shake_sdk_file_remove)!!

    fun bind(attachment: Attachment) {
        this.attachment = attachment
        itemView.findViewById<TextView>(R.id.shake_sdk_file_name)!!.text = File(attachment.editingFile).name.substringAfter('_')
        setClickListeners()
    }

    protected open fun setClickListeners() {
        itemView.setOnClickListener { attachment?.let { onPrimaryClick?.invoke(it) } }
        removeView.setOnClickListener { attachment?.let { onSecondaryClick?.invoke(it) } }
    }
}

/** An image file's row, with its preview; its clicks go through AdapterClickListener. */
class FilesImageViewHolder(itemView: View, onClick: ((Attachment) -> Unit)?, onDelete: ((Attachment) -> Unit)?) :
    FileRowViewHolder(itemView, onClick, onDelete) {
    override fun setClickListeners() {
        attachment?.let { itemView.findViewById<ImageView>(R.id.shake_sdk_file_icon)?.setImageURI(android.net.Uri.fromFile(File(it.editingFile))) }
        itemView.setOnClickListener(AdapterClickListener(0, this))
        removeView.setOnClickListener(AdapterClickListener(1, this))
    }

    companion object {
        /** The press callbacks by adapter position; the position is this row's, so the row's attachment goes. */
        @JvmStatic fun getOnPrimaryClick(owner: FilesImageViewHolder): ((Int) -> Unit)? =
            owner.onPrimaryClick?.let { click -> { _: Int -> owner.attachment?.let(click) } }

        @JvmStatic fun getOnSecondaryClick(owner: FilesImageViewHolder): ((Int) -> Unit)? =
            owner.onSecondaryClick?.let { click -> { _: Int -> owner.attachment?.let(click) } }
    }
}

/** A video file's row. */
class FilesVideoViewHolder(itemView: View, onClick: ((Attachment) -> Unit)?, onDelete: ((Attachment) -> Unit)?) :
    FileRowViewHolder(itemView, onClick, onDelete)

/** Any other file's row. */
class FilesOtherViewHolder(itemView: View, onClick: ((Attachment) -> Unit)?, onDelete: ((Attachment) -> Unit)?) :
    FileRowViewHolder(itemView, onClick, onDelete)
