/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

public class ComparatorUtils {

    /**
     * Null-safe equality; a number and a string of the same value are equal.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number || b instanceof Number) {
            return a.toString().equals(b.toString());
        }
        return a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
