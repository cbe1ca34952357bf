/*
 * Binds the item_wifi layout, a LinearLayout root holding two ImageViews and two TextViews, into
 * four public references. inflate creates the tree and gives its root to bind. bind looks up each
 * child by ID in turn and constructs the binding only when every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

public final class ItemWifiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemWifiIc;

    @NonNull
    public final ImageView itemWifiMore;

    @NonNull
    public final TextView itemWifiName;

    @NonNull
    public final TextView itemWifiStatus;

    private ItemWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemWifiIc,
            @NonNull ImageView itemWifiMore, @NonNull TextView itemWifiName,
            @NonNull TextView itemWifiStatus) {
        this.rootView = rootView;
        this.itemWifiIc = itemWifiIc;
        this.itemWifiMore = itemWifiMore;
        this.itemWifiName = itemWifiName;
        this.itemWifiStatus = itemWifiStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no LayoutParams from its XML attributes and a container
        // must supply them when it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false means the returned view is the LinearLayout root itself,
        // which bind casts. Passing the parent still lets the root's layout attributes become
        // LayoutParams that fit that parent.
        View root = inflater.inflate(R.layout.item_wifi, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWifiBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so the first null found breaks out with id naming
        // that child. For example, a missing item_wifi_name is reported even if item_wifi_status
        // is also absent.
        missingId: {
            id = R.id.item_wifi_ic;
            ImageView itemWifiIc = rootView.findViewById(id);
            if (itemWifiIc == null) {
                break missingId;
            }

            id = R.id.item_wifi_more;
            ImageView itemWifiMore = rootView.findViewById(id);
            if (itemWifiMore == null) {
                break missingId;
            }

            id = R.id.item_wifi_name;
            TextView itemWifiName = rootView.findViewById(id);
            if (itemWifiName == null) {
                break missingId;
            }

            id = R.id.item_wifi_status;
            TextView itemWifiStatus = rootView.findViewById(id);
            if (itemWifiStatus == null) {
                break missingId;
            }

            // All four children exist. The cast requires a LinearLayout root; otherwise
            // ClassCastException is thrown here.
            return new ItemWifiBinding((LinearLayout) rootView, itemWifiIc, itemWifiMore,
                    itemWifiName, itemWifiStatus);
        }
        // getResourceName gives a package:id/entry form, so the message for a missing
        // item_wifi_more ends in id/item_wifi_more.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
