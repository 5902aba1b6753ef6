/*
 * Model node for one constant, with a separate slot for each kind. Seven kinds are kept as raw
 * strings: num, strValue, bigInt, smallInt, tinyInt, doubleLiteral and bool. Date, timestamp,
 * interval and string-sequence values have their own node types.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface Constant extends EObject {
	String getNum();
	void setNum(String num);
	
	DateLiteral getDate();
	void setDate(DateLiteral date);
	
	TimestampLiteral getTimestamp();
	void setTimestamp(TimestampLiteral timestamp);
	
	IntervalLiteral getInterval();
	void setInterval(IntervalLiteral interval);
	
	STRINGSequence getStringSeq();
	void setStringSeq(STRINGSequence stringSeq);
	
	String getStrValue();
	void setStrValue(String strValue);
	
	String getBigInt();
	void setBigInt(String bigInt);
	
	String getSmallInt();
	void setSmallInt(String smallInt);
	
	String getTinyInt();
	void setTinyInt(String tinyInt);
	
	String getDoubleLiteral();
	void setDoubleLiteral(String doubleLiteral);
	
	String getBool();
	void setBool(String bool);
}
