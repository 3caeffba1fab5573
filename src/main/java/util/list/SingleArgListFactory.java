/*
 * Wraps a single object in a one-element list via Lists.toUnmodifiableList.
 */
package util.list;

import app.analytics2.Lists;

import java.util.List;

public final class SingleArgListFactory {

    public static List asList(Object a) {
        return Lists.toUnmodifiableList(new Object[]{a});
    }
}
