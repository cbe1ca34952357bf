/*
 * Wraps the quiz fragment's ConstraintLayout and resolves the title, the two answer views, the
 * index view and the right-count view once. The fragment then updates them through fields instead
 * of repeated lookups. Instances come only from inflate or bind, because the constructor is
 * private, so no instance exists with a view missing.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

/**
 * Binding for the audit_fragment_answer layout, whose root must be a ConstraintLayout. It holds
 * the question title, two answer views, the question index and the right-answer count.
 */
@SuppressWarnings({"ALL"})
public final class AuditFragmentAnswerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView answer1;
    @NonNull
    public final TextView answer2;
    @NonNull
    public final TextView questionIndex;
    @NonNull
    public final TextView questionRight;
    @NonNull
    public final TextView questionTitle;

    private AuditFragmentAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer1, @NonNull TextView answer2, @NonNull TextView questionIndex, @NonNull TextView questionRight, @NonNull TextView questionTitle) {
        this.rootView = rootView;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.questionIndex = questionIndex;
        this.questionRight = questionRight;
        this.questionTitle = questionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuditFragmentAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditFragmentAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, the inflated view gets the parent's layout params but is not
        // added. Passing true adds it before binding, which needs a parent.
        View root = inflater.inflate(R.layout.audit_fragment_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuditFragmentAnswerBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is answer_1, answer_2, question_index, question_right, question_title.
        // The first absent view stops the block and is the one reported.
        missingId: {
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

            id = R.id.question_index;
            TextView questionIndex = rootView.findViewById(id);
            if (questionIndex == null) {
                break missingId;
            }

            id = R.id.question_right;
            TextView questionRight = rootView.findViewById(id);
            if (questionRight == null) {
                break missingId;
            }

            id = R.id.question_title;
            TextView questionTitle = rootView.findViewById(id);
            if (questionTitle == null) {
                break missingId;
            }

            // All five lookups succeeded. A root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new AuditFragmentAnswerBinding((ConstraintLayout) rootView, answer1, answer2, questionIndex, questionRight, questionTitle);
        }
        // A layout without question_right, for example, breaks out with id equal to
        // R.id.question_right, so the NullPointerException message ends in id/question_right.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
