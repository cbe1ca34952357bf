/*
 * Holds six child views of the audit_fragment_mine layout beside the LinearLayout root: four
 * TextViews, an inner LinearLayout and a TitleBar from the com.hjq.bar library. inflate creates
 * the layout and calls bind. bind finds each id in a fixed order, throws naming the first absent
 * one, and only then constructs the binding, whose fields are all final.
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

@SuppressWarnings({"ALL"})
public final class AuditFragmentMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView about;
    @NonNull
    public final TextView agreement;
    // The id id_fragment_user_setting_content maps to idFragmentUserSettingContent, so the id's
    // leading id segment is kept in the field name.
    @NonNull
    public final LinearLayout idFragmentUserSettingContent;
    @NonNull
    public final TextView privacy;
    // TitleBar is a library type. If the titlebar id sat on another view class, the assignment in
    // bind would throw ClassCastException instead of reporting the id as missing.
    @NonNull
    public final TitleBar titlebar;
    @NonNull
    public final TextView update;

    private AuditFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
            @NonNull TextView agreement, @NonNull LinearLayout idFragmentUserSettingContent,
            @NonNull TextView privacy, @NonNull TitleBar titlebar, @NonNull TextView update) {
        this.rootView = rootView;
        this.about = about;
        this.agreement = agreement;
        this.idFragmentUserSettingContent = idFragmentUserSettingContent;
        this.privacy = privacy;
        this.titlebar = titlebar;
        this.update = update;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuditFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; a non-null parent only supplies layout params.
        // attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.audit_fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuditFragmentMineBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups follow the alphabetical order of the ids, so if about and update were both
            // absent, only about would be named in the message.
            id = R.id.about;
            TextView about = rootView.findViewById(id);
            if (about == null) {
                break missingId;
            }

            id = R.id.agreement;
            TextView agreement = rootView.findViewById(id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.id_fragment_user_setting_content;
            LinearLayout idFragmentUserSettingContent = rootView.findViewById(id);
            if (idFragmentUserSettingContent == null) {
                break missingId;
            }

            id = R.id.privacy;
            TextView privacy = rootView.findViewById(id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = rootView.findViewById(id);
            if (titlebar == null) {
                break missingId;
            }

            id = R.id.update;
            TextView update = rootView.findViewById(id);
            if (update == null) {
                break missingId;
            }

            return new AuditFragmentMineBinding((LinearLayout) rootView, about, agreement, idFragmentUserSettingContent,
                    privacy, titlebar, update);
        }
        // getResourceName maps the int id back to a package:type/entry string, so a missing
        // privacy view is reported with a name ending in id/privacy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
