package app.command;

import com.sendbird.android.exception.SendbirdException;

public interface ResultProvider {

    /**
     * May throw SendbirdException instead of returning a result, so callers must handle it.
     */
    CommandResult fetch() throws SendbirdException;
}
