/*
 * Hosts the Shake screens as fragments stacked in one root view and implements the ChatPresenter
 * callbacks for navigation, closing and capture. The launching intent picks the first screen
 * through handleIntent. Each show method logs an analytics event, pops the top entry if it carries
 * the same tag, and then adds a new fragment whose tag is also its back stack name. onBackPressed
 * reads those names to decide whether to pop, return to Home or close. The session holder,
 * lifecycle observer and screen recorder are fetched once per activity instance and may be null.
 */
package com.syvinor.shake.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.syvinor.shake.R
import com.syvinor.shake.internal.AppContextProvider
import com.syvinor.shake.internal.ActivityHistoryFragment
import com.syvinor.shake.internal.Analytics
import com.syvinor.shake.internal.AttachmentLoader
import com.syvinor.shake.internal.BackPressHandler
import com.syvinor.shake.internal.ChatFragment
import com.syvinor.shake.internal.ChatPresenter
import com.syvinor.shake.internal.HistoryDetailFragment
import com.syvinor.shake.internal.HomeFragment
import com.syvinor.shake.internal.HomeScreen
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.SupportChatFragment
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.ui.base.LoggerActivity
import java.util.ArrayList

class ShakeActivity : LoggerActivity(R.layout.shake_sdk_activity), ChatPresenter {

    /**
     * Each of these may be null, which is why every use below goes through a null check or a safe
     * call.
     */
    private var sessionController = ServiceLocator.reportHolder()
    private var lifecycleObserver = ServiceLocator.lifecycleObserver()
    private var screenRecorder = ServiceLocator.screenRecorder()

    /**
     * Not a ChatPresenter override; it is called from handleIntent and from onBackPressed after a
     * lone new-ticket or chat entry is popped.
     */
    fun showHome() {
        Analytics.trackEvent("Home screen displayed")
        // Popping a matching top entry first stops repeated calls from stacking two Home
        // fragments: a stack ending in SHOW_HOME still ends in exactly one SHOW_HOME afterwards.
        if (currentFragmentTag() == SHOW_HOME)
            supportFragmentManager.popBackStack()

        val fragment: Fragment = HomeFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // add, rather than replace, keeps the lower fragments in the container beneath the new
        // one, and using one string as both tag and back stack name lets currentFragmentTag and
        // onBackPressed identify the top screen.
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_HOME)
        transaction.addToBackStack(SHOW_HOME)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showInspect() {
        Analytics.trackEvent("Inspect screen displayed")
        if (currentFragmentTag() == SHOW_INSPECT)
            supportFragmentManager.popBackStack()

        // This screen uses HomeScreen under SHOW_INSPECT, so it never matches the SHOW_HOME check
        // in showHome.
        val fragment: Fragment = HomeScreen()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_INSPECT)
        transaction.addToBackStack(SHOW_INSPECT)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showActivityHistory() {
        Analytics.trackEvent("Activity history screen displayed")
        if (currentFragmentTag() == SHOW_ACTIVITY_HISTORY)
            supportFragmentManager.popBackStack()

        val fragment: Fragment = ActivityHistoryFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_ACTIVITY_HISTORY)
        transaction.addToBackStack(SHOW_ACTIVITY_HISTORY)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showNewTicket() {
        Analytics.trackEvent("NewTicket screen displayed")
        if (currentFragmentTag() == SHOW_NEW_TICKET)
            supportFragmentManager.popBackStack()

        val fragment: Fragment = NewTicketFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_NEW_TICKET)
        transaction.addToBackStack(SHOW_NEW_TICKET)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showNewChat() {
        Analytics.trackEvent("New chat screen displayed")
        if (currentFragmentTag() == SHOW_NEW_CHAT)
            supportFragmentManager.popBackStack()

        val fragment: Fragment = SupportChatFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_NEW_CHAT)
        transaction.addToBackStack(SHOW_NEW_CHAT)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showChat(ticketId: String) {
        Analytics.trackEvent("Chat screen displayed")
        // A new-chat screen on top is replaced as well, so opening a ticket's chat from it leaves
        // a single chat entry instead of a chat stacked over a new chat.
        if (currentFragmentTag() == SHOW_CHAT || currentFragmentTag() == SHOW_NEW_CHAT)
            supportFragmentManager.popBackStack()

        val bundle = Bundle()
        // The id is passed as a Serializable under ticketId; it is an empty string when the
        // launching intent carried none.
        bundle.putSerializable("ticketId", ticketId)

        val fragment: Fragment = ChatFragment()
        fragment.setArguments(bundle)

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_CHAT)
        transaction.addToBackStack(SHOW_CHAT)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showTicketMark(attachment: Attachment) {
        Analytics.trackEvent("TicketMark screen displayed")
        if (currentFragmentTag() == SHOW_CHAT_ATTACHMENT)
            supportFragmentManager.popBackStack()

        val bundle = Bundle()
        // Only the attachment's id goes into the arguments, not the Attachment itself.
        bundle.putSerializable("attachmentId", attachment.id)

        val fragment: Fragment = AttachmentLoader()
        fragment.setArguments(bundle)

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_CHAT_ATTACHMENT)
        transaction.addToBackStack(SHOW_CHAT_ATTACHMENT)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun showActivityHistoryDetail(titleRes: Int, dataList: ArrayList<*>) {
        Analytics.trackEvent("Activity history detail screen displayed")
        if (currentFragmentTag() == SHOW_HISTORY_DETAIL)
            supportFragmentManager.popBackStack()

        val bundle = Bundle()
        // The list is stored as a Serializable, so parceling these arguments, for example when
        // state is saved, needs every element to be serializable.
        bundle.putSerializable("detailFragment", dataList)
        bundle.putInt("detailFragmentTitle", titleRes)

        val fragment: Fragment = HistoryDetailFragment()
        fragment.setArguments(bundle)

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.shake_sdk_root_view, fragment, SHOW_HISTORY_DETAIL)
        transaction.addToBackStack(SHOW_HISTORY_DETAIL)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    /**
     * Clears the current sessions.
     */
    private fun clearSessions() {
        // Both calls are null-safe, so nothing is cleared when ServiceLocator returned no holder or
        // observer.
        sessionController?.clearSessions()
        lifecycleObserver?.clearActivityHistory()
    }

    override fun recordVideo() {
        Analytics.trackEvent("Record video pressed")
        // Marks Shake closed and requests a recording before finishing. The recorder starts only
        // when ServiceLocator supplied one.
        AppContextProvider.setShakeOpen(false)
        AppContextProvider.setRecordVideo(true)

        if (screenRecorder != null) {
            screenRecorder?.start()
        }

        // Unlike the two close methods, recordVideo and grabScreenshot finish without clearing
        // sessions, calling closeSession or notifying the dismiss listener.
        finish()
    }

    override fun grabScreenshot() {
        Analytics.trackEvent("Grab screenshot pressed")
        AppContextProvider.setShakeOpen(false)
        AppContextProvider.setGrabScreenshot(true)
        finish()
    }

    /**
     * Differs from closeShakeWithSession only in passing false to closeSession and in releasing
     * the screen recorder when this activity is not the root of its task.
     */
    override fun closeShakeWithoutSession() {
        Analytics.logEvent("Shake closed")
        AppContextProvider.setShakeOpen(false)
        clearSessions()
        sessionController?.closeSession(false)

        // Each step of this chain is null-safe, so a missing configuration or listener simply
        // skips the notification.
        AppContextProvider.configuration()?.shakeDismissListener?.onShakeDismiss()

        if (!isTaskRoot) {
            screenRecorder?.release()
        }

        finish()
    }

    override fun closeShakeWithSession() {
        Analytics.logEvent("Shake closed")
        AppContextProvider.setShakeOpen(false)
        clearSessions()
        sessionController?.closeSession(true)

        AppContextProvider.configuration()?.shakeDismissListener?.onShakeDismiss()

        finish()
    }

    /**
     * Routes through onBackPressed so that a back request from a screen follows the same rules as
     * the system back key.
     */
    override fun handleBack() {
        onBackPressed()
    }

    /**
     * Expects at least one back stack entry, since the top entry is read at index count minus one.
     */
    override fun onBackPressed() {
        Analytics.trackEvent("Navigated back")
        BackPressHandler.onBackPressed(this)

        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        val currentFragment = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)

        // Leaving the new-ticket screen clears the stored sessions and activity history, whether
        // the activity then closes or not.
        if (currentFragment.name == SHOW_NEW_TICKET) {
            clearSessions()
        }

        // With one entry left, back closes Shake unless that entry is a new ticket, chat or new
        // chat, which is swapped for Home instead. Example: launched with code 3, the stack is
        // [SHOW_CHAT], so back pops it and shows Home; with only Home on the stack, back calls
        // closeShakeWithoutSession.
        if (backStackEntryCount == 1) {
            if (currentFragment.name != SHOW_NEW_TICKET && currentFragment.name != SHOW_CHAT && currentFragment.name != SHOW_NEW_CHAT) {
                closeShakeWithoutSession()
            } else {
                supportFragmentManager.popBackStack()
                showHome()
            }
        } else {
            // With two or more entries, the default handling pops the top one.
            super.onBackPressed()
        }
    }

    /**
     * Returns the top entry's back stack name, which the show methods set equal to the fragment
     * tag. It returns an empty string when the stack is empty or the name is null, so despite the
     * nullable type it never returns null.
     */
    private fun currentFragmentTag(): String? {
        val backStackCount = supportFragmentManager.backStackEntryCount
        val currentFragment = if (backStackCount > 0) supportFragmentManager.getBackStackEntryAt(
            backStackCount
                .minus(1)
        ) else null
        return currentFragment?.name ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.logEvent("Shake opened.")

        // Only a fresh start reads the intent: after recreation the fragment manager restores the
        // stack itself, and showing the first screen again would add a second copy.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        // applyTheme looks up the root view by id; if the view is not found, the safe call leaves
        // its background unchanged.
        applyTheme()
    }

    /**
     * A new intent to the running activity pushes its screen on top of the current stack rather
     * than resetting the stack.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Screen codes: 0 home, 1 new ticket, 3 chat, 99 new chat.
    private fun handleIntent(intent: Intent) {
        // A missing extra defaults to 0, which shows Home; any code not listed, such as 2,
        // finishes the activity without showing a screen.
        when (intent.getIntExtra(HANDLE_INTENT_KEY, 0)) {
            0 -> showHome()
            1 -> showNewTicket()
            3 -> {
                // A missing ticket id becomes an empty string, so showChat still runs.
                val ticketId = intent.getStringExtra(INTENT_TICKET_ID) ?: ""
                showChat(ticketId)
            }
            99 -> showNewChat()
            else -> finish()
        }
    }

    private fun applyTheme() {
        val theme = ServiceLocator.currentTheme()
        theme?.let {
            // This flag must be set for the statusBarColor assignment to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = it.backgroundColor

            val rootView = findViewById<View>(R.id.shake_sdk_root_view)
            rootView?.setBackgroundColor(it.backgroundColor)
        }
    }

    /**
     * Each tag is used both as a fragment tag and as a back stack name, and the navigation checks
     * compare against them, so the tags must be distinct from one another.
     */
    companion object {
        /**
         * Intent extra keys read by handleIntent: the Int screen code and the chat's ticket id.
         */
        private const val HANDLE_INTENT_KEY = "shakeScreen"
        private const val INTENT_TICKET_ID = "ticketId"

        private const val SHOW_HOME = "y2"
        private const val SHOW_INSPECT = "h3"
        private const val SHOW_ACTIVITY_HISTORY = "i"
        private const val SHOW_NEW_TICKET = "y4"
        private const val SHOW_NEW_CHAT = "t4"
        private const val SHOW_CHAT = "e0"
        private const val SHOW_CHAT_ATTACHMENT = "k9"
        private const val SHOW_HISTORY_DETAIL = "g"
    }
}
