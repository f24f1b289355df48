/*
 * Keeps two OtherVideoFileMessageView instances as first and second. The constructor sets them
 * once, and the class has no other logic of its own.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OtherVideoFileMessageView;

final public class OtherVideoFilePair implements c6.a_2 {
    @NonNull
    public final OtherVideoFileMessageView first;
    @NonNull
    public final OtherVideoFileMessageView second;

    public OtherVideoFilePair(
            @NonNull OtherVideoFileMessageView first,
            @NonNull OtherVideoFileMessageView second
    ) {
        this.first = first;
        this.second = second;
    }
}
