/*
 * Shows a detail list for one activity-history entry, with a toolbar offering back, share and
 * close. onViewCreated sets up the toolbar first, then the RecyclerView, then builds a
 * FilesViewModel from the fragment arguments. The view model's state feeds the adapter, its file
 * event starts sharing, and its close event toggles the toolbar badge. Sharing is two-step: the
 * menu asks the view model to save the log, and the saved file comes back later through fileEvent.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.ui.activityHistoryDetail.DetailListItem
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import java.io.File
import java.util.ArrayList

internal class HistoryDetailFragment : BaseFragment(R.layout.shake_sdk_activity_history_detail_fragment) {

    private val adapter = MeasurementReceiver()
    private var viewModel: FilesViewModel? = null

    /**
     * Stays null until setupToolbar creates it from the title view; setupRecyclerView reads it
     * afterwards.
     */
    private var itemDecoration: TitleFadeListener? = null

    private fun setBadgeVisible(visible: Boolean) {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbarBadge = toolbarRoot?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        // Does nothing when the view or toolbar parts are absent.
        toolbarBadge?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun submitState(state: ShakeUiState) {
        adapter.submitList(state.items)
    }

    private fun shareLogFile(file: File) {
        // Skipped when the fragment has no context, for example after detaching.
        context?.let { LogFileSharer.share(it, file) }
    }

    private fun onShareClicked(item: MenuItem): Boolean {
        // Does not share directly; the saved file arrives through the fileEvent observer, which
        // calls shareLogFile.
        viewModel?.saveLog()
        return true
    }

    private fun onCloseClicked(item: MenuItem): Boolean {
        close()
        return true
    }

    private fun onBackClicked(view: View) {
        goBack()
    }

    /* RecyclerView */

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)

        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Needs setupToolbar to have run first; otherwise itemDecoration is null and no scroll
        // listener is added.
        itemDecoration?.let { recyclerView?.addOnScrollListener(it) }
    }

    /* Toolbar */

    private fun setupToolbar() {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        // Clearing first keeps a repeated inflate from adding duplicate menu items.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.shake_sdk_menu_activity_history_detail)

        toolbar?.navigationIcon =
            context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }

        toolbar?.setNavigationOnClickListener(::onBackClicked)
        toolbar?.menu?.findItem(R.id.shake_sdk_action_share)
            ?.setOnMenuItemClickListener(::onShareClicked)
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
            ?.setOnMenuItemClickListener(::onCloseClicked)

        // Screen titles
        val title = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        // The argument holds a string resource id, not the text itself.
        title?.text = context?.getString(arguments?.getInt("detailFragmentTitle") ?: 0)

        itemDecoration = TitleFadeListener(title)
    }

    /* View Model */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()

        // The serialized detail list and the title id both come from the arguments and go into the
        // view model factory.
        val detail = arguments?.getSerializable("detailFragment") as ArrayList<DetailListItem>
        val title = arguments?.getInt("detailFragmentTitle") as Int

        val factory = ViewModelFactory.createItemsViewModel(title, detail)
        // Scoped to this fragment, so an existing FilesViewModel is reused and the factory builds
        // one only when none exists.
        viewModel = ViewModelProvider(this, factory).get(FilesViewModel::class.java)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel?.state?.observe(viewLifecycleOwner, Observer { submitState(it) })
        viewModel?.fileEvent?.observe(viewLifecycleOwner, Observer { shareLogFile(it) })
        viewModel?.closeEvent?.observe(viewLifecycleOwner, Observer { setBadgeVisible(it) })
    }

    companion object
}
