/* Stand-in for the host's type, written from the plug-in's calls; not the host itself. */
package com.fr.report.fun.impl;

import com.fr.report.stable.fun.Actor;

public abstract class AbstractActorProvider {

    public abstract Actor[] createActor();
}
