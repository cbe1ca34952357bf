/*
 * Inflates or wraps the about screen's view tree and resolves its four child views once, so
 * callers reach them as fields. Both inflate variants end in bind, which looks the views up in a
 * fixed order and fails on the first one that is absent.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import net.fenrelix.wifi.R;

/**
 * Binding for the activity_about layout, whose root must be a LinearLayout holding the title bar,
 * the version text and the two links.
 */
@SuppressWarnings({"ALL"})
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView aboutAgreement;
    @NonNull
    public final TextView aboutPrivacy;
    @NonNull
    public final TextView aboutVersion;
    @NonNull
    public final TitleBar titlebar;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutAgreement, @NonNull TextView aboutPrivacy, @NonNull TextView aboutVersion, @NonNull TitleBar titlebar) {
        this.rootView = rootView;
        this.aboutAgreement = aboutAgreement;
        this.aboutPrivacy = aboutPrivacy;
        this.aboutVersion = aboutVersion;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so the parent still supplies layout params, then adds
        // the view itself when asked. Attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump past the constructor, with id still
        // holding the view that was not found.
        missingId: {
            id = R.id.about_agreement;
            TextView aboutAgreement = rootView.findViewById(id);
            if (aboutAgreement == null) {
                break missingId;
            }

            id = R.id.about_privacy;
            TextView aboutPrivacy = rootView.findViewById(id);
            if (aboutPrivacy == null) {
                break missingId;
            }

            id = R.id.about_version;
            TextView aboutVersion = rootView.findViewById(id);
            if (aboutVersion == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = rootView.findViewById(id);
            if (titlebar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityAboutBinding((LinearLayout) rootView, aboutAgreement, aboutPrivacy, aboutVersion, titlebar);
        }
        // A layout lacking about_privacy, for example, arrives here with id set to that view, so
        // the message names it as package:id/about_privacy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
