package com.syvinor.shake.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import java.io.File

// The new-report form's pieces, written from NewTicketFragment and its view model.

/**
 * The form screen's observers in one class (R8 merged them): `kind` picks the screen method a
 * LiveData value goes to. Kinds 4-17 are NewTicketFragment's.
 */
internal class ShakeObserver(private val receiver: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val screen = receiver as NewTicketFragment
        when (kind) {
            4 -> screen.showPicker(value as PickerComponent)
            5 -> screen.openLogoLink(value as Boolean)
            6 -> screen.onAttachmentsChanged(value as Boolean)
            // The report went off: Shake closes, keeping the captured files for the upload.
            7 -> if (value as Boolean) screen.getPresenter()?.closeShakeWithSession()
            8 -> screen.setToolbarBadgeVisible(value as Boolean)
            9 -> screen.submitUiState(value as ShakeUiState)
            10 -> screen.showAddAttachmentDialog(value as Boolean)
            11 -> screen.showDrawingInfoDialog(value as Boolean)
            12 -> screen.showAttachmentLimitDialog(value as Boolean)
            13 -> screen.showAttachmentSizeLimitDialog((value as Number).toLong())
            14 -> screen.setSubmitEnabled(value as Boolean)
            15 -> screen.openAttachment(value as Attachment)
            16 -> screen.removeAttachment(value as Attachment)
            17 -> screen.ignoreAttachment(value as Attachment)
            else -> throw IllegalArgumentException("No observer of kind $kind")
        }
    }
}

/** A LiveData observer handing each value to [function]; [id] tells the wrapped references apart. */
internal class ObserverWrapper(private val function: (Any?) -> Unit, val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}

/** Content Uris of the SDK's files for other apps (the app's FileProvider, "<package>.provider"). */
internal object FileProviderHelper {
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)
}

/** A choice of a picker: its text and icon, each as a value or a resource. */
internal class PickerItem(
    val id: Int,
    val text: Int? = null,
    val textValue: String? = null,
    val icon: Int? = null,
    val iconValue: Drawable? = null,
)

/** A form row that offers [items] in a list dialog; the chosen one is its value. */
internal class PickerComponent(
    val titleRes: Int?,
    val title: String?,
    val items: List<PickerItem>,
    var selected: PickerItem? = null,
    override val onClick: (() -> Unit)? = null,
) : ListItem() {
    override fun text(context: Context): CharSequence {
        val name = title ?: titleRes?.let { context.getString(it) } ?: ""
        val value = selected?.let { it.textValue ?: it.text?.let { res -> context.getString(res) } } ?: ""
        return if (value.isEmpty()) name else "$name: $value"
    }
}

/** A text field of the form; each change goes to [onChanged]. */
internal class TextInputComponent(
    val hint: Int,
    val value: String,
    val multiLine: Boolean,
    val onChanged: (String) -> Unit,
) : ListItem() {
    override fun text(context: Context): CharSequence = value
}

/** The attached files (pressed: opened; ✕: removed) and the button that adds one, shown through FilesAdapter. */
internal class AttachmentsComponent(
    val attachments: List<Attachment>,
    val onAdd: () -> Unit,
    val onPressed: (Attachment) -> Unit,
    val onRemove: (Attachment) -> Unit,
) : ListItem() {
    override fun text(context: Context): CharSequence = attachments.joinToString("\n") { File(it.editingFile).name }
}

internal class TextInputViewHolder(itemView: View) : ThemedViewHolder(itemView) {
    lateinit var component: TextInputComponent
    private val input: EditText = itemView.findViewById(R.id.shake_sdk_text_input)!!
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = component.onChanged(s?.toString().orEmpty())
    }

    override fun bind() {
        input.removeTextChangedListener(watcher)
        input.setHint(component.hint)
        input.inputType = if (component.multiLine) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT
        input.minLines = if (component.multiLine) 4 else 1
        input.gravity = Gravity.TOP or Gravity.START
        if (input.text.toString() != component.value) input.setText(component.value)
        input.addTextChangedListener(watcher)
    }
}

internal class AttachmentsViewHolder(itemView: View) : ThemedViewHolder(itemView) {
    lateinit var component: AttachmentsComponent
    private val files = FilesAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.shake_sdk_attachments_list)!!.let {
            it.layoutManager = LinearLayoutManager(itemView.context)
            it.isNestedScrollingEnabled = false
            it.adapter = files
        }
    }

    override fun bind() {
        // The listeners read the component when pressed, so a rebound holder reaches the new one.
        files.setButtonListener { component.onAdd() }
        files.setImageListener { component.onPressed(it) }
        files.setVideoListener { component.onPressed(it) }
        files.setPaletteListener { component.onPressed(it) }
        files.setDeleteListener { component.onRemove(it) }
        files.submitList(filesItems(component.attachments))
    }
}

/** The form's rows: text fields and the attachments through their view holders, the rest as ShakeListAdapter shows them. */
internal class NewTicketAdapter : ShakeListAdapter() {
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TextInputComponent -> TYPE_INPUT
        is AttachmentsComponent -> TYPE_ATTACHMENTS
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_INPUT -> TextInputViewHolder(inflater.inflate(R.layout.shake_sdk_component_text_input, parent, false))
            TYPE_ATTACHMENTS -> AttachmentsViewHolder(inflater.inflate(R.layout.shake_sdk_component_attachments, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextInputViewHolder -> { holder.component = getItem(position) as TextInputComponent; holder.bind() }
            is AttachmentsViewHolder -> { holder.component = getItem(position) as AttachmentsComponent; holder.bind() }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    private companion object {
        const val TYPE_INPUT = 10
        const val TYPE_ATTACHMENTS = 11
    }
}

/** A bottom sheet listing [items] under a title; a pressed item closes it and goes to the callbacks. */
internal class ListDialog(
    private val titleRes: Int?,
    private val title: String?,
    private val items: List<ListDialogItem>,
) : BottomSheetDialogHolder() {
    private val callbacks = ArrayList<(ListDialogItem) -> Any?>()

    fun addCallback(callback: (ListDialogItem) -> Any?) {
        callbacks.add(callback)
    }

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list, null)
        val titleView = view.findViewById<TextView>(R.id.shake_sdk_dialog_title)!!
        titleView.text = title ?: titleRes?.let { view.context.getString(it) }
        titleView.visibility = if (titleView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val adapter = ListDialogAdapter()
        adapter.setItems(items)
        adapter.setOnItemClickListener { item ->
            hide()
            callbacks.forEach { it(item) }
        }
        view.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)!!.let {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        return view
    }
}

internal class ListDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(R.id.shake_sdk_list_dialog_item_icon)!!
    private val text: TextView = itemView.findViewById(R.id.shake_sdk_list_dialog_item_text)!!

    fun bind(item: ListDialogItem, listener: ((ListDialogItem) -> Unit)?) {
        text.text = item.text
        icon.setImageDrawable(item.icon)
        icon.visibility = if (item.icon == null) View.GONE else View.VISIBLE
        itemView.setOnClickListener { listener?.invoke(item) }
    }
}
