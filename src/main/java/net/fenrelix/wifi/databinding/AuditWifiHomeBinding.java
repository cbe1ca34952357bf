/*
 * Binds the audit_wifi_home layout: a LinearLayout root, a FrameLayout with id fragment_container
 * and five LinearLayouts with nav_tab ids. inflate builds the layout and calls bind. bind first
 * takes the root as the container field, then looks up six ids in order and throws naming the
 * first one missing.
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

@SuppressWarnings({"ALL"})
public final class AuditWifiHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    // Refers to the same object as rootView, so container and getRoot() are interchangeable.
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final LinearLayout navTabAnswer;
    @NonNull
    public final LinearLayout navTabCaige;
    @NonNull
    public final LinearLayout navTabChengyu;
    @NonNull
    public final LinearLayout navTabWallet;
    @NonNull
    public final LinearLayout navTabs;

    private AuditWifiHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout navTabAnswer,
            @NonNull LinearLayout navTabCaige, @NonNull LinearLayout navTabChengyu,
            @NonNull LinearLayout navTabWallet, @NonNull LinearLayout navTabs) {
        this.rootView = rootView;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.navTabAnswer = navTabAnswer;
        this.navTabCaige = navTabCaige;
        this.navTabChengyu = navTabChengyu;
        this.navTabWallet = navTabWallet;
        this.navTabs = navTabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuditWifiHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditWifiHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to the branch below, which calls addView on parent, so attachToParent
        // true requires a non-null parent. Here, a non-null parent only supplies the root's layout
        // params.
        View root = inflater.inflate(R.layout.audit_wifi_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuditWifiHomeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        LinearLayout container;
        int id;
        missingId: {
            // The root view itself is the "container" layout.
            container = (LinearLayout) rootView;
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The nav_tab ids are searched in this order, with nav_tabs last; if nav_tab_caige and
            // nav_tabs were both absent, only nav_tab_caige would be reported.
            id = R.id.nav_tab_answer;
            LinearLayout navTabAnswer = rootView.findViewById(id);
            if (navTabAnswer == null) {
                break missingId;
            }

            id = R.id.nav_tab_caige;
            LinearLayout navTabCaige = rootView.findViewById(id);
            if (navTabCaige == null) {
                break missingId;
            }

            id = R.id.nav_tab_chengyu;
            LinearLayout navTabChengyu = rootView.findViewById(id);
            if (navTabChengyu == null) {
                break missingId;
            }

            id = R.id.nav_tab_wallet;
            LinearLayout navTabWallet = rootView.findViewById(id);
            if (navTabWallet == null) {
                break missingId;
            }

            id = R.id.nav_tabs;
            LinearLayout navTabs = rootView.findViewById(id);
            if (navTabs == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as container, both as the same
            // LinearLayout.
            return new AuditWifiHomeBinding((LinearLayout) rootView, container, fragmentContainer, navTabAnswer,
                    navTabCaige, navTabChengyu, navTabWallet, navTabs);
        }
        // With id left at the failed lookup, getResourceName gives a package:type/entry name, e.g.
        // one ending in id/nav_tab_wallet.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
