/*
 * Declares an empty final class that defines no fields or methods.
 */
package kotlin.text;

public final class ckrV {
}
