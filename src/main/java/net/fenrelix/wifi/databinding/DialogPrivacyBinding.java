/*
 * Binds the dialog_privacy layout, whose root is a RelativeLayout, to twelve children: two
 * Buttons, one LinearLayout, three ImageViews and six TextViews. Both inflate overloads produce
 * the view tree and pass its root to bind. bind checks for the twelve IDs one after another and
 * builds the binding only if none is missing. Because all fields are final and set only by the
 * private constructor, a binding either has every reference filled or is never created.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

public final class DialogPrivacyBinding implements ViewBinding {
    /**
     * The RelativeLayout handed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnEnter;

    @NonNull
    public final Button btnSkip;

    @NonNull
    public final LinearLayout layoutToDo;

    @NonNull
    public final ImageView logoCamera;

    @NonNull
    public final ImageView logoLocation;

    @NonNull
    public final ImageView logoStorage;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvPermissionCameraTitle;

    @NonNull
    public final TextView tvPermissionLocationTitle;

    @NonNull
    public final TextView tvPermissionStorageTitle;

    @NonNull
    public final TextView tvPrivacyPermission;

    @NonNull
    public final TextView tvPrivacyTips;

    private DialogPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEnter,
            @NonNull Button btnSkip, @NonNull LinearLayout layoutToDo,
            @NonNull ImageView logoCamera, @NonNull ImageView logoLocation,
            @NonNull ImageView logoStorage, @NonNull TextView tvNote,
            @NonNull TextView tvPermissionCameraTitle, @NonNull TextView tvPermissionLocationTitle,
            @NonNull TextView tvPermissionStorageTitle, @NonNull TextView tvPrivacyPermission,
            @NonNull TextView tvPrivacyTips) {
        this.rootView = rootView;
        this.btnEnter = btnEnter;
        this.btnSkip = btnSkip;
        this.layoutToDo = layoutToDo;
        this.logoCamera = logoCamera;
        this.logoLocation = logoLocation;
        this.logoStorage = logoStorage;
        this.tvNote = tvNote;
        this.tvPermissionCameraTitle = tvPermissionCameraTitle;
        this.tvPermissionLocationTitle = tvPermissionLocationTitle;
        this.tvPermissionStorageTitle = tvPermissionStorageTitle;
        this.tvPrivacyPermission = tvPrivacyPermission;
        this.tvPrivacyTips = tvPrivacyTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root without LayoutParams derived from its XML
        // layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the result is the RelativeLayout root itself and not
        // the parent; that keeps the cast in bind valid. The parent still lets the inflater build
        // matching LayoutParams.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        // Attaching requires parent to be non-null, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup and survives the labeled block, so the exception code
        // can name exactly the child that failed.
        int id;
        // The twelve lookups run in a fixed order and the first null breaks out. For example, if
        // tv_note is absent, the six earlier lookups succeed, the break happens at tv_note, and
        // the five later IDs are never examined.
        missingId: {
            id = R.id.btn_enter;
            Button btnEnter = rootView.findViewById(id);
            if (btnEnter == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            Button btnSkip = rootView.findViewById(id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.layout_to_do;
            LinearLayout layoutToDo = rootView.findViewById(id);
            if (layoutToDo == null) {
                break missingId;
            }

            id = R.id.logo_camera;
            ImageView logoCamera = rootView.findViewById(id);
            if (logoCamera == null) {
                break missingId;
            }

            id = R.id.logo_location;
            ImageView logoLocation = rootView.findViewById(id);
            if (logoLocation == null) {
                break missingId;
            }

            id = R.id.logo_storage;
            ImageView logoStorage = rootView.findViewById(id);
            if (logoStorage == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = rootView.findViewById(id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_permission_camera_title;
            TextView tvPermissionCameraTitle = rootView.findViewById(id);
            if (tvPermissionCameraTitle == null) {
                break missingId;
            }

            id = R.id.tv_permission_location_title;
            TextView tvPermissionLocationTitle = rootView.findViewById(id);
            if (tvPermissionLocationTitle == null) {
                break missingId;
            }

            id = R.id.tv_permission_storage_title;
            TextView tvPermissionStorageTitle = rootView.findViewById(id);
            if (tvPermissionStorageTitle == null) {
                break missingId;
            }

            id = R.id.tv_privacy_permission;
            TextView tvPrivacyPermission = rootView.findViewById(id);
            if (tvPrivacyPermission == null) {
                break missingId;
            }

            id = R.id.tv_privacy_tips;
            TextView tvPrivacyTips = rootView.findViewById(id);
            if (tvPrivacyTips == null) {
                break missingId;
            }

            // Only reached with all twelve children non-null. The root cast assumes a
            // RelativeLayout; a different root type throws ClassCastException here rather than
            // reporting an ID.
            return new DialogPrivacyBinding((RelativeLayout) rootView, btnEnter, btnSkip,
                    layoutToDo, logoCamera, logoLocation, logoStorage, tvNote,
                    tvPermissionCameraTitle, tvPermissionLocationTitle, tvPermissionStorageTitle,
                    tvPrivacyPermission, tvPrivacyTips);
        }
        // getResourceName maps the failing ID to a package:id/entry string, so a missing btn_skip
        // yields a message ending in id/btn_skip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
