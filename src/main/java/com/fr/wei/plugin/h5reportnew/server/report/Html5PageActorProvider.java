/*
 * Registers the h5 page panel: each createActor call returns a one-element array holding a new
 * Html5PageActor.
 */
package com.fr.wei.plugin.h5reportnew.server.report;

import com.fr.report.fun.impl.AbstractActorProvider;
import com.fr.report.stable.fun.Actor;

public class Html5PageActorProvider extends AbstractActorProvider {


    @Override
    public Actor[] createActor() {

        return new Actor[]{new Html5PageActor()};
    }
}
