/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.general;

import java.util.Arrays;

public class FArray {

    private final Object[] items;

    public FArray(Object[] items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }
}
