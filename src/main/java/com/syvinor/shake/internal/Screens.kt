package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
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
    val root = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root) ?: return
    val toolbar = root.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)!!
    toolbar.navigationIcon = context?.getDrawable(R.drawable.shake_sdk_ic_back)
    toolbar.setNavigationOnClickListener { navigateBack() }
    toolbar.menu.clear()
    toolbar.inflateMenu(R.menu.shake_sdk_menu_close)
    toolbar.menu.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener { close(); true }
    root.findViewById<TextView>(R.id.shake_sdk_toolbar_title)!!.text = title
}

/** Home: submit a new ticket or start a new chat; lists the user's tickets and how many reports wait for upload. */
class HomeFragment : BaseFragment(R.layout.shake_sdk_home_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShakeToolbar(getString(R.string.shake_sdk_home_title))
        view.findViewById<Button>(R.id.shake_sdk_home_submit)!!.setOnClickListener { getPresenter()?.showNewTicket() }
        view.findViewById<Button>(R.id.shake_sdk_home_chat)!!.setOnClickListener { getPresenter()?.showNewChat() }
        // The app user's tickets, newest activity first; a ticket opens its chat.
        val tickets = ShakeListAdapter()
        view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = tickets
        }
        ThemeProvider.chatRepository()?.let { repository ->
            viewLifecycleOwner.lifecycleScope.launch {
                repository.observeTickets().collect { list ->
                    tickets.submitList(list.sortedByDescending { it.timestamp.orEmpty() }.map { ticket ->
                        val unread = if (ticket.read) "" else "● "
                        TextListItem(unread + ticket.title.orEmpty() + "  " + ticket.timeFrame.orEmpty()) {
                            ticket.id?.let { getPresenter()?.showChat(it) }
                        }
                    })
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    repository.refreshTickets()
                } catch (e: Exception) {
                    Analytics.logError("Ticket sync failed. ${e.message}")
                }
            }
        }
        val pending = view.findViewById<Button>(R.id.shake_sdk_home_submit)!!
        ReportManager.uploader?.pendingReports?.observe(viewLifecycleOwner) { count ->
            pending.text = if (count > 0) {
                getString(R.string.shake_sdk_home_submit) + " (" + getString(R.string.shake_sdk_home_pending_upload) + ": $count)"
            } else {
                getString(R.string.shake_sdk_home_submit)
            }
        }
    }
}

/** Inspect: what the report of this opening carries (its metadata), one row per entry. */
class HomeScreen : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShakeToolbar(getString(R.string.shake_sdk_inspect_ticket_title))
        val rows = AppContextProvider.reportHolder?.report?.metadata?.map { "${it.key}: ${it.value}" }.orEmpty()
        view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TextRowsAdapter(rows)
        }
    }
}

/**
 * A ticket's chat (opened from a ticket-reply push): its messages from the device's store, which
 * is refreshed from the server when the screen opens.
 */
class ChatFragment : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ticketId = arguments?.getSerializable("ticketId") as? String ?: ""
        setupShakeToolbar(ticketId)
        val adapter = ChatAdapter()
        view.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)!!.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        val repository = ThemeProvider.chatRepository() ?: return
        val input = view.findViewById<EditText>(R.id.shake_sdk_send_message_input)!!
        view.findViewById<View>(R.id.shake_sdk_send_message_button)!!.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            input.setText("")
            val userId = ThemeProvider.userStorage().userId() ?: ""
            // Shown at once as pending; sendChatReply swaps in the server's copy (or marks it failed).
            val message = DbChatMessage().apply {
                id = UUID.randomUUID().toString()
                this.ticketId = ticketId
                body = text
                senderId = userId
                timestamp = parseISOStringFromMillis(System.currentTimeMillis())
                read = 1
                isPending = true
            }
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                repository.db.saveMessages(sequenceOf(message))
                sendChatReply(repository, userId, message)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repository.observeTicketMessages(ticketId).collect { messages ->
                adapter.submitList(messages.map { TextListItem(it.body.orEmpty()) })
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                repository.refreshTickets()
                repository.syncTicketMessages(ticketId, 0L)
            } catch (e: Exception) {
                Analytics.logError("Ticket sync failed. ${e.message}")
            }
            repository.getTicket(ticketId)?.title?.let { setupShakeToolbar(it) }
            repository.markTicketAsRead(ticketId)
        }
    }
}

/** A ticket message's attachment, by id. */
class AttachmentLoader : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShakeToolbar(arguments?.getSerializable("attachmentId") as? String)
    }
}

/**
 * New report: title and description; on submit the report of this opening (with its screenshot
 * and video, if any) is saved and sent, and Shake closes.
 */
class NewTicketFragment : BaseFragment(R.layout.shake_sdk_new_ticket_fragment) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BackPressHandler.register(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShakeToolbar(getString(R.string.shake_sdk_new_ticket_title))
        val title = view.findViewById<EditText>(R.id.shake_sdk_new_ticket_title)!!
        val message = view.findViewById<EditText>(R.id.shake_sdk_new_ticket_message)!!
        val submit = view.findViewById<Button>(R.id.shake_sdk_submit_button)!!
        submit.setOnClickListener {
            val description = message.text.toString().trim()
            if (description.isEmpty()) {
                message.error = getString(R.string.shake_sdk_home_no_description)
                return@setOnClickListener
            }
            submit(title.text.toString().trim(), description)
        }
    }

    private fun submit(title: String, description: String) {
        val holder = AppContextProvider.reportHolder
        val report = holder?.report ?: ShakeReport()
        report.title = title.ifEmpty { null }
        report.description = description
        holder?.screenshot?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { report.setLocalScreenshot(it) }
        holder?.video?.takeIf { it.isNotEmpty() && File(it).exists() }?.let { report.setLocalVideo(it) }
        val appContext = requireContext().applicationContext
        ReportManager(appContext).submitReport(report, object : ReportCallback {
            override fun onSuccess(ticketId: String) {
                Analytics.logInfo("Ticket created: $ticketId")
            }

            override fun onFailure() {
                Toast.makeText(appContext, R.string.shake_sdk_home_pending_upload, Toast.LENGTH_SHORT).show()
            }
        })
        getPresenter()?.closeShakeWithSession()
    }
}

/** Rows of plain text. */
internal class TextRowsAdapter(private val rows: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }) {}

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows[position]
    }
}
