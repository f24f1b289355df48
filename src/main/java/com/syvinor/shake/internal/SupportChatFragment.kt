/*
 * Chat screen fragment that builds a ChatViewModel for the current report and renders its message
 * list. The view model's four live streams drive the UI: messages fill the adapter, errors trigger
 * a navigator refresh, events toggle the toolbar badge, and navigation opens a ticket by id. The
 * toolbar, list, send button and input card are set up after the observers are registered. An
 * adapter observer keeps the list scrolled to the newest item, and it is removed when the view is
 * destroyed.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

class SupportChatFragment : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {

    companion object

    private var viewModel: ChatViewModel? = null

    /**
     * The adapter is a fragment field, so it outlives each view; this is why its data observer has
     * to be unregistered in onDestroyView.
     */
    private val adapter = ChatAdapter()
    /**
     * Kept so onDestroyView can unregister exactly the observer that was added.
     */
    private var scrollObserver: RecyclerView.AdapterDataObserver? = null
    private val reportHolder = AppContextProvider.reportHolder

    /**
     * Called with each value from the view model's events stream; GONE rather than INVISIBLE lets
     * the badge take no space when hidden.
     */
    private fun setBadgeVisible(show: Boolean) {
        val toolbar =
                view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val badge = toolbar?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)

        if (show) {
            badge?.visibility = View.VISIBLE
        } else {
            badge?.visibility = View.GONE
        }
    }

    /**
     * Replaces the adapter's list with the items of each new state from the messages stream.
     */
    private fun updateUi(state: ShakeUiState) {
        adapter.submitList(state.items())
    }

    /**
     * The back arrow dismisses the sheet, while the close menu item calls close instead; the two
     * exits go through different base-fragment calls.
     */
    private fun onCloseClicked(view: View) {
        dismissSheet()
    }

    private fun onCloseMenuItemClicked(item: MenuItem): Boolean {
        close()
        return true
    }

    private fun openTicket(id: String) {
        navigator()?.openTicket(id)
    }

    /**
     * The boolean from the errors stream is ignored; every emission asks the navigator to refresh.
     */
    private fun refreshMessages(it: Boolean) {
        navigator()?.refresh()
    }

    /**
     * Theme values fall back to 0 when no theme loader is available, which gives a transparent
     * card with square corners and no elevation.
     */
    private fun styleInput() {
        val card = view?.findViewById<MaterialCardView>(R.id.shake_sdk_input_message_bg)
        card?.setCardBackgroundColor(themeLoader()?.secondaryBackgroundColor
                ?: 0)
        card?.radius = themeLoader()?.borderRadius ?: 0f
        card?.elevation = themeLoader()?.elevation ?: 0f

        val input = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        input?.setText("")
    }

    private fun setupRecyclerView() {
        // Make items appear from bottom to top
        val layoutManager = LinearLayoutManager(context)
        layoutManager.reverseLayout = false
        // With stackFromEnd, a short list sits at the bottom of the screen, and newer items stay
        // in reading order because reverseLayout is false.
        layoutManager.stackFromEnd = true

        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Scroll to the last item when items are inserted
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // This only runs after an insert, so itemCount is at least 1 and the index is
                // never negative; for example, inserting a third message scrolls to position 2.
                recyclerView?.scrollToPosition(adapter.itemCount - 1)
            }
        }
        scrollObserver = observer
        adapter.registerAdapterDataObserver(observer)
    }

    private fun setupSendButton() {
        val sendButton = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        val messageInput = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)

        sendButton?.setColorFilter(themeLoader()?.accentTextColor ?: 0,
                PorterDuff.Mode.SRC_IN)
        sendButton?.backgroundTintList =
                ColorStateList.valueOf(themeLoader()?.accentColor ?: 0)
        // The input text is sent as is, even when it is empty, and the field is then reset to a
        // new empty Editable.
        sendButton?.onClick {
            messageInput?.let { input ->
                viewModel?.sendMessage(input.text.toString())
                input.text = Editable.Factory.getInstance().newEditable("")
            }
        }
    }

    private fun setupToolbar() {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.navigationIcon =
                context?.let { androidx.core.content.ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener { onCloseClicked(it) }

        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
                ?.setOnMenuItemClickListener { onCloseMenuItemClicked(it) }

        toolbarRoot
                ?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
                ?.setText(context?.getText(R.string.shake_sdk_new_chat_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses a blank ShakeReport when the holder has no report, but it still copies the holder's
        // screenshot and video onto it, and these may be null.
        val report = reportHolder?.report ?: ShakeReport()
        report.setLocalScreenshot(reportHolder?.screenshot)
        report.setLocalVideo(reportHolder?.video)
        val factory = ViewModelFactory.createSubmitViewModel(report)

        // The provider is scoped to this fragment, so the same ChatViewModel is returned when the
        // view is recreated.
        with(ViewModelProvider(this, factory).get(ChatViewModel::class.java)) {
            viewModel = this

            messages?.run {
                // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
                // updates never reach views that are gone.
                observe(viewLifecycleOwner, ::updateUi)
            }
            errors?.run {
                observe(viewLifecycleOwner, ::refreshMessages)
            }
            events?.run {
                observe(viewLifecycleOwner, ::setBadgeVisible)
            }
            navigation?.run {
                observe(viewLifecycleOwner, ::openTicket)
            }
        }

        setupToolbar()
        setupRecyclerView()
        setupSendButton()
        styleInput()
    }

    override fun onDestroyView() {
        // Unregisters before super.onDestroyView so the long-lived adapter no longer holds the old
        // RecyclerView through the observer.
        scrollObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        scrollObserver = null
        super.onDestroyView()
    }
}
