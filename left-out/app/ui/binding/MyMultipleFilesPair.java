/*
 * Pairs two MyMultipleFilesMessageView instances as first and second. Both references are set once
 * by the constructor and exposed directly as public final fields.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.MyMultipleFilesMessageView;

final public class MyMultipleFilesPair implements c6.a_2 {
    @NonNull
    public final MyMultipleFilesMessageView first;
    @NonNull
    public final MyMultipleFilesMessageView second;

    public MyMultipleFilesPair(
            @NonNull MyMultipleFilesMessageView first,
            @NonNull MyMultipleFilesMessageView second
    ) {
        this.first = first;
        this.second = second;
    }
}
