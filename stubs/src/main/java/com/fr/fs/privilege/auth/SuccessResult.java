/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.fs.privilege.auth;

public class SuccessResult implements AuthenticateResult {

    private final FSAuthentication authentication;

    public SuccessResult(FSAuthentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public boolean success() {
        return true;
    }

    @Override
    public FSAuthentication getFSAuthentication() {
        return authentication;
    }
}
