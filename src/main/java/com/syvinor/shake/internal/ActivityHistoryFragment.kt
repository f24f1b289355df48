/*
 * Shows the activity history as a list under a custom toolbar with filter, share and close
 * actions, and reacts to events from a fragment-scoped LogsViewModel. onViewCreated builds the
 * toolbar first, which creates the spacing decoration, then the list, which attaches it. It then
 * fetches the ReportInputViewModel from a shared store owner rather than from the fragment and
 * seeds the LogsViewModel with that report. UI state and refresh events replace the list items,
 * ticket counts toggle the toolbar badge, and error, delete and dismiss events all call
 * ShakeInternal.dismiss().
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.File

class ActivityHistoryFragment : BaseFragment(R.layout.shake_sdk_activity_history_fragment) {

    /**
     * Created with the fragment instance, so it stays the same if the view is recreated;
     * renderState hands it whole item lists.
     */
    private val adapter = RequestsListAdapter()

    /**
     * Created in setupToolbar and attached in setupRecyclerView; if setupToolbar has not run first
     * it is still null and no spacing is added.
     */
    private var spacingDecoration: SpacingItemDecoration? = null
    private var viewModel: LogsViewModel? = null
    private var reportInputViewModel: ReportInputViewModel? = null
    /**
     * When this is null, no ReportInputViewModel is fetched and the logs view model gets a fresh
     * ShakeReport instead.
     */
    private var viewModelStoreOwner: ViewModelStoreOwner? = ShakeViewModelStoreOwner.instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupToolbar creates spacingDecoration, which setupRecyclerView then adds
        // to the list.
        setupToolbar()
        setupRecyclerView()

        // Get view models
        val viewModelFactory = viewModelStoreOwner?.let { owner ->
            ViewModelProvider(
                owner,
                ViewModelFactory.createReportInputViewModelFactory(ShakeReport())
            )
        }
        // The factory and its empty ShakeReport are used only if the owner's store has no
        // ReportInputViewModel yet; an existing one is returned as is.
        reportInputViewModel = viewModelFactory?.get(ReportInputViewModel::class.java)

        val reportViewModelFactory = ViewModelProvider(
            this,
            ViewModelFactory.createLogsViewModelFactory(reportInputViewModel?.shakeReport ?: ShakeReport())
        )
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // do not pile up if it is recreated.
        viewModel = reportViewModelFactory.get(LogsViewModel::class.java).also { vm ->
            vm.getShakeUIState()?.observe(viewLifecycleOwner, Observer(::renderState))
            vm.getShareEvents()?.observe(viewLifecycleOwner, Observer(::shareLogFile))
            vm.getFilterEvents()?.observe(viewLifecycleOwner, Observer(::applyFilters))
            vm.getLoadingEvents()?.observe(viewLifecycleOwner, Observer { loading ->
                if (loading) showProgress() else hideProgress()
            })
            vm.getSelectionEvents()?.observe(viewLifecycleOwner, Observer { item ->
                getPresenter()?.openDetails(item)
            })
            vm.getRefreshEvents()?.observe(viewLifecycleOwner, Observer(::renderState))
            vm.getErrorEvents()?.observe(viewLifecycleOwner, Observer { ShakeInternal.dismiss() })
            // The pair's Int is read as a count: any value above zero shows the badge, while zero
            // or less hides it.
            vm.getTicketEvents()?.observe(viewLifecycleOwner, Observer { data: Pair<String, Int> ->
                setBadgeVisible(data.second > 0)
            })
            vm.getDeleteEvents()?.observe(viewLifecycleOwner, Observer { ShakeInternal.dismiss() })
            vm.getDismissEvents()?.observe(viewLifecycleOwner, Observer { ShakeInternal.dismiss() })
        }
    }

    private fun setupToolbar() {
        val toolbarRoot = view?.findViewById<FrameLayout?>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar?>(R.id.shake_sdk_toolbar)

        // Clearing first keeps the menu from holding duplicate items if this setup runs again on
        // the same toolbar.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.shake_sdk_menu_activity_history)
        toolbar?.navigationIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener(::onNavigationClick)
        toolbar?.menu
            ?.findItem(R.id.shake_sdk_action_filter)
            ?.setOnMenuItemClickListener(::onFilterMenuClicked)
        toolbar?.menu
            ?.findItem(R.id.shake_sdk_action_share)
            ?.setOnMenuItemClickListener(::onShareClicked)
        toolbar?.menu
            ?.findItem(R.id.shake_sdk_action_close)
            ?.setOnMenuItemClickListener(::onCloseClicked)

        // Use the custom toolbar title TextView
        val toolbarTitle = toolbarRoot?.findViewById<TextView?>(R.id.shake_sdk_toolbar_title)
        toolbarTitle?.text = context?.getString(R.string.shake_sdk_activity_history_screen_title)

        // Built from the title TextView, which is null if the toolbar root or title view is not
        // found.
        spacingDecoration = SpacingItemDecoration(toolbarTitle)
    }

    private fun onNavigationClick(view: View) {
        navigateBack()
    }

    /**
     * Each menu listener returns true to mark the click as handled.
     */
    private fun onFilterMenuClicked(menuItem: MenuItem): Boolean {
        showFilterDialog()
        return true
    }

    private fun onShareClicked(menuItem: MenuItem): Boolean {
        viewModel?.saveLog()
        return true
    }

    private fun onCloseClicked(menuItem: MenuItem): Boolean {
        close()
        return true
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)

        val recyclerView = view?.findViewById<RecyclerView?>(R.id.shake_sdk_recycler_ui)
        recyclerView?.also {
            it.layoutManager = layoutManager
            it.adapter = adapter
            // With nested scrolling off and a fixed size, changes to the list contents do not make
            // the RecyclerView re-measure itself.
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
        }

        spacingDecoration?.also { decoration ->
            recyclerView?.addItemDecoration(decoration)
        }
    }

    private fun renderState(shakeUIState: ShakeUIState) {
        adapter.submitList(shakeUIState.items())
    }

    private fun showFilterDialog() {
        // No sheet is shown when the view model is missing or offers no filter options.
        viewModel?.getFilterOptions()?.let { options ->
            val filterBottomSheet = ToggleBottomSheet(
                R.string.shake_sdk_activity_history_dialog_filter_title,
                options
            )
            // The sheet's selected values are not passed on; only applyFilters() on the view model
            // is called.
            filterBottomSheet.onItemSelected = { selected, items ->
                viewModel?.applyFilters()
            }
            filterBottomSheet.show(context).present()
        }
    }

    private fun applyFilters(filterInfo: Pair<Int, ArrayList<Parcelable>>) {
        // Hands the pair's Int and list unchanged to the presenter; the event is dropped when
        // there is no presenter.
        getPresenter()?.applyFilter(filterInfo.first, filterInfo.second)
    }

    private fun shareLogFile(cacheFile: File) {
        // Skipped when the fragment has no context, for example after it is detached.
        context?.let { FileSharer.shareFile(it, cacheFile) }
    }

    private fun setBadgeVisible(visible: Boolean) {
        val toolbarRoot = view?.findViewById<FrameLayout?>(R.id.shake_sdk_toolbar_root)
        val ticketBadge = toolbarRoot?.findViewById<ImageView?>(R.id.shake_sdk_toolbar_badge)
        // GONE rather than INVISIBLE also frees the badge's layout space while it is hidden.
        if (visible) {
            ticketBadge?.visibility = View.VISIBLE
        } else {
            ticketBadge?.visibility = View.GONE
        }
    }
}
