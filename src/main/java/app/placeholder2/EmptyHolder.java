/*
 * Final class with no fields or methods, so it carries no state or behavior.
 */
package app.placeholder2;

public final class EmptyHolder {

}
