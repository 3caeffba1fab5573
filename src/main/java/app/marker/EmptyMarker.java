/*
 * Final class with no members.
 */
package app.marker;

public final class EmptyMarker {
}
