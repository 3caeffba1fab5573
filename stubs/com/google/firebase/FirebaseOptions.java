// Stand-in for Firebase (com.google.firebase.FirebaseOptions): the app's Firebase ids.
package com.google.firebase;

public class FirebaseOptions {
    private final String applicationId;

    FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
