/*
 * Final class with no members.
 */
package app.stub;

public final class StubMarker {
}
