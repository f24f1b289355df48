package com.syvinor.shake

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import androidx.test.core.app.ApplicationProvider
import com.syvinor.shake.internal.AppContextProvider
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.runBlocking
import com.syvinor.shake.ui.ShakeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.koin.core.context.stopKoin
import so.nymph.android.ReportActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shake.ShakeStandInServer

/** The text of each shown row: a panel button's title, or the row's own text. */
private fun RecyclerView.rowTexts() = (0 until childCount).map { i ->
    getChildAt(i).let { (it as? TextView ?: it.findViewById<TextView>(R.id.shake_sdk_panel_button_title)!!).text.toString().trim() }
}

/** Runs the main looper until [done] holds (10 s at most). */
private fun waitFor(done: () -> Boolean) {
    // Returns at the deadline without failing, so each caller's next step or assertion is what
    // fails on a timeout.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
}

@RunWith(RobolectricTestRunner::class)
class ShakeReportTest {
    companion object {
        /** The test JVM's own default handler, beneath the ones the app's start installs (Mixpanel's would end the JVM). */
        @BeforeClass @JvmStatic fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
    }

    /**
     * Stops Koin after each test, so none of its instances carry over to the next.
     */
    @After fun stop() = stopKoin()

    @Test
    fun newReportOpenedByShowReachesTheStandIn() {
        // use closes the server when the block ends, whether or not it throws; its base URL goes
        // into the property the SDK reads its API address from.
        ShakeStandInServer().use { server ->
            System.setProperty(AppContextProvider.API_URL_PROPERTY, server.baseUrl)
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The app's own activity in front; Shake.show (as the app's view models call it) opens over it.
            val host = Robolectric.buildActivity(ReportActivity::class.java, ReportActivity.newIntent(app, "u", "Spam")).setup().get()

            // Robolectric only records the activity this starts, so the test takes the intent from
            // the host and builds the activity itself.
            Shake.show(ShakeScreen.NEW)
            val intent = shadowOf(host).nextStartedActivity
            // The recorded intent must target ShakeActivity.
            assertEquals(ShakeActivity::class.java.name, intent.component?.className)
            val shake = Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The form (NewTicketFragment): heading, title, description, attachments, inspect, logo.
            val form = shake.supportFragmentManager.findFragmentByTag("y4")!!.requireView().findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!
            // Measures with a 0 spec (UNSPECIFIED) and lays out in a 1000×3000 box so RecyclerView
            // creates its child views; returns the view for chaining.
            fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1000, 3000) }
            // Inspect (TicketDetailViewModel) shows what the report carries.
            form.laidOut().getChildAt(4).performClick()
            // Idles so the fragment the click opened is attached.
            shadowOf(Looper.getMainLooper()).idle()
            // The inspect screen is the last fragment added.
            val inspect = shake.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!
            // Any row ending with the text counts, whatever precedes it.
            assertTrue(inspect.laidOut().rowTexts().any { it.endsWith("Activity history") })
            // A file picked through the attachment dialog's "Browse files" goes up with the report.
            form.findViewById<View>(R.id.shake_sdk_file_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The latest dialog is the attachment chooser the button just opened.
            val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)!!.laidOut()
            // The third item must read Browse files before it is clicked.
            assertEquals("Browse files", choices.getChildAt(2).findViewById<TextView>(R.id.shake_sdk_list_dialog_item_text)!!.text.toString())
            choices.getChildAt(2).performClick()
            // A file in the cache directory, so the SDK can read its content through a file URI.
            val log = java.io.File(app.cacheDir, "log.txt").apply { writeText("trace 42") }
            // Delivers RESULT_OK with the file's URI as the result of the request the click
            // started.
            shadowOf(shake).receiveResult(shadowOf(shake).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(log)))
            // Lays out the form again on each call, so the attachment list reflects items added
            // since.
            fun attached() = form.laidOut().findViewById<RecyclerView>(R.id.shake_sdk_attachments_list)!!
            val copied = System.currentTimeMillis() + 10_000
            // Waits up to 10 s for two entries in the attachment list, with the picked file
            // expected at index 0.
            while (attached().childCount < 2 && System.currentTimeMillis() < copied) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals("log.txt", attached().getChildAt(0).findViewById<TextView>(R.id.shake_sdk_file_name)!!.text.toString())
            val submit = shake.findViewById<View>(R.id.shake_sdk_submit_button)!!
            // Submit is disabled while the description is empty.
            assertTrue(!submit.isEnabled)
            (form.getChildAt(2) as EditText).setText("Swipe froze")
            shadowOf(Looper.getMainLooper()).idle()
            // Idled first, so the entered text has enabled the button.
            submit.performClick()

            // The upload is asynchronous; the server's ticket list is polled for up to 10 s.
            val end = System.currentTimeMillis() + 10_000
            while (server.tickets.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Exactly one ticket, so the single submit was sent once.
            assertEquals(1, server.tickets.size)
            assertTrue(server.tickets[0].json.contains("Swipe froze"))
            // Some uploaded file must hold the log's text.
            assertTrue(server.files.values.any { String(it).contains("trace 42") })
            // Beside the log, the screenshot of the app's screen (ScreenshotCapture) goes up.
            assertEquals(2, server.files.size)
            // A successful submit finishes the activity.
            assertTrue(shake.isFinishing)
        }
    }

    @Test
    fun ticketChatShowsTheSupportReply() {
        ShakeStandInServer().use { server ->
            System.setProperty(AppContextProvider.API_URL_PROPERTY, server.baseUrl)
            // The chat needs the socket URL as well as the API URL.
            System.setProperty(AppContextProvider.SOCKET_URL_PROPERTY, server.socketUrl)
            val app = ApplicationProvider.getApplicationContext<Application>()
            AppContextProvider.setPushToken("push-1")
            // runBlocking because syncUser suspends.
            runBlocking { ServiceLocator.userStorage().syncUser() }
            // Uploads a report straight through the repository, without the UI; each !! fails the
            // test if that step yields null.
            ServiceLocator.getTicketRepository()!!.uploadReport(ShakeReport().apply { description = "Swipe froze" })!!.execute()
            // The synced user's chat socket (UserChangeHandler) brings the reply into the ticket store at once.
            waitFor { server.socketUsers.isNotEmpty() }
            // Replies only once a socket user is connected, so the reply can be pushed over that
            // socket.
            server.reply(server.tickets[0].id, "Fixed in 2.1")
            // Polls the SDK's local chat store, not the UI.
            waitFor { ServiceLocator.chatRepository()!!.db.getChatMessages(server.tickets[0].id).any { it.body == "Fixed in 2.1" } }
            // Asserted again because waitFor returns quietly at its deadline.
            assertTrue(ServiceLocator.chatRepository()!!.db.getChatMessages(server.tickets[0].id).any { it.body == "Fixed in 2.1" })

            val intent = Intent(app, ShakeActivity::class.java).putExtra("shakeScreen", 3).putExtra("ticketId", server.tickets[0].id)
            // Built from an explicit intent instead of through Shake.show.
            val shake = Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get()
            val list = shake.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)!!
            val end = System.currentTimeMillis() + 10_000
            // Waits for at least two items; the reply is the second.
            while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Laid out by hand so child 1 exists as a view to read.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            assertEquals("Fixed in 2.1", (list.getChildAt(1) as TextView).text.toString())

            shake.findViewById<EditText>(R.id.shake_sdk_send_message_input)!!.setText("Thanks")
            shake.findViewById<View>(R.id.shake_sdk_send_message_button)!!.performClick()
            val sent = System.currentTimeMillis() + 10_000
            // Nothing is idled here: only the server is watched, until the ticket holds three
            // messages with the new one at index 2.
            while (server.tickets[0].messages.size < 3 && System.currentTimeMillis() < sent) Thread.sleep(20)
            assertEquals("Thanks", server.tickets[0].messages[2].message)

            // Home (HomeViewModel), opened as the settings screen does (Shake.show over the app's activity),
            // lists the user's ticket under its title, after its actions.
            val host = Robolectric.buildActivity(ReportActivity::class.java, ReportActivity.newIntent(app, "u", "Spam")).setup().get()
            // As in the first test, the intent the host recorded is built into the activity by the
            // test.
            Shake.show(ShakeScreen.HOME)
            val rows = Robolectric.buildActivity(ShakeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
                .findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)!!
            fun texts() = rows.rowTexts()
            val shown = System.currentTimeMillis() + 10_000
            while (texts().none { "Swipe froze" in it } && System.currentTimeMillis() < shown) {
                // Each pass idles, then measures and lays out in a 1000×4000 box so rows loaded
                // since the previous pass become children.
                shadowOf(Looper.getMainLooper()).idle(); rows.measure(0, 0); rows.layout(0, 0, 1000, 4000); Thread.sleep(20)
            }
            // The row texts are the failure message, showing what the list held.
            assertTrue(texts().toString(), texts().containsAll(listOf("Submit a new ticket", "Start a new chat")) && texts().any { "Swipe froze" in it })
        }
    }

    @Test
    fun activityHistoryShareOffersItsLogFile() {
        ShakeStandInServer().use { server ->
            System.setProperty(AppContextProvider.API_URL_PROPERTY, server.baseUrl)
            val app = ApplicationProvider.getApplicationContext<Application>()
            // No host activity here: ShakeActivity is built from a bare intent.
            val shake = Robolectric.buildActivity(ShakeActivity::class.java, Intent(app, ShakeActivity::class.java)).setup().get()
            // The history screen is opened by calling the activity directly rather than by
            // navigating to it.
            shake.showActivityHistory()
            shadowOf(Looper.getMainLooper()).idle()
            // The toolbar's share item writes the shown history to a log file and offers it to other apps.
            val toolbar = shake.supportFragmentManager.fragments.last().requireView().findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)!!
            // Runs the share item's action as if the menu item had been tapped.
            toolbar.menu.performIdentifierAction(R.id.shake_sdk_action_share, 0)
            shadowOf(Looper.getMainLooper()).idle()
            // The started activity is the system chooser; the intent it wraps carries the file URI
            // in EXTRA_STREAM.
            val chooser = shadowOf(shake).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
            // Only the .log ending of the URI is checked; its text is the failure message.
            assertTrue(shared.toString(), shared.toString().endsWith(".log"))
        }
    }

    @Test
    fun sdkCrashIsSentAsCrashReport() {
        ShakeStandInServer().use { server ->
            System.setProperty(AppContextProvider.API_URL_PROPERTY, server.baseUrl)
            // An uncaught exception thrown in the SDK's code reaches the handler its start installed...
            val crash = IllegalStateException("boom").apply { stackTrace = arrayOf(StackTraceElement("com.syvinor.shake.internal.ShakeManager", "openNewReport", "ShakeManager.kt", 60)) }
            // Calls the installed default handler directly, so nothing is actually thrown on the
            // test thread; !! requires that a handler is set.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            // ...and its crash report (device info, the SDK's log with the exception) is sent at the next start.
            ServiceLocator.startCrashReporting(ApplicationProvider.getApplicationContext())
            waitFor { server.crashReports.isNotEmpty() }
            val body = server.crashReports[0]
            // ISO-8859-1 maps each byte to exactly one char, so the char index indexOf returns
            // equals the byte offset of the first zip entry header, and the stream starts there,
            // skipping whatever precedes the archive in the body.
            val zip = java.util.zip.ZipInputStream(body.inputStream(String(body, Charsets.ISO_8859_1).indexOf("PK\u0003\u0004"), body.size))
            // Reads every entry into a name-to-text map; nextEntry returns null after the last
            // entry, which ends the sequence.
            val entries = generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().decodeToString() }
            // info.txt must start with the device header, and logs.txt must contain the thrown
            // exception.
            assertTrue(entries["info.txt"]!!.startsWith("DEVICE INFO") && "IllegalStateException: boom" in entries["logs.txt"]!!)
        }
    }
}
