/*
 * Callback that takes a command together with a no-argument Function0 named notify.
 */
package app.events2;

import kotlin.jvm.functions.Function0;
import command.Command;

public interface ActionCallback {

    void dispatch(Command command, Function0 notify);
}
