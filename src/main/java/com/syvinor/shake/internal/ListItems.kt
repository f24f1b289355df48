package com.syvinor.shake.internal

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.ui.activityHistoryDetail.DetailListItem

/** A titled value of a detail screen; the inspect screen builds these for metadata and crashes. */
typealias MetadataRef = DetailListItem
typealias LogoutContinuation = DetailListItem

/** One row of a Shake list screen. */
abstract class ListItem {
    abstract fun text(context: Context): CharSequence
    open val bold: Boolean get() = false
    open val onClick: (() -> Unit)? get() = null
    /** The row's kind; rows of one kind in a row form a group. */
    open val type: Int get() = 0
}

class HomeTitleItem(val titleRes: Int? = null, val title: String? = null) : ListItem() {
    override fun text(context: Context): CharSequence = title ?: titleRes?.let { context.getString(it) } ?: ""
    override val bold: Boolean get() = true
}

class HomeSubtitleItem(val subtitleRes: Int, val subtitleValue: String? = null) : ListItem() {
    override fun text(context: Context): CharSequence = subtitleValue ?: context.getString(subtitleRes)
}

/** A group of panel buttons (icon, title, count prefix), each running its action when pressed. */
class HomeActionItem(val subItems: List<PanelItem>) : ListItem() {
    override fun text(context: Context): CharSequence = subItems.joinToString("\n") { it.label(context) }
}

internal fun PanelItem.label(context: Context): String {
    val text = title ?: titleRes?.let { context.getString(it) } ?: ""
    return if (prefix.isEmpty()) text else "$prefix  $text"
}

/** A value row of a detail screen: its title and the value (not editable here). */
class FileListItem(val title: Int, val isEnabled: String, val editable: Boolean, val inputType: Int) : ListItem() {
    override fun text(context: Context): CharSequence = context.getString(title) + "\n" + isEnabled
}

/** One panel button as a row. */
class PanelListItem(val panel: PanelItem) : ListItem() {
    override fun text(context: Context): CharSequence = panel.label(context)
    override val onClick: (() -> Unit)? get() = panel.onPressed
}

/** A separator between rows. */
class OnUserDismissed : ListItem() {
    override fun text(context: Context): CharSequence = ""
}

/** A row with a text and an action (an activity-history event, a chat message). */
class TextListItem(private val value: CharSequence, override val onClick: (() -> Unit)? = null) : ListItem() {
    override fun text(context: Context): CharSequence = value
}

/** The rows a Shake list screen shows. */
class ShakeUiState {
    val items: MutableList<ListItem> = ArrayList()
    /** The rows, with each panel button of a HomeActionItem as its own row. */
    fun items(): List<ListItem> = items.flatMap { item ->
        if (item is HomeActionItem) item.subItems.map { PanelListItem(it) } else listOf(item)
    }

    companion object {
        fun getColor(context: Context, res: Int): Int = androidx.core.content.ContextCompat.getColor(context, res)
        fun getDrawable(context: Context, res: Int): android.graphics.drawable.Drawable? =
            androidx.core.content.ContextCompat.getDrawable(context, res)
    }
}

typealias ShakeUIState = ShakeUiState

/**
 * Shows ListItems: a title as a heading (TextViewHolder), a panel button with its icon, title and
 * subtitle (PanelButtonViewHolder), any other row as text; a row with an action runs it when clicked.
 */
open class ShakeListAdapter : ListAdapter<ListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem === newItem
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem === newItem
}) {
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HomeTitleItem -> TYPE_HEADING
        is PanelListItem -> TYPE_PANEL
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_HEADING -> return TextViewHolder(inflater.inflate(R.layout.shake_sdk_item_heading, parent, false))
            TYPE_PANEL -> return PanelButtonViewHolder(inflater.inflate(R.layout.shake_sdk_item_panel_button, parent, false))
        }
        val view = TextView(parent.context).apply {
            setPadding(32, 16, 32, 16)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is TextViewHolder) {
            holder.component = item as HomeTitleItem
            holder.bind()
            return
        }
        if (holder is PanelButtonViewHolder) {
            holder.bind((item as PanelListItem).panel)
            return
        }
        val view = holder.itemView as TextView
        view.text = item.text(view.context)
        view.setTypeface(null, if (item.bold) Typeface.BOLD else Typeface.NORMAL)
        val action = item.onClick
        view.setOnClickListener(if (action != null) { _ -> action() } else null)
    }

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_HEADING = 1
        const val TYPE_PANEL = 2
    }
}

/** Rows of the activity-history screen. */
class RequestsListAdapter : ShakeListAdapter()

/** Rows of a detail screen. */
class MeasurementReceiver : ShakeListAdapter()

/** Messages of a new chat. */
class ChatAdapter : ShakeListAdapter()
