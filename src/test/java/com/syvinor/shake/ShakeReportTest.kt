package com.syvinor.shake

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syvinor.shake.internal.AppContextProvider
import com.syvinor.shake.internal.ReportCallback
import com.syvinor.shake.internal.ReportManager
import com.syvinor.shake.internal.domain.models.ShakeReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shake.ShakeStandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShakeReportTest {
    @Test
    fun submittedReportReachesTheStandIn() {
        ShakeStandInServer().use { server ->
            System.setProperty(AppContextProvider.API_URL_PROPERTY, server.baseUrl)
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            AppContextProvider.init(context)
            var ticketId: String? = null
            val report = ShakeReport().apply { title = "Deck"; description = "Swipe froze" }
            ReportManager(context).submitReport(report, object : ReportCallback {
                override fun onSuccess(ticketId: String) { ticketId.also { id -> setId(id) } }
                override fun onFailure() {}
                fun setId(id: String) { ticketId = id }
            })
            val end = System.currentTimeMillis() + 10_000
            while (ticketId == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(1, server.tickets.size)
            assertEquals(server.tickets[0].id, ticketId)
            assertTrue(server.tickets[0].json.contains("Swipe froze"))
            assertEquals(0, ReportManager.getPendingReportCount(context))
        }
    }
}
