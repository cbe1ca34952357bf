/*
 * Binds the four child views of the audit_fragment_chengyu layout (two TextViews named answer, an
 * ImageView and a questionIndex TextView) to final fields under a ConstraintLayout root. inflate
 * builds the layout and defers to bind, which looks up the ids in order and throws on the first
 * one absent, naming it.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

@SuppressWarnings({"ALL"})
public final class AuditFragmentChengyuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView answer1;
    @NonNull
    public final TextView answer2;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView questionIndex;

    // The constructor is private, so the guarantee that no field is null rests on the checks in
    // bind.
    private AuditFragmentChengyuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer1,
            @NonNull TextView answer2, @NonNull ImageView image, @NonNull TextView questionIndex) {
        this.rootView = rootView;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.image = image;
        this.questionIndex = questionIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuditFragmentChengyuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditFragmentChengyuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When given, parent only shapes the root's layout params here. Attaching happens below
        // and needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.audit_fragment_chengyu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuditFragmentChengyuBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            // R.id.answer_1, answer_2 and question_index are the same ids the music binding looks
            // up, since both read one R class. Each binding searches only the tree under its own
            // root.
            id = R.id.answer_1;
            TextView answer1 = rootView.findViewById(id);
            if (answer1 == null) {
                break missingId;
            }

            id = R.id.answer_2;
            TextView answer2 = rootView.findViewById(id);
            if (answer2 == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.question_index;
            TextView questionIndex = rootView.findViewById(id);
            if (questionIndex == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; otherwise
            // ClassCastException is thrown here after all four lookups have succeeded.
            return new AuditFragmentChengyuBinding((ConstraintLayout) rootView, answer1, answer2, image, questionIndex);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
