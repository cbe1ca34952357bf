/*
 * Binds seven child views of the audit_fragment_music layout under a ConstraintLayout root: three
 * answer TextViews, three ImageViews and a questionIndex TextView. inflate builds the layout and
 * hands its root to bind, which finds each id in order and throws on the first absent one. The
 * private constructor runs only after all seven are found, so each field is final and non-null.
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
public final class AuditFragmentMusicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView answer1;
    @NonNull
    public final TextView answer2;
    @NonNull
    public final TextView answer3;
    @NonNull
    public final ImageView imageChangpian;
    @NonNull
    public final ImageView imageGan;
    @NonNull
    public final ImageView imageJinbi;
    @NonNull
    public final TextView questionIndex;

    // The three answer TextViews and the three ImageViews are passed by position. A swap among
    // answer1 to answer3, or among the images, would compile yet bind the wrong view, so the order
    // must match the call at the end of bind.
    private AuditFragmentMusicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer1,
            @NonNull TextView answer2, @NonNull TextView answer3, @NonNull ImageView imageChangpian,
            @NonNull ImageView imageGan, @NonNull ImageView imageJinbi, @NonNull TextView questionIndex) {
        this.rootView = rootView;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.imageChangpian = imageChangpian;
        this.imageGan = imageGan;
        this.imageJinbi = imageJinbi;
        this.questionIndex = questionIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuditFragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditFragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent gives the root its layout params, but the inflater itself never
        // attaches. The attach branch below calls addView on parent, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.audit_fragment_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuditFragmentMusicBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            // The answer_1, answer_2 and question_index ids also appear in the chengyu binding.
            // Sharing ids across layouts does not mix them up, because findViewById only searches
            // at and below this rootView.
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

            id = R.id.answer_3;
            TextView answer3 = rootView.findViewById(id);
            if (answer3 == null) {
                break missingId;
            }

            id = R.id.image_changpian;
            ImageView imageChangpian = rootView.findViewById(id);
            if (imageChangpian == null) {
                break missingId;
            }

            id = R.id.image_gan;
            ImageView imageGan = rootView.findViewById(id);
            if (imageGan == null) {
                break missingId;
            }

            id = R.id.image_jinbi;
            ImageView imageJinbi = rootView.findViewById(id);
            if (imageJinbi == null) {
                break missingId;
            }

            id = R.id.question_index;
            TextView questionIndex = rootView.findViewById(id);
            if (questionIndex == null) {
                break missingId;
            }

            // Reached with all seven views found. The cast then requires the layout's root element
            // to be a ConstraintLayout, else ClassCastException is thrown.
            return new AuditFragmentMusicBinding((ConstraintLayout) rootView, answer1, answer2, answer3, imageChangpian,
                    imageGan, imageJinbi, questionIndex);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
