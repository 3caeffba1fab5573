/*
 * Copies an array into a new read-only list. It throws NullPointerException for a null element,
 * and for a null array.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Lists {

    @SuppressWarnings("unchecked")
    public static List toUnmodifiableList(Object[] elements) {
        ArrayList result = new ArrayList(elements.length);
        for (Object element : elements) {
            result.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(result);
    }
}
