/*
 * Generic single-method source of a value, obtained by calling get.
 */
package util.supplier;

public interface Supplier<T> {
  T get();
}
