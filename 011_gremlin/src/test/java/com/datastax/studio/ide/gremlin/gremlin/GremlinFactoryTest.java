/*
 * Builds a declaration with the generated factory and sets its final flag through the reflective
 * API. It then checks containment in a Script, the reflective reads, the change notification, and
 * that writeability follows the flag.
 */
package com.datastax.studio.ide.gremlin.gremlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.junit.Test;

public class GremlinFactoryTest {

	@Test
	public void scriptHoldsAFinalDeclarationReadBackReflectively() {
		Script script = GremlinFactory.eINSTANCE.createScript();
		GremlinVariableDeclaration declaration = GremlinFactory.eINSTANCE.createGremlinVariableDeclaration();
		declaration.setName("g");
		List<Notification> notifications = new ArrayList<>();
		// With an adapter attached, setFinal sends a SET notification; setName ran before this, so
		// the first recorded notification is for the final flag.
		declaration.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification msg) {
				notifications.add(msg);
			}
		});
		assertTrue(declaration.isWriteable());

		declaration.eSet(GremlinPackage.Literals.GREMLIN_VARIABLE_DECLARATION__FINAL, true);
		script.getExpressions().add(declaration);

		assertSame(script, declaration.eContainer());
		assertEquals(Boolean.TRUE, declaration.eGet(GremlinPackage.Literals.GREMLIN_VARIABLE_DECLARATION__FINAL));
		// eIsSet is true because the flag now differs from its default of false.
		assertTrue(declaration.eIsSet(GremlinPackage.Literals.GREMLIN_VARIABLE_DECLARATION__FINAL));
		assertFalse(declaration.isWriteable());
		assertEquals(GremlinPackage.GREMLIN_VARIABLE_DECLARATION__FINAL, notifications.get(0).getFeatureID(GremlinVariableDeclaration.class));
		assertEquals("g", declaration.eGet(GremlinPackage.Literals.GREMLIN_VARIABLE_DECLARATION.getEStructuralFeature("name")));

		// eUnset resets the flag to its default of false through setFinal, after which the
		// declaration is writeable again.
		declaration.eUnset(GremlinPackage.Literals.GREMLIN_VARIABLE_DECLARATION__FINAL);
		assertFalse(declaration.isFinal());
		assertTrue(declaration.isWriteable());
	}
}
