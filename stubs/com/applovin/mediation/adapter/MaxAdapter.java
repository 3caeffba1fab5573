// Stand-in for the AppLovin MAX SDK's MaxAdapter: what every mediation adapter is, with its init result types.
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public interface MaxAdapter {
    enum InitializationStatus { NOT_INITIALIZED, INITIALIZING, INITIALIZED_UNKNOWN, INITIALIZED_SUCCESS, INITIALIZED_FAILURE, DOES_NOT_APPLY }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener);

    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();
}
