/*
 * Builds a list of exactly four given objects, in argument order, through
 * Lists.toUnmodifiableList.
 */
package util.list;

import app.analytics2.Lists;

import java.util.List;

public final class FourArgListFactory {

    public static List asList(Object a, Object b, Object c, Object d) {
        return Lists.toUnmodifiableList(new Object[]{a, b, c, d});
    }

}
