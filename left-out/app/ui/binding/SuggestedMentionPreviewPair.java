/*
 * Holds two SuggestedMentionPreview instances as first and second. Both are assigned once through
 * the constructor and exposed as public final fields without checks.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.widgets.SuggestedMentionPreview;

final public class SuggestedMentionPreviewPair implements c6.a_2 {
    @NonNull
    public final SuggestedMentionPreview first;
    @NonNull
    public final SuggestedMentionPreview second;

    public SuggestedMentionPreviewPair(
            @NonNull SuggestedMentionPreview first,
            @NonNull SuggestedMentionPreview second
    ) {
        this.first = first;
        this.second = second;
    }
}
