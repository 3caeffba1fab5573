/*
 * Declares a final class with no fields, methods or other members.
 */
package empty;

public final class EmptyHolder {
}
