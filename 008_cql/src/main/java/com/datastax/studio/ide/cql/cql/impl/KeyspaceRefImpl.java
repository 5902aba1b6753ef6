package com.datastax.studio.ide.cql.cql.impl;

import com.datastax.studio.ide.cql.cql.CqlPackage;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>Keyspace Ref</b></em>'. <!--
 * end-user-doc -->
 */
public class KeyspaceRefImpl extends RulesWithKeyspaceRefImpl implements KeyspaceRef {
    /**
     * Adds no fields of its own, so its feature IDs are exactly those of RulesWithKeyspaceRefImpl.
     */
    protected KeyspaceRefImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return CqlPackage.eINSTANCE.getKeyspaceRef();
    }

} //KeyspaceRefImpl
