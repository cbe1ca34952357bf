/*
 * Holds typed references to the ch_act_charge_boost_result layout: a LinearLayout root plus five
 * children, namely a Button, an ImageView, a TextView, a ConstraintLayout and a TitleBar. inflate
 * builds the tree and delegates to bind. bind resolves each child by ID in a fixed order and
 * constructs the binding only if all five exist; otherwise it throws, naming the first missing ID.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import net.fenrelix.wifi.R;

public final class ChActChargeBoostResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cleanResultBtn;

    @NonNull
    public final ImageView cleanResultIv;

    @NonNull
    public final TextView cleanResultTv;

    @NonNull
    public final ConstraintLayout scanResultLayout;

    @NonNull
    public final TitleBar titlebar;

    private ChActChargeBoostResultBinding(@NonNull LinearLayout rootView,
            @NonNull Button cleanResultBtn, @NonNull ImageView cleanResultIv,
            @NonNull TextView cleanResultTv, @NonNull ConstraintLayout scanResultLayout,
            @NonNull TitleBar titlebar) {
        this.rootView = rootView;
        this.cleanResultBtn = cleanResultBtn;
        this.cleanResultIv = cleanResultIv;
        this.cleanResultTv = cleanResultTv;
        this.scanResultLayout = scanResultLayout;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChActChargeBoostResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root's LayoutParams
        // are left for the eventual container to supply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChActChargeBoostResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when attachToParent is true, so the returned view is the layout
        // root that bind casts to LinearLayout, not the parent. Attaching is done by addView
        // instead.
        View root = inflater.inflate(R.layout.ch_act_charge_boost_result, parent, false);
        // A true attachToParent requires a non-null parent, since addView is invoked on it without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChActChargeBoostResultBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress so the code after the block can name it. The first null
        // among the five lookups ends the search; for example, if clean_result_btn is absent, none
        // of the later IDs are examined.
        missingId: {
            id = R.id.clean_result_btn;
            Button cleanResultBtn = rootView.findViewById(id);
            if (cleanResultBtn == null) {
                break missingId;
            }

            id = R.id.clean_result_iv;
            ImageView cleanResultIv = rootView.findViewById(id);
            if (cleanResultIv == null) {
                break missingId;
            }

            id = R.id.clean_result_tv;
            TextView cleanResultTv = rootView.findViewById(id);
            if (cleanResultTv == null) {
                break missingId;
            }

            id = R.id.scan_result_layout;
            ConstraintLayout scanResultLayout = rootView.findViewById(id);
            if (scanResultLayout == null) {
                break missingId;
            }

            id = R.id.titlebar;
            TitleBar titlebar = rootView.findViewById(id);
            if (titlebar == null) {
                break missingId;
            }

            // All five children were found. The root is cast to LinearLayout; a layout with a
            // different root type would throw ClassCastException here.
            return new ChActChargeBoostResultBinding((LinearLayout) rootView, cleanResultBtn,
                    cleanResultIv, cleanResultTv, scanResultLayout, titlebar);
        }
        // Converts the failing ID into its package:id/entry resource name for the message, for
        // example one ending in id/titlebar when the TitleBar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
