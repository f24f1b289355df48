/*
 * Inflates sb_view_my_user_message and stores its root, a MyUserMessageView, in both binding
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.MyUserMessageView;

public final class MyUserMessageBinding implements c6.a_2 {

    public final MyUserMessageView rootView;

    public final MyUserMessageView messageView;

    public MyUserMessageBinding(MyUserMessageView rootView, MyUserMessageView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @NonNull
    public static MyUserMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        // attachToRoot is false and no addView follows, so the parent only supplies layout
        // parameters; the caller decides where to attach the returned view.
        View view = inflater.inflate(R.layout.sb_view_my_user_message, rootView, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        MyUserMessageView messageView = (MyUserMessageView) view;
        // rootView and messageView are one and the same instance.
        return new MyUserMessageBinding(messageView, messageView);
    }
}
