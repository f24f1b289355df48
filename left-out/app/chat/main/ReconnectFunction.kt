package app.chat.main

import app.connection.ConnectionContext
import app.connection.ConnectionRunnable
import connection.state.InternalDisconnectedState
import sendbird.log.SendbirdLog
import com.bumptech.glide.f_2

/** Hands a reconnect to the connection's executor when it is in the disconnected state. */
internal class ReconnectFunction(private val receiver: ConnectionContext) : () -> Unit {
    override fun invoke() {
        SendbirdLog.debugMessage("reconnectIfDisconnected() state: ${receiver.state.get()}")
        // The state is read again after logging, so the logged state may differ from the one
        // tested. Other states only log.
        if (receiver.state.get() is InternalDisconnectedState) {
            f_2.execute(receiver.executor, ConnectionRunnable(receiver, 0))
        }
    }
}
