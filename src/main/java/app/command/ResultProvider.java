package app.command;

import com.sendbird.android.exception.SendbirdException;

/**
 * A sent message's fallback: sends it over REST when the socket can't, the reply standing for the
 * command's ack (the fallback sender a message command carries as its reply target).
 */
public interface ResultProvider extends BroadcastInternalScope {

    /**
     * May throw SendbirdException instead of returning a result, so callers must handle it.
     */
    ReceiveCommand fetch() throws SendbirdException;
}
