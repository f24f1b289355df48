package app.command

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Frames of the chat socket read into the SDK copy's received commands. */
class ReceivedCommandTest {
    @Test
    fun framesBecomeCommands() {
        val error = ErrorCommand("""{"code":400302,"message":"Session key expired","req_id":"7"}""")
        assertEquals(400302, error.exception.code)
        assertEquals("Session key expired", error.exception.message)
        assertEquals("7", error.requestId)

        val delivered = DeliverCommand("""{"channel_url":"c1","updated":{"u1":1700000000000,"u2":1700000000500}}""")
        assertEquals(mapOf("u1" to 1700000000000L, "u2" to 1700000000500L), delivered.updatedFields)
        assertTrue(delivered.isMessageType())

        assertEquals(400309, ExpiresInCommand("""{"expires_in":60}""").reason)
    }
}
