/*
 * Holds two OtherFileMessageView instances as first and second, set once in the constructor. It
 * adds no lookup, inflation or checking.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OtherFileMessageView;

final public class OtherFileMessagePair implements c6.a_2 {
    @NonNull
    public final OtherFileMessageView first;
    @NonNull
    public final OtherFileMessageView second;

    public OtherFileMessagePair(
            @NonNull OtherFileMessageView first,
            @NonNull OtherFileMessageView second
    ) {
        this.first = first;
        this.second = second;
    }
}
