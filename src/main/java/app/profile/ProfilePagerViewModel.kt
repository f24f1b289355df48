package app.profile

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The page the profile pager shows (ActionLambda kind 18 reports page changes). */
class ProfilePagerViewModel : ViewModel() {
    private val currentPage = MutableStateFlow(0)
    val page = currentPage.asStateFlow()

    fun onEvent(event: OnPageChanged) {
        currentPage.value = event.index
    }
}
