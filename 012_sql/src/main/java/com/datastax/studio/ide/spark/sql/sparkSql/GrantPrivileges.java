/*
 * Grant node combining a PrivilegeList, a PrivilegeObject, a PrincipalSpecification and a
 * grantOption, which is kept as a string rather than a flag.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface GrantPrivileges extends EObject {
	PrivilegeList getPrivList();
	void setPrivList(PrivilegeList privList);
	
	PrivilegeObject getPrivlegeObject();
	void setPrivlegeObject(PrivilegeObject privlegeObject);
	
	PrincipalSpecification getPrincipalSpec();
	void setPrincipalSpec(PrincipalSpecification principalSpec);
	
	String getGrantOption();
	void setGrantOption(String grantOption);
}
