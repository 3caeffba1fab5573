/*
 * Builds an unmodifiable set from an array, rejecting null elements and repeated elements.
 */
package ads.video;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Static utility methods pertaining to {@link Set} instances.
 */
public final class ImmutableSets {
    public static Set immutableSetOf(Object[] set) {
        int size = set.length;
        HashSet<Object> tempSet = new HashSet<>(size);
        Object[] rest = set;
        for (Object element : rest) {
            // requireNonNull throws on a null element. add returns false when an equal element was
            // already seen, so an array {x, y, x} fails on its third element.
            boolean added = tempSet.add(Objects.requireNonNull(element));
            if (!added) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(tempSet);
    }
}
