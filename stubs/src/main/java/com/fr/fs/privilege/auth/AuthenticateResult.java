/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.auth;

public interface AuthenticateResult {

    boolean success();

    FSAuthentication getFSAuthentication();
}
