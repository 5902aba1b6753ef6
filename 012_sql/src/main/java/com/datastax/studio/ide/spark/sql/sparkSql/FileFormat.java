/*
 * File format node with six independent string slots: inFmt, outFmt, serdeCls, inDriver, outDriver
 * and genericSpec, each with its own getter and setter.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface FileFormat extends EObject {
	String getInFmt();
	void setInFmt(String inFmt);
	
	String getOutFmt();
	void setOutFmt(String outFmt);
	
	String getSerdeCls();
	void setSerdeCls(String serdeCls);
	
	String getInDriver();
	void setInDriver(String inDriver);
	
	String getOutDriver();
	void setOutDriver(String outDriver);
	
	String getGenericSpec();
	void setGenericSpec(String genericSpec);
}
