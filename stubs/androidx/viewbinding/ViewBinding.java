// A small stand-in for the androidx view binding library, written from this project's callers
// (the classes in net.fenrelix.wifi.databinding).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
