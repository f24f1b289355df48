package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import java.util.ArrayList

/** What the Shake screens ask of their activity (ShakeActivity): open another screen or close. */
interface ChatPresenter {
    fun showInspect()
    fun showActivityHistory()
    fun showNewTicket()
    fun showNewChat()
    fun showChat(ticketId: String)
    fun showTicketMark(attachment: Attachment)
    fun showActivityHistoryDetail(titleRes: Int, dataList: ArrayList<*>)
    fun recordVideo()
    fun grabScreenshot()
    fun closeShakeWithoutSession()
    fun closeShakeWithSession()
    fun handleBack()

    /** Opens the detail screen for a selected row: its title and its rows. */
    fun openDetails(item: Pair<Int, ArrayList<*>>) = showActivityHistoryDetail(item.first, item.second)

    /** Opens the detail screen for the rows a filter picked. */
    fun applyFilter(titleRes: Int, items: ArrayList<*>) = showActivityHistoryDetail(titleRes, items)
}
