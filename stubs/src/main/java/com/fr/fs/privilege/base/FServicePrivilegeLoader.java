/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.base;

public class FServicePrivilegeLoader {

    private final String userName;
    private final String[] roles;
    private final String[] departmentAndPost;

    public FServicePrivilegeLoader(String userName, String[] roles, String[] departmentAndPost) {
        this.userName = userName;
        this.roles = roles;
        this.departmentAndPost = departmentAndPost;
    }

    public String getUserName() {
        return userName;
    }

    public String[] getRoles() {
        return roles;
    }

    public String[] getDepartmentAndPost() {
        return departmentAndPost;
    }
}
