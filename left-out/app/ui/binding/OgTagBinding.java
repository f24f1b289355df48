/*
 * Inflates the OG tag layout into a parent and exposes its image plus title, description and URL
 * text views. Unlike most bindings, the root is not a constructor argument: inflate builds the
 * binding from four views and then assigns the private rootView field, which getRoot returns. Four
 * further IDs (a barrier, an overlay image and two placeholders) must exist for inflate to
 * succeed, but no field holds them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import app.util.h_2;
import androidx.viewbinding.ViewBinding;
/**
 * Layout class which represent 'sb_view_ogtag.xml' file.
 *
 */
public final class OgTagBinding implements ViewBinding {

    @NonNull
    public final ImageView ogImage;

    @NonNull
    public final TextView tvOgDescription;

    @NonNull
    public final TextView tvOgTitle;

    @NonNull
    public final TextView tvOgUrl;

    /**
     * The only assignment to this field in the class is in inflate, right after construction. It
     * is neither final nor set by the constructor.
     */
    private View rootView;

    /**
     * Takes only the four content views. rootView stays unassigned here and is set by inflate
     * afterwards.
     */
    public OgTagBinding(
        @NonNull ImageView ogImage,
        @NonNull TextView tvOgDescription,
        @NonNull TextView tvOgTitle,
        @NonNull TextView tvOgUrl
    ) {
        this.ogImage = ogImage;
        this.tvOgDescription = tvOgDescription;
        this.tvOgTitle = tvOgTitle;
        this.tvOgUrl = tvOgUrl;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the OG tag layout into parent and requires all eight IDs below. The first missing
     * ID throws NullPointerException with its resource name. The binding keeps only the root, the
     * image and three text views.
     */
    @NonNull
    public static OgTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters. The following
        // addView attaches the view before the checks, and it stays attached if one throws.
        View root = inflater.inflate(com.sendbird.uikit.R.layout.sb_view_ogtag, parent, false);
        parent.addView(root);
        int id;
        missingId:
        {
            id = com.sendbird.uikit.R.id.contentBarrier;
            Barrier contentBarrier = (Barrier) h_2.r0(root, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.ivOgImage;
            ImageView ogImage = (ImageView) h_2.r0(root, id);
            if (ogImage == null) {
                break missingId;
            }

            // The overlay is cast to ImageView and required, yet it is not passed to the
            // constructor.
            id = com.sendbird.uikit.R.id.ivOgImageOverlay;
            ImageView ivOgImageOverlay = (ImageView) h_2.r0(root, id);
            if (ivOgImageOverlay == null) {
                break missingId;
            }

            // Both placeholders must resolve for inflate to return. Neither is passed to the
            // constructor.
            id = com.sendbird.uikit.R.id.phOgBottom;
            Placeholder phOgBottom = (Placeholder) h_2.r0(root, id);
            if (phOgBottom == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.phOgTop;
            Placeholder phOgTop = (Placeholder) h_2.r0(root, id);
            if (phOgTop == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvOgDescription;
            TextView tvOgDescription = (TextView) h_2.r0(root, id);
            if (tvOgDescription == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvOgTitle;
            TextView tvOgTitle = (TextView) h_2.r0(root, id);
            if (tvOgTitle == null) {
                break missingId;
            }

            id = com.sendbird.uikit.R.id.tvOgUrl;
            TextView tvOgUrl = (TextView) h_2.r0(root, id);
            if (tvOgUrl == null) {
                break missingId;
            }

            // Unlike several other bindings here, this cast runs only after all eight IDs have
            // resolved, so a root of the wrong type surfaces as ClassCastException only when every
            // required view exists.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            OgTagBinding binding = new OgTagBinding(ogImage, tvOgDescription, tvOgTitle, tvOgUrl);
            // The static method can write the private field directly because it belongs to the
            // same class.
            binding.rootView = rootLayout;
            return binding;
        }
        // id still holds the ID whose lookup returned null, so the message names the first missing
        // view in the order checked above.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
