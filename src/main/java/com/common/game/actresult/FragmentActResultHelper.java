/*
 * Runs startActivityForResult for callers that are not Fragments, by adding a fresh headless
 * ResultFragment to the calling Activity. The Fragment starts the request in its onCreate,
 * delivers the result once, and then removes itself.
 */
package com.common.game.actresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an Activity for a result from any caller, through a headless Fragment added to the
 * calling Activity, and hands the result's data Intent to a callback (null when cancelled, failed
 * or when the context is not a running Activity).
 */
public class FragmentActResultHelper {
    private static final String FRAGMENT_TAG = "FragmentActResultHelper";
    /**
     * A fixed request code; onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_CODE = 0x4a52;

    private final Context context;

    public FragmentActResultHelper(Context context) {
        this.context = context;
    }

    public void startForResult(Intent intent, ActResultCallback callback) {
        // A non-Activity context or a finishing Activity gets null right away, on the caller's
        // thread.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            callback.onActivityResult(null);
            return;
        }
        FragmentManager fm = ((Activity) context).getFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the Activity saved its state.
        // Each call adds its own fragment under the same tag.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public interface ActResultCallback {
        void onActivityResult(Intent data);
    }

    public static class ResultFragment extends Fragment {
        private Intent intent;
        private ActResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the fragment, with its callback field, alive when the
            // Activity is recreated, so the result reaches the original callback.
            setRetainInstance(true);
            if (intent == null) {
                return;
            }
            // The intent is cleared before starting, so a request starts at most once per
            // fragment.
            Intent toStart = intent;
            intent = null;
            try {
                startActivityForResult(toStart, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                deliver(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                // Only RESULT_OK passes the data on; a cancel or any other code yields null.
                deliver(resultCode == Activity.RESULT_OK ? data : null);
            }
        }

        private void deliver(Intent data) {
            // The callback is cleared before it is called, so it fires at most once even if
            // deliver runs again.
            ActResultCallback cb = callback;
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb != null) {
                cb.onActivityResult(data);
            }
        }
    }
}
