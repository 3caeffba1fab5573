/*
 * Receives a credentials request outcome: an error message, or credentials plus a wifi category.
 */
package service.auth;

public interface CredentialsCallback {
    void onCredentialsRequestFailed(String message);

    void onCredentialsRequestSuccess(String credentials, String wifiCategory);
}
