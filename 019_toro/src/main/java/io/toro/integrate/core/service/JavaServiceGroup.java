package io.toro.integrate.core.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.invocation.ServiceGroup.Type;

/**
 * The services of a Java source of the package, as its compiled class.
 */
public class JavaServiceGroup extends ClassServiceGroup {

    JavaServiceGroup(String groupName, ESBPackage esbPackage) {
        super(Type.JAVA, groupName, esbPackage);
    }
}
