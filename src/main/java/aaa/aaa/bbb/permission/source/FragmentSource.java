/*
 * Adapts a framework Fragment to Source, forwarding rationale checks and launches to the fragment
 * so results arrive in its own onActivityResult.
 */
package aaa.aaa.bbb.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Fragment source.</p>
 */
public class FragmentSource extends Source {

    private Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // The host Activity, which is null while the fragment is not attached, so this source
        // should only be used on an attached fragment.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }
}
