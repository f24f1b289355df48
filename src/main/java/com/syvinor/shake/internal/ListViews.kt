package com.syvinor.shake.internal

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One filter toggle of the activity-history screen: an event kind and whether it is shown. */
class ToggleItem(val titleRes: Int, val type: String, var isChecked: Boolean = true)

/** Check-box rows for toggles; a change flips the item and is reported with its position. */
class ToggleItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ToggleItem> = emptyList()
    var onItemSelected: ((item: ToggleItem, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val box = holder.itemView as CheckBox
        box.setOnCheckedChangeListener(null)
        box.setText(item.titleRes)
        box.isChecked = item.isChecked
        box.setOnCheckedChangeListener { _, checked ->
            item.isChecked = checked
            onItemSelected?.invoke(item, holder.bindingAdapterPosition)
        }
    }
}

/** Space between list rows. The toolbar title is kept to fade it with the list (TitleFadeListener). */
class SpacingItemDecoration(val title: TextView?) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
    }
}

/** Shows the toolbar title only once the list has scrolled past its own title row. */
class TitleFadeListener(private val title: TextView?) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset()
        title?.alpha = (offset / 100f).coerceIn(0f, 1f)
    }
}
