/*
 * Role grant node with a list of RoleEntity names, a PrincipalSpecification and a withAdminOption
 * flag. The flag is a boolean, unlike the string option in GrantPrivileges.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface GrantRole extends EObject {
	EList<RoleEntity> getRoleNames();
	
	PrincipalSpecification getPrincipalSpecification();
	void setPrincipalSpecification(PrincipalSpecification principalSpecification);
	
	boolean isWithAdminOption();
	void setWithAdminOption(boolean withAdminOption);
}
