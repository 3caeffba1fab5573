/*
 * Builds a new mutable HashSet from the given values; duplicates collapse into one entry.
 */
package core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CollectionHelper {
    public static Set<String> asSet(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }
}
