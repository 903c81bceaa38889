/*
 * Null-tolerant List helpers for lookup, comparison, replacement and size; most treat a null list
 * as empty, and elements match through equals.
 */
package com.lorlenia.publiclib;

import java.util.List;

public class ListUtil {
    /**
     * Returns the element stored in the list that equals m, not m itself; returns null if either
     * argument is null or nothing matches.
     */
    public static <T> T getObj(List<T> list, T m) {
        if (m == null || list == null) {
            return null;
        }
        int position = list.indexOf(m);
        if (position < 0) {
            return null;
        } else {
            return list.get(position);
        }
    }

    /**
     * A null m gives -1, but the list itself must not be null.
     */
    public static <T> int getPosition(List<T> list, T m) {
        if (m == null) {
            return -1;
        }
        return list.indexOf(m);
    }

    public static <T> int getLastPosition(List<T> list, T m) {
        if (m == null) {
            return -1;
        }
        return list.lastIndexOf(m);
    }

    public static boolean isEmpty(List list) {
        return !(null != list && list.size() > 0);
    }

    /**
     * The lists count as equal if they have the same size and each element of l_1 is found in l_2,
     * in any order. Counts are not compared, so [a, a, b] equals [a, b, b].
     */
    public static boolean equals(List l_1, List l_2) {
        if (isEmpty(l_1) && isEmpty(l_2)) {
            return true;
        }
        if (l_1 == null || l_2 == null) {
            return false;
        }
        if (l_1.size() != l_2.size()) {
            return false;
        }
        for (Object obj : l_1) {
            if (!l_2.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at the first element of l_1 found in l_2; a null or empty side gives false.
     */
    public static boolean isContains(List l_1, List l_2) {
        if (isEmpty(l_1) || isEmpty(l_2)) {
            return false;
        }

        for (Object obj : l_1) {
            if (l_2.contains(obj)) {
                return true;
            }
        }

        return false;
    }

    /**
     * position must be within 0..size-1; removing then inserting keeps the size and every other
     * element's index.
     */
    public static <T> void replace(int position, List<T> data, T dateObj) {
        data.remove(position);
        data.add(position, dateObj);
    }


    public static int getSize(List list) {
        return isEmpty(list) ? 0 : list.size();
    }


}
