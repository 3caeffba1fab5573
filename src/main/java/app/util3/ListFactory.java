/*
 * Wraps two values in an array and passes it to Lists.toUnmodifiableList.
 */
package app.util3;

import app.analytics2.Lists;

import java.util.List;

public final class ListFactory {
    public static List listOf(final Object left, final Object right) {
        return Lists.toUnmodifiableList(new Object[]{left, right});
    }
}
