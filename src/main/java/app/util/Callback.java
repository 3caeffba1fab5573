/*
 * Single-method hook that hands one result of type T back.
 */
package app.util;

public interface Callback<T> {
    void onResult(T data);
}
