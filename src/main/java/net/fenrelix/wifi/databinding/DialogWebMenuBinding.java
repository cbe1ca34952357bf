/*
 * Binds the dialog_web_menu layout, whose root is a LinearLayout, to six children: one Button and
 * five TextViews. inflate builds the tree from R.layout.dialog_web_menu and passes the root to
 * bind. bind resolves the children in a fixed order and returns a binding only if all are present.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package net.fenrelix.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.fenrelix.wifi.R;

public final class DialogWebMenuBinding implements ViewBinding {
    /**
     * The LinearLayout root given to bind, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button shareCancel;

    @NonNull
    public final TextView shareCircle;

    @NonNull
    public final TextView shareCopy;

    @NonNull
    public final TextView shareOpenBrowser;

    @NonNull
    public final TextView shareRefresh;

    @NonNull
    public final TextView shareWechat;

    private DialogWebMenuBinding(@NonNull LinearLayout rootView, @NonNull Button shareCancel,
            @NonNull TextView shareCircle, @NonNull TextView shareCopy,
            @NonNull TextView shareOpenBrowser, @NonNull TextView shareRefresh,
            @NonNull TextView shareWechat) {
        this.rootView = rootView;
        this.shareCancel = shareCancel;
        this.shareCircle = shareCircle;
        this.shareCopy = shareCopy;
        this.shareOpenBrowser = shareOpenBrowser;
        this.shareRefresh = shareRefresh;
        this.shareWechat = shareWechat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWebMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root's layout attributes produce no
        // LayoutParams until a container sets them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWebMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is fixed at false so that inflate returns the LinearLayout root rather than the
        // parent, which bind can then cast. The parent argument only shapes the LayoutParams.
        View root = inflater.inflate(R.layout.dialog_web_menu, parent, false);
        // When true, parent must not be null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWebMenuBinding bind(@NonNull View rootView) {
        int id;
        // id always names the lookup being tried, so a break leaves it on the missing child. The
        // order decides what is reported: if share_copy and share_wechat were both absent, only
        // share_copy would appear in the message.
        missingId: {
            id = R.id.share_cancel;
            Button shareCancel = rootView.findViewById(id);
            if (shareCancel == null) {
                break missingId;
            }

            id = R.id.share_circle;
            TextView shareCircle = rootView.findViewById(id);
            if (shareCircle == null) {
                break missingId;
            }

            id = R.id.share_copy;
            TextView shareCopy = rootView.findViewById(id);
            if (shareCopy == null) {
                break missingId;
            }

            id = R.id.share_open_browser;
            TextView shareOpenBrowser = rootView.findViewById(id);
            if (shareOpenBrowser == null) {
                break missingId;
            }

            id = R.id.share_refresh;
            TextView shareRefresh = rootView.findViewById(id);
            if (shareRefresh == null) {
                break missingId;
            }

            id = R.id.share_wechat;
            TextView shareWechat = rootView.findViewById(id);
            if (shareWechat == null) {
                break missingId;
            }

            // Reached after all six lookups succeed. The cast expects the layout root to be a
            // LinearLayout; any other type raises ClassCastException instead.
            return new DialogWebMenuBinding((LinearLayout) rootView, shareCancel, shareCircle,
                    shareCopy, shareOpenBrowser, shareRefresh, shareWechat);
        }
        // The numeric ID becomes a package:id/entry resource name for the message, so a missing
        // share_cancel gives one ending in id/share_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
