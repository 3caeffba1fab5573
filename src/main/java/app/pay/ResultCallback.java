/*
 * Single-method callback that receives one result of type T.
 */
package app.pay;

public interface ResultCallback<T> {
    void result(T result);
}
