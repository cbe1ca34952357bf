/*
 * Wraps the views of the ch_act_charge_boost layout so callers can reach its ten named children
 * through fields instead of repeated lookups. The root is a LinearLayout. Both inflate overloads
 * build the view tree from R.layout.ch_act_charge_boost and pass its root to bind. bind finds each
 * required child by ID and then either builds the binding or throws. The constructor is private,
 * so bind is the only way an instance is created, and every reference is fixed once set.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;

import net.fenrelix.wifi.R;

public final class ChActChargeBoostBinding implements ViewBinding {
    /**
     * Kept apart from the child fields and exposed through getRoot, typed as LinearLayout. It is
     * the same object bind received and cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView autoBoost;

    @NonNull
    public final ImageView cleanResultIv;

    @NonNull
    public final TextView cleanResultTv;

    @NonNull
    public final TextView progress;

    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final ImageView scanIv;

    @NonNull
    public final ImageView scanIvBattery;

    @NonNull
    public final ConstraintLayout scanLayout;

    @NonNull
    public final ConstraintLayout scanResultLayout;

    @NonNull
    public final TitleBar titlebar;

    private ChActChargeBoostBinding(@NonNull LinearLayout rootView, @NonNull TextView autoBoost,
            @NonNull ImageView cleanResultIv, @NonNull TextView cleanResultTv,
            @NonNull TextView progress, @NonNull RecyclerView recycleview,
            @NonNull ImageView scanIv, @NonNull ImageView scanIvBattery,
            @NonNull ConstraintLayout scanLayout, @NonNull ConstraintLayout scanResultLayout,
            @NonNull TitleBar titlebar) {
        this.rootView = rootView;
        this.autoBoost = autoBoost;
        this.cleanResultIv = cleanResultIv;
        this.cleanResultTv = cleanResultTv;
        this.progress = progress;
        this.recycleview = recycleview;
        this.scanIv = scanIv;
        this.scanIvBattery = scanIvBattery;
        this.scanLayout = scanLayout;
        this.scanResultLayout = scanResultLayout;
        this.titlebar = titlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChActChargeBoostBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater cannot turn the root's layout_* attributes into
        // LayoutParams, so whoever adds this root to a container later must supply suitable
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChActChargeBoostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams from the root's XML
        // attributes. Attach is forced to false so that inflate returns the layout root itself
        // rather than the parent, which is the view bind needs to cast.
        View root = inflater.inflate(R.layout.ch_act_charge_boost, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChActChargeBoostBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed. Each step assigns id before calling findViewById for exactly that reason.
        int id;
        // The labeled block gives every missing view one exit. Checks run in the order below and
        // the first null breaks out. If both progress and titlebar were absent, only progress
        // would be reported.
        missingId: {
            id = R.id.auto_boost;
            TextView autoBoost = rootView.findViewById(id);
            if (autoBoost == null) {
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

            id = R.id.progress;
            TextView progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycleview;
            RecyclerView recycleview = rootView.findViewById(id);
            if (recycleview == null) {
                break missingId;
            }

            id = R.id.scan_iv;
            ImageView scanIv = rootView.findViewById(id);
            if (scanIv == null) {
                break missingId;
            }

            id = R.id.scan_iv_battery;
            ImageView scanIvBattery = rootView.findViewById(id);
            if (scanIvBattery == null) {
                break missingId;
            }

            id = R.id.scan_layout;
            ConstraintLayout scanLayout = rootView.findViewById(id);
            if (scanLayout == null) {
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

            // Reached only when all ten lookups were non-null. The cast assumes the layout's root
            // is a LinearLayout; any other root type fails here with ClassCastException instead of
            // the missing-ID message.
            return new ChActChargeBoostBinding((LinearLayout) rootView, autoBoost, cleanResultIv,
                    cleanResultTv, progress, recycleview, scanIv, scanIvBattery, scanLayout,
                    scanResultLayout, titlebar);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry, so a
        // missing titlebar gives a message ending in id/titlebar. Callers of bind or inflate see
        // this unchecked exception whenever the layout and this class disagree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
