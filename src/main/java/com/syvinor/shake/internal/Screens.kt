/*
 * Builds the SDK's screens as fragments over BaseFragment. Each one sets the shared toolbar, fills
 * a RecyclerView, reacts to LiveData from a view model made by ViewModelFactory, and passes
 * navigation on to getPresenter(). Observers are tied to viewLifecycleOwner, so they stop with the
 * fragment's view. The chat screen needs a REST client from ServiceLocator; without one it stays
 * empty, and its view model is opened on resume and closed on pause.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sets the toolbar of a Shake screen: title, back arrow and the close action. */
internal fun BaseFragment.setupShakeToolbar(title: CharSequence?) {
    // Without the toolbar root (no view yet, or a layout lacking it) nothing is set. Once the root
    // exists, the toolbar and title views must be in it or the !! throws.
    val root = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root) ?: return
    val toolbar = root.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)!!
    toolbar.navigationIcon = context?.getDrawable(R.drawable.shake_sdk_ic_back)
    toolbar.setNavigationOnClickListener { navigateBack() }
    // Clearing first keeps a single close item when this runs again on the same view, as
    // ChatFragment does when the ticket title arrives.
    toolbar.menu.clear()
    toolbar.inflateMenu(R.menu.shake_sdk_menu_close)
    // Returning true marks the click as handled.
    toolbar.menu.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener { close(); true }
    root.findViewById<TextView>(R.id.shake_sdk_toolbar_title)!!.text = title
}

/**
 * Home: its rows come from HomeViewModel (title, subtitle, the home actions, the user's tickets, the
 * logo); a row's press comes back as the view model's navigation events. Below the rows, how many
 * reports wait for upload.
 */
class HomeFragment : BaseFragment(R.layout.shake_sdk_home_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShakeToolbar(getString(R.string.shake_sdk_home_title))
        val rows = ShakeListAdapter()
        view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = rows
        }
        // The view model is scoped to this fragment, so it survives a configuration change and the
        // factory builds it only once.
        val viewModel = ViewModelProvider(this, ViewModelFactory.createDeviceViewModel())[HomeViewModel::class.java]
        viewModel.mutableHomeState.observe(viewLifecycleOwner) { updateUi(it) }
        viewModel.newTicketEvent.observe(viewLifecycleOwner) { navigateToNewTicket(it) }
        viewModel.newChatEvent.observe(viewLifecycleOwner) { navigateToNewChatScreen(it) }
        viewModel.chatScreenEvent.observe(viewLifecycleOwner) { navigateToChatScreen(it) }
        viewModel.websiteEvent.observe(viewLifecycleOwner) { openShakeWebsite(it) }
        // The user's tickets come from the device's store; this refreshes it from the server.
        ServiceLocator.chatRepository()?.let { repository ->
            viewLifecycleOwner.lifecycleScope.launch {
                // A failed refresh is only logged, and the rows keep showing what the device's
                // store already holds.
                try {
                    repository.refreshTickets()
                } catch (e: Exception) {
                    Analytics.logError("Ticket sync failed. ${e.message}")
                }
            }
        }
        val pending = view.findViewById<TextView>(R.id.shake_sdk_home_pending)!!
        // With no uploader no observer is attached and the label stays as the layout sets it.
        // Otherwise a count of 0 hides the label, and a count of 3 shows the pending-upload text
        // followed by ": 3".
        ReportManager.uploader?.pendingReports?.observe(viewLifecycleOwner) { count ->
            pending.visibility = if (count > 0) View.VISIBLE else View.GONE
            pending.text = getString(R.string.shake_sdk_home_pending_upload) + ": $count"
        }
    }

    /**
     * Reaches the adapter through the view, so a state that arrives with no view, or with another
     * adapter type, is dropped.
     */
    fun updateUi(state: ShakeUi) {
        (view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.adapter as? ShakeListAdapter)?.submitList(state.items())
    }

    /**
     * The event carries a flag and false does nothing; the new-chat event below works the same
     * way.
     */
    fun navigateToNewTicket(show: Boolean) { if (show) getPresenter()?.showNewTicket() }

    fun navigateToNewChatScreen(show: Boolean) { if (show) getPresenter()?.showNewChat() }

    /**
     * Unlike the flag events, each ticket id that arrives opens that ticket's chat.
     */
    fun navigateToChatScreen(ticketId: String) { getPresenter()?.showChat(ticketId) }

    fun openShakeWebsite(open: Boolean) {
        if (open) LinkOpener.open(requireContext(), getString(R.string.shake_sdk_logo_link))
    }
}

/**
 * Inspect: what the report of this opening carries, through TicketDetailViewModel: its activity
 * history (when there are events), its metadata and, for a crash report, the crash.
 */
class HomeScreen : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    /**
     * Held so onResume can reload the report; it stays null until onViewCreated has run.
     */
    private var viewModel: TicketDetailViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShakeToolbar(getString(R.string.shake_sdk_inspect_ticket_title))
        view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ShakeListAdapter()
        }
        // With no holder or no report yet, an empty ShakeReport is shown instead.
        val report = AppContextProvider.reportHolder?.report ?: ShakeReport()
        val model = ViewModelProvider(this, ViewModelFactory.createReportViewModel(report))[TicketDetailViewModel::class.java]
        viewModel = model
        model.getState().observe(viewLifecycleOwner) { updateUI(it) }
        // A true value from getLoading opens the activity history; false does nothing.
        model.getLoading().observe(viewLifecycleOwner) { navigateToActivityHistory(it) }
        // The rows are copied into a new ArrayList, the type navigateToMetadata and
        // navigateToCrash take.
        model.getMetadataDetails().observe(viewLifecycleOwner) { navigateToMetadata(ArrayList(it)) }
        model.getCrashDetails().observe(viewLifecycleOwner) { navigateToCrash(ArrayList(it)) }
    }

    override fun onResume() {
        super.onResume()
        // Back from another screen: the report may carry more now (a screenshot, a recording).
        viewModel?.let { it.viewModelScope.launch(block = UserStateLoader(it)) }
    }

    fun updateUI(state: ShakeUi) {
        (view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.adapter as? ShakeListAdapter)?.submitList(state.items())
    }

    fun navigateToActivityHistory(show: Boolean) { if (show) getPresenter()?.showActivityHistory() }

    fun navigateToMetadata(rows: ArrayList<*>) {
        getPresenter()?.showActivityHistoryDetail(R.string.shake_sdk_inspect_ticket_metadata_button, rows)
    }

    fun navigateToCrash(rows: ArrayList<*>) {
        getPresenter()?.showActivityHistoryDetail(R.string.shake_sdk_inspect_ticket_crash_button, rows)
    }
}

/**
 * A ticket's chat (opened from a ticket-reply push or the home list): TicketChatViewModel syncs the
 * ticket from the server and gives its messages as rows; a reply is sent through it.
 */
class ChatFragment : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {
    private var viewModel: TicketChatViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or non-String argument leaves the id empty, and that empty id is then both the
        // first title and the id the view model is made for.
        val ticketId = arguments?.getSerializable("ticketId") as? String ?: ""
        setupShakeToolbar(ticketId)
        val adapter = ChatAdapter()
        view.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)!!.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        // With no REST client the list stays empty, and neither the observers nor the send button
        // get wired.
        if (ServiceLocator.chatRepository() == null) return
        val model = ViewModelProvider(this, ViewModelFactory.createTicketViewModel(ticketId))[TicketChatViewModel::class.java]
        viewModel = model
        model.messagesState.observe(viewLifecycleOwner) { adapter.submitList(it.items()) }
        // The title from the view model replaces the ticket id shown so far.
        model.titleState.observe(viewLifecycleOwner) { setupShakeToolbar(it) }
        val input = view.findViewById<EditText>(R.id.shake_sdk_send_message_input)!!
        // Every edit pushes the current text as the draft, including the clear on send.
        input.doAfterTextChanged { model.setDraftText(it?.toString().orEmpty()) }
        view.findViewById<View>(R.id.shake_sdk_send_message_button)!!.setOnClickListener {
            val text = input.text.toString()
            // Text made only of whitespace is neither sent nor cleared from the input.
            if (text.isBlank()) return@setOnClickListener
            input.setText("")
            // Clearing the input emptied the draft; the text sent is the one taken before.
            model.setDraftText(text)
            model.sendDraft()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls openAttachments and each pause calls closeTicket, so the two alternate
        // as the screen comes and goes.
        viewModel?.openAttachments()
    }

    override fun onPause() {
        // closeTicket runs before super.onPause, while the fragment is still resumed.
        viewModel?.closeTicket()
        super.onPause()
    }
}

/** A ticket message's attachment, by id. */
class AttachmentLoader : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is the attachment id from the arguments; a missing or non-String one gives a
        // null, so the title shows empty.
        setupShakeToolbar(arguments?.getSerializable("attachmentId") as? String)
    }
}

/** Rows of plain text. */
internal class TextRowsAdapter(private val rows: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each row is a bare TextView, and setPadding takes pixels, so the 32 on the sides and 16 on
     * top and bottom are not scaled by screen density.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }) {}

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows[position]
    }
}
