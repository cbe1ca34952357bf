/*
 * Binds the dialog_msg layout, whose root is a RelativeLayout, to five children: two Buttons, two
 * TextViews and a LinearLayout. inflate creates the tree and hands its root to bind. bind looks up
 * the children by ID in declaration order and returns a binding only when every one is present. A
 * missing child stops the search and produces a NullPointerException naming that child's resource.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

public final class DialogMsgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button dialogCancel;

    @NonNull
    public final Button dialogConfirm;

    @NonNull
    public final TextView dialogMsg;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final LinearLayout layoutToDo;

    private DialogMsgBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogCancel,
            @NonNull Button dialogConfirm, @NonNull TextView dialogMsg,
            @NonNull TextView dialogTitle, @NonNull LinearLayout layoutToDo) {
        this.rootView = rootView;
        this.dialogCancel = dialogCancel;
        this.dialogConfirm = dialogConfirm;
        this.dialogMsg = dialogMsg;
        this.dialogTitle = dialogTitle;
        this.layoutToDo = layoutToDo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no LayoutParams from its XML layout
        // attributes until a container assigns some.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs LayoutParams creation. Passing false keeps the returned view as
        // the RelativeLayout root, which bind relies on for its cast; the optional attach happens
        // on the next lines.
        View root = inflater.inflate(R.layout.dialog_msg, parent, false);
        // Callers passing true must also pass a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMsgBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id pointing at the
        // child that was not found. The order matters only for which missing ID gets reported
        // first.
        missingId: {
            id = R.id.dialog_cancel;
            Button dialogCancel = rootView.findViewById(id);
            if (dialogCancel == null) {
                break missingId;
            }

            id = R.id.dialog_confirm;
            Button dialogConfirm = rootView.findViewById(id);
            if (dialogConfirm == null) {
                break missingId;
            }

            id = R.id.dialog_msg;
            TextView dialogMsg = rootView.findViewById(id);
            if (dialogMsg == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.layout_to_do;
            LinearLayout layoutToDo = rootView.findViewById(id);
            if (layoutToDo == null) {
                break missingId;
            }

            // Every lookup succeeded. The cast requires the layout root to be a RelativeLayout;
            // otherwise ClassCastException is thrown instead of the missing-ID error.
            return new DialogMsgBinding((RelativeLayout) rootView, dialogCancel, dialogConfirm,
                    dialogMsg, dialogTitle, layoutToDo);
        }
        // The resource name has the form package:id/entry, so a missing dialog_title gives a
        // message ending in id/dialog_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
