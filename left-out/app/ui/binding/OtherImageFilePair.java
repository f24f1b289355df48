/*
 * Pairs two OtherImageFileMessageView instances named first and second. Both are assigned once by
 * the constructor and read directly through public final fields.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OtherImageFileMessageView;

final public class OtherImageFilePair implements c6.a_2 {
    @NonNull
    public final OtherImageFileMessageView first;
    @NonNull
    public final OtherImageFileMessageView second;

    public OtherImageFilePair(
            @NonNull OtherImageFileMessageView first,
            @NonNull OtherImageFileMessageView second
    ) {
        this.first = first;
        this.second = second;
    }
}
