package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.ServiceGroup.Type;

/**
 * The services of a Groovy script of the package, as its compiled class.
 */
public class GroovyServiceGroup extends ClassServiceGroup {

    GroovyServiceGroup(String groupName, ESBPackage esbPackage) {
        super(Type.GROOVY, groupName, esbPackage);
    }
}
