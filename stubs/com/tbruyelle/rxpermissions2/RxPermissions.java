// Stand-in for RxPermissions (RxJava 2): emits whether all the permissions are granted, asking the user through a headless fragment for those not yet granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity a = activity != null ? activity : fragment.requireActivity();
            boolean all = true;
            for (String p : permissions) all &= ContextCompat.checkSelfPermission(a, p) == PackageManager.PERMISSION_GRANTED;
            if (all) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            // A new fragment is added for each request and removed once its result arrives,
            // whereas RxPermissions keeps one fragment per activity and reuses it.
            RequestFragment f = new RequestFragment();
            f.permissions = permissions;
            f.emitter = emitter;
            fm.beginTransaction().add(f, RequestFragment.class.getName()).commitAllowingStateLoss();
        });
    }

    /** Asks the system for the permissions and emits whether every one was granted. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(all);
                emitter.onComplete();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
