package net.fenrelix.wifi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Keeps the hosting Activity in mActivity from attach on.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // super.onAttach has set the host, so requireActivity cannot throw here.
        mActivity = requireActivity();
    }
}
