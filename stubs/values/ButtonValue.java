// Stand-in for a value type of the Moloco SDK's ad-renderer buttons (under the name the SDK's pieces use); only the
// type is referenced.
package values;

public final class ButtonValue {
}
