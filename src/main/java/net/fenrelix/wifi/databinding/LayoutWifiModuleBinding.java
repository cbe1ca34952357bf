/*
 * Binds the layout_wifi_module layout, a FrameLayout root holding four LinearLayout children, into
 * public references. inflate builds the tree from R.layout.layout_wifi_module and passes the root
 * to bind. bind looks up the four IDs in order and returns a binding only when all are found. A
 * missing child ends the search with a NullPointerException that names its resource.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

public final class LayoutWifiModuleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout wifiCs;

    @NonNull
    public final LinearLayout wifiDiagnosis;

    @NonNull
    public final LinearLayout wifiSafe;

    @NonNull
    public final LinearLayout wifiSignal;

    private LayoutWifiModuleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout wifiCs,
            @NonNull LinearLayout wifiDiagnosis, @NonNull LinearLayout wifiSafe,
            @NonNull LinearLayout wifiSignal) {
        this.rootView = rootView;
        this.wifiCs = wifiCs;
        this.wifiDiagnosis = wifiDiagnosis;
        this.wifiSafe = wifiSafe;
        this.wifiSignal = wifiSignal;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWifiModuleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no LayoutParams from its XML attributes until a
        // container sets them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWifiModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the returned view is the FrameLayout root rather than the
        // parent, which keeps the cast in bind valid. The parent only informs LayoutParams.
        View root = inflater.inflate(R.layout.layout_wifi_module, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWifiModuleBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so a break leaves it naming the missing
        // child. The checks run wifi_cs, wifi_diagnosis, wifi_safe, wifi_signal, and only the
        // first absent one is reported.
        missingId: {
            id = R.id.wifi_cs;
            LinearLayout wifiCs = rootView.findViewById(id);
            if (wifiCs == null) {
                break missingId;
            }

            id = R.id.wifi_diagnosis;
            LinearLayout wifiDiagnosis = rootView.findViewById(id);
            if (wifiDiagnosis == null) {
                break missingId;
            }

            id = R.id.wifi_safe;
            LinearLayout wifiSafe = rootView.findViewById(id);
            if (wifiSafe == null) {
                break missingId;
            }

            id = R.id.wifi_signal;
            LinearLayout wifiSignal = rootView.findViewById(id);
            if (wifiSignal == null) {
                break missingId;
            }

            // Reached once all four lookups are non-null. The cast expects a FrameLayout root; any
            // other root type raises ClassCastException.
            return new LayoutWifiModuleBinding((FrameLayout) rootView, wifiCs, wifiDiagnosis,
                    wifiSafe, wifiSignal);
        }
        // Turns the failing ID into a package:id/entry name, so a missing wifi_safe gives a
        // message ending in id/wifi_safe.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
