/*
 * Wraps the layout_fake_status layout, whose root is a single View with no children to look up.
 * bind stores that root both as rootView and as fakeStatusbarView, so the two fields always refer
 * to the same object.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

public final class LayoutFakeStatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View fakeStatusbarView;

    private LayoutFakeStatusBinding(@NonNull View rootView, @NonNull View fakeStatusbarView) {
        this.rootView = rootView;
        this.fakeStatusbarView = fakeStatusbarView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFakeStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFakeStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fake_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFakeStatusBinding bind(@NonNull View rootView) {
        // With no child IDs to check, the only failure bind can report is a null argument, which
        // throws with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The bound view is the root itself, so no findViewById call or cast is needed.
        View fakeStatusbarView = rootView;

        return new LayoutFakeStatusBinding(rootView, fakeStatusbarView);
    }
}
