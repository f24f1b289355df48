/*
 * Fragment for the new-ticket form. Once the view exists it sets up the toolbar, the attachment
 * list and the submit button, then gets a NewTicketViewModel through ViewModelResolver, seeded
 * with the saved draft's report. It subscribes to the view model's observable streams with wrapped
 * observers tied to the view lifecycle, and only then pushes the draft title and message and calls
 * load(). The remaining methods are callbacks that show dialogs, launch the file picker, enable
 * the submit button or forward navigation to navigator(). A picked file comes back through the
 * activity-result launcher to onAttachmentUriSelected and then to the view model.
 */
package com.syvinor.shake.internal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import contracts.PickFileContract
import com.syvinor.shake.internal.ShakeUi
import viewmodel.ViewModelResolver
import java.io.File

/**
 * Screen for submitting new ticket
 */
internal class NewTicketFragment : BaseFragment(R.layout.shake_sdk_new_ticket_fragment) {
    /**
     * Stays null until onViewCreated resolves it, and stays null if no view model owner is
     * available; every use goes through ?. so calls then do nothing.
     */
    private var viewModel: NewTicketViewModel? = null
    /**
     * Created in setupToolbar and read in setupRecyclerView, so the toolbar must be set up first.
     */
    private var toolbarHelper: TitleFadeListener? = null

    private val viewModelOwner = ServiceLocator.viewModelOwner()
    private val draftState = ServiceLocator.draftState()

    private val attachmentsAdapter = NewTicketAdapter()

    /**
     * Registered while the fragment is being constructed, because AndroidX only accepts result
     * registrations before the fragment reaches CREATED; its result goes to
     * onAttachmentUriSelected.
     */
    private val pickFileLauncher =
        registerForActivityResult(PickFileContract(0), ::onAttachmentUriSelected)

    private fun setupRecyclerView() {
        // Setup list
        view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.apply {
            layoutManager = LinearLayoutManager(this@NewTicketFragment.context)

            adapter = attachmentsAdapter

            // Add scroll listener to toolbar helper
            toolbarHelper?.let { addOnScrollListener(it) }
        }
    }

    private fun setupSubmitButton() {
        // Setup submit button
        view?.findViewById<View>(R.id.shake_sdk_submit_button)?.setOnClickListener {
            // The view model decides whether a submit goes ahead; this only forwards the click.
            viewModel?.submit()
        }

        // Customize colors
        view?.findViewById<View>(R.id.shake_sdk_background_submit_button)?.setBackgroundColor(
            context?.let { ShakeUi.getColor(it, R.color.shake_sdk_primary_color) } ?: 0,
        )
    }

    private fun setupToolbar() {
        val backArrow = context?.let { ShakeUi.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)

        // Find toolbar and title
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        val title = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)

        // Set navigation icon
        toolbar?.navigationIcon = backArrow

        // Set navigation icon and menu listeners
        toolbar?.setNavigationOnClickListener {
            navigateBack()
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeScreen()
            true
        }

        title?.text = context?.getString(R.string.shake_sdk_new_ticket_title)

        // Initialize toolbar helper with title view and send it to the list
        toolbarHelper = TitleFadeListener(title = title)
    }

    // Warn about the maximum attachment size
    internal fun showAttachmentSizeLimitDialog(attachmentSize: Long) {
        val title = context?.let {
            it.getString(R.string.shake_sdk_dialog_attachments_size_limit_title)
        }
        val message = context?.let {
            it.getString(
                R.string.shake_sdk_dialog_attachments_size_limit_message,
                "10",
                (attachmentSize / 1048576).toString()
            )
        }
        val buttonText = context?.let {
            it.getString(R.string.shake_sdk_dialog_attachments_limit_button)
        }

        // Title, message and button text are all null if the fragment has no context.
        BottomSheetDialogMessage(title, message, buttonText).also { it.show(context).present() }
    }

    internal fun ignoreAttachment(attachment: Attachment) {
        // Nothing to do
    }

    // Open the attachment in an external viewer
    internal fun openAttachment(attachment: Attachment) {
        // Opens the attachment's editingFile, not any other path it may carry.
        openFileWithViewer(attachment.editingFile, attachment.mimeType)
    }

    // Update UI when we can submit the ticket
    internal fun setSubmitEnabled(enabled: Boolean) {
        view?.findViewById<MaterialButton>(R.id.shake_sdk_submit_button)?.let { button ->
            if (enabled) {
                button.alpha = 1f
                button.isEnabled = true
            } else {
                // A disabled button is also dimmed to 30% opacity, and enabling it brings back
                // full opacity.
                button.alpha = .3f
                button.isEnabled = false
            }
        }
    }

    // Show or hide the toolbar badge
    internal fun setToolbarBadgeVisible(value: Boolean) {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)

        val toolbarBadge = toolbarRoot?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        if (value) {
            toolbarBadge?.visibility = View.VISIBLE
        } else {
            // GONE takes the badge out of the layout, so it frees its space.
            toolbarBadge?.visibility = View.GONE
        }
    }

    // Open the logo link
    internal fun openLogoLink(value: Boolean) {
        // The value argument is not read; the link comes only from the string resource, and
        // nothing happens if there is no activity.
        activity?.getString(R.string.shake_sdk_logo_link)?.let {
            LinkOpener.open(
                requireActivity(),
                it
            )
        }
    }

    private fun onAttachmentUriSelected(value: Uri?) {
        // A null Uri comes back when the picker is dismissed without a choice, and it is dropped.
        value?.let { viewModel?.addAttachment(uri = it) }
    }

    internal fun onAttachmentsChanged(value: Boolean) {
        navigator()?.onAttachmentsChanged()
    }

    // Launch the file picker for any file type
    internal fun openFilePicker() {
        pickFileLauncher.launch("*/*")
    }

    internal fun startScreenshot() {
        navigator()?.startScreenshot()
    }

    internal fun startScreenRecording() {
        navigator()?.startScreenRecording()
    }

    // Show the drawing info dialog
    internal fun showDrawingInfoDialog(value: Boolean) {
        val title = context?.getString(R.string.shake_sdk_dialog_drawing_info_title)
        val message = context?.getString(R.string.shake_sdk_dialog_drawing_info_message)
        val buttonText = context?.getString(R.string.shake_sdk_dialog_drawing_info_button)

        BottomSheetDialogMessage(title, message, buttonText).also { it.show(context).present() }
    }

    // Warn about the maximum number of attachments
    internal fun showAttachmentLimitDialog(value: Boolean) {
        val title = context?.getString(R.string.shake_sdk_dialog_attachments_num_limit_title)
        val message = context?.getString(R.string.shake_sdk_dialog_attachments_num_limit_message, "10")
        val buttonText = context?.getString(R.string.shake_sdk_dialog_attachments_limit_button)

        BottomSheetDialogMessage(title, message, buttonText).also { it.show(context).present() }
    }

    // Show the dialog with the options to add an attachment
    internal fun showAddAttachmentDialog(value: Boolean) {
        val items = mutableListOf<ListDialogItem>()

        val grabScreenshot =  requireContext().getString(R.string.shake_sdk_dialog_add_attachment_grab_screenshot)
            .let { text ->
                val icon = ShakeUi.getDrawable(requireContext(), R.drawable.shake_sdk_ic_add_attachment_grab_screenshot)
                // The ids 0, 1 and 2 given to the three items are the keys that the when block in
                // the callback dispatches on, so each pair must be changed together.
                ListDialogItem(id = 0, text, icon)
            }
        items.add(grabScreenshot)

        val recordVideo = requireContext().getString(R.string.shake_sdk_dialog_add_attachment_record_screen)
            .let { text ->
                val icon = ShakeUi.getDrawable(requireContext(), R.drawable.shake_sdk_ic_add_attachment_record_screen)
                ListDialogItem(id = 1, text, icon)
            }
        items.add(recordVideo)

        val browseLocations = requireContext().getString(R.string.shake_sdk_dialog_add_attachment_browse_locations)
            .let { text ->
                val icon = ShakeUi.getDrawable(requireContext(), R.drawable.shake_sdk_ic_add_attachment_browse_locations)
                ListDialogItem(id = 2, text, icon)
            }
        items.add(browseLocations)

        // The title is passed as a string resource, with null for the plain-text title.
        ListDialog(R.string.shake_sdk_dialog_add_attachment_title, null, items).also {
            // ListDialog takes the title as a string resource here, with null in the second slot.
            // SyncActionHandler kind 28 (a merged lambda, out of the build with the chat kinds it holds).
            it.addCallback { item ->
                when (item.id) {
                    // Any id other than 0, 1 or 2 falls through without doing anything.
                    0 -> startScreenshot()
                    1 -> startScreenRecording()
                    2 -> openFilePicker()
                }
            }
            // Shown with the nullable context, while the items above use requireContext and throw
            // if the fragment is detached.
            it.show(context).present()
        }
    }

    internal fun removeAttachment(attachment: Attachment) {
        navigator()?.removeAttachment(attachment)
    }

    private fun openFileWithViewer(path: String, mimeType: String) {
        try {
            context?.let { context ->
                val uri = FileProviderHelper.getUriForFile(context, File(path))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, mimeType)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        } catch (e: Exception) {
            // A failure, such as ActivityNotFoundException when no app handles the MIME type, is
            // reported to analytics rather than crashing the screen.
            Analytics.trackError("Failed to open file", e)
        }
    }

    private fun onAttachmentsChangedInternal(value: Boolean) {
        navigator()?.openFilePicker()
    }

    // Show a picker dialog built from the picker items
    internal fun showPicker(picker: PickerComponent) {
        val items = picker.items.map {
            ListDialogItem(
                it.id,
                it.textValue ?: it.text?.let {  text ->
                    context?.getString(text)
                } ?: "",
                it.iconValue ?: it.icon?.let { icon ->
                    ShakeUi.getDrawable(requireContext(), icon)
                }
            )
        }
        ListDialog(picker.titleRes, picker.title, items).also {
            // app.callbacks.SwitchCallback kind 15 (not in the tree): the chosen item becomes the picker's value.
            it.addCallback { item -> viewModel?.onPickerItemSelected(picker, item.id) }
            it.show(context).present()
        }
    }

    internal fun submitUiState(shakeUi: ShakeUiState) {
        // The adapter's list is replaced with the items from the latest UI state.
        attachmentsAdapter.submitList(shakeUi.items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including when the fragment is recreated, and requireActivity
        // throws if the fragment is not attached.
        BackPressHandler.register(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup UI
        setupToolbar()
        // Must come after setupToolbar, which creates the toolbarHelper that this attaches to the
        // list.
        setupRecyclerView()
        setupSubmitButton()

        // Create ViewModel
        val title = draftState?.title ?: ""
        // A missing draft gives an empty title and message and a fresh ShakeReport, so the form
        // starts blank.
        val message = draftState?.message ?: ""
        val report = draftState?.report ?: ShakeReport()
        val provider = viewModelOwner?.let {
            // The factory is given the draft report so that a newly created view model starts from
            // it.
            ViewModelResolver(it, ViewModelFactory.createFormViewModel(report))
        }
        viewModel = provider?.get(NewTicketViewModel::class.java)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a rebuilt view gets one fresh set rather than duplicates.
        viewModel?.uiState()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 9), 4)
        )
        viewModel?.addAttachmentEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 10), 9)
        )
        viewModel?.drawingInfoEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 11), 10)
        )
        viewModel?.attachmentsLimitEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 12), 11)
        )
        viewModel?.attachmentSizeLimitEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 13), 12)
        )
        viewModel?.submitEnabled()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 14), 13)
        )
        viewModel?.openAttachmentEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 15), 14)
        )
        viewModel?.removeAttachmentEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 16), 15)
        )
        viewModel?.editAttachmentEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 17), 16)
        )

        viewModel?.pickerEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 4), 17)
        )
        viewModel?.logoClickEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 5), 5)
        )
        viewModel?.attachmentsChangedEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 6), 6)
        )
        viewModel?.closeEvent()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 7), 7)
        )

        viewModel?.toolbarBadgeVisible()?.observe(
            viewLifecycleOwner,
            ObserverWrapper(ShakeObserver(this, 8), 8)
        )

        // Load initial data
        viewModel?.setTitle(title)
        viewModel?.setMessage(message)
        viewModel?.load()
    }

    companion object {
    }
}
