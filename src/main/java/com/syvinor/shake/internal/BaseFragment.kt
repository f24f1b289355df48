package com.syvinor.shake.internal

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.syvinor.shake.internal.domain.models.Attachment

/** Base of the Shake screens: reaches the hosting ShakeActivity for navigation. */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    fun getPresenter(): ChatPresenter? = activity as? ChatPresenter

    fun navigator(): FragmentNavigator = FragmentNavigator(this)

    fun themeLoader(): ShakeTheme? = ServiceLocator.currentTheme()

    /** Dims the screen and stops touches while something loads. */
    fun showProgress() {
        view?.alpha = 0.5f
        view?.isEnabled = false
    }

    fun hideProgress() {
        view?.alpha = 1f
        view?.isEnabled = true
    }

    fun navigateBack() { getPresenter()?.handleBack() }
    fun goBack() { getPresenter()?.handleBack() }
    fun dismissSheet() { getPresenter()?.handleBack() }
    fun close() { getPresenter()?.closeShakeWithoutSession() }
    fun closeScreen() { getPresenter()?.closeShakeWithoutSession() }
}

/** Navigation a screen asks for that concerns itself: open a ticket, or reload its view. */
class FragmentNavigator(private val fragment: BaseFragment) {
    fun openTicket(id: String) { fragment.getPresenter()?.showChat(id) }

    /** The new report's attachments are asked to be seen: the inspect screen shows what the report carries. */
    fun onAttachmentsChanged() { fragment.getPresenter()?.showInspect() }

    /** Shake steps aside so the user can go to the screen to capture; the screenshot is taken when it comes back. */
    fun startScreenshot() { fragment.getPresenter()?.grabScreenshot() }

    fun startScreenRecording() { fragment.getPresenter()?.recordVideo() }

    /** A removed attachment's copy in the app's cache goes too. */
    fun removeAttachment(attachment: Attachment) { java.io.File(attachment.editingFile).delete() }

    fun openFilePicker() { (fragment as? NewTicketFragment)?.openFilePicker() }

    fun refresh() {
        if (!fragment.isAdded) return
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
    }
}

/** Sets a click listener that ignores the clicked view. */
fun View.onClick(action: () -> Unit) = setOnClickListener { action() }
