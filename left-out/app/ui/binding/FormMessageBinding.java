/*
 * Pairs two FormMessageView references supplied by the caller in public final fields; nothing is
 * inflated or searched for here, and neither reference can change after construction.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.FormMessageView;

public final class FormMessageBinding implements c6.a_2 {
    public final FormMessageView firstFormMessage;
    public final FormMessageView secondFormMessage;

    public FormMessageBinding(@NonNull FormMessageView firstFormMessage,
                                       @NonNull FormMessageView secondFormMessage) {
        this.firstFormMessage = firstFormMessage;
        this.secondFormMessage = secondFormMessage;
    }
}
