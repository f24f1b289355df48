/*
 * Holds two MyVideoFileMessageView instances named first and second, assigned once in the
 * constructor. It has no checks, lookup or other logic of its own.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.MyVideoFileMessageView;

final public class MyVideoFilePair implements c6.a_2 {
    @NonNull
    public final MyVideoFileMessageView first;
    @NonNull
    public final MyVideoFileMessageView second;

    public MyVideoFilePair(
            @NonNull MyVideoFileMessageView first,
            @NonNull MyVideoFileMessageView second
    ) {
        this.first = first;
        this.second = second;
    }
}
