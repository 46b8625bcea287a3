/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.privilege.base;

public class PrivilegeVote {

    private final boolean permitted;

    public PrivilegeVote(boolean permitted) {
        this.permitted = permitted;
    }

    public boolean isPermitted() {
        return permitted;
    }
}
