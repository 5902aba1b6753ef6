/*
 * Holds one RoleEntity, and it extends only EObject, not DDLStatement.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface CreateRoleStatement extends EObject {
	RoleEntity getRoleName();
	void setRoleName(RoleEntity roleName);
}
