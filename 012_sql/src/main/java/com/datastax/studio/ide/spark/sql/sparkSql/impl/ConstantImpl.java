/*
 * Holds one constant literal as an EMF model object: seven string attributes (num, strValue,
 * bigInt, smallInt, tinyInt, doubleLiteral, bool) and four contained child objects (date,
 * timestamp, interval, stringSeq). The attribute setters assign the value and then notify
 * listeners when eNotificationRequired() is true. The containment setters first detach the old
 * child and attach the new one, then gather every resulting notification into one chain that is
 * dispatched once. The reflective eGet, eSet, eUnset and eIsSet methods map feature IDs 0 to 10
 * onto these accessors, so the ID order in the class comment must match the order in the package's
 * EClass.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.Constant;
import com.datastax.studio.ide.spark.sql.sparkSql.DateLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.IntervalLiteral;
import com.datastax.studio.ide.spark.sql.sparkSql.STRINGSequence;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.TimestampLiteral;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Constant</b></em>'.
 * <p>
 * The following features are implemented (feature IDs 0 to 10 in this order):</p>
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getNum <em>Num</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getDate <em>Date</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getTimestamp <em>Timestamp</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getInterval <em>Interval</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getStringSeq <em>String Seq</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getStrValue <em>Str Value</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getBigInt <em>Big Int</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getSmallInt <em>Small Int</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getTinyInt <em>Tiny Int</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getDoubleLiteral <em>Double Literal</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.ConstantImpl#getBool <em>Bool</em>}</li>
 * </ul>
 */
public class ConstantImpl extends MinimalEObjectImpl.Container implements Constant
{
  /**
   * The default value of the '{@link #getNum() <em>Num</em>}' attribute.
   * @see #getNum()
   */
  protected static final String NUM_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getNum() <em>Num</em>}' attribute.
   * @see #getNum()
   */
  protected String num = NUM_EDEFAULT;

  /**
   * The cached value of the '{@link #getDate() <em>Date</em>}' containment reference.
   * @see #getDate()
   */
  protected DateLiteral date;

  /**
   * The cached value of the '{@link #getTimestamp() <em>Timestamp</em>}' containment reference.
   * @see #getTimestamp()
   */
  protected TimestampLiteral timestamp;

  /**
   * The cached value of the '{@link #getInterval() <em>Interval</em>}' containment reference.
   * @see #getInterval()
   */
  protected IntervalLiteral interval;

  /**
   * The cached value of the '{@link #getStringSeq() <em>String Seq</em>}' containment reference.
   * @see #getStringSeq()
   */
  protected STRINGSequence stringSeq;

  /**
   * The default value of the '{@link #getStrValue() <em>Str Value</em>}' attribute.
   * @see #getStrValue()
   */
  protected static final String STR_VALUE_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getStrValue() <em>Str Value</em>}' attribute.
   * @see #getStrValue()
   */
  protected String strValue = STR_VALUE_EDEFAULT;

  /**
   * The default value of the '{@link #getBigInt() <em>Big Int</em>}' attribute.
   * @see #getBigInt()
   */
  protected static final String BIG_INT_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getBigInt() <em>Big Int</em>}' attribute.
   * @see #getBigInt()
   */
  protected String bigInt = BIG_INT_EDEFAULT;

  /**
   * The default value of the '{@link #getSmallInt() <em>Small Int</em>}' attribute.
   * @see #getSmallInt()
   */
  protected static final String SMALL_INT_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getSmallInt() <em>Small Int</em>}' attribute.
   * @see #getSmallInt()
   */
  protected String smallInt = SMALL_INT_EDEFAULT;

  /**
   * The default value of the '{@link #getTinyInt() <em>Tiny Int</em>}' attribute.
   * @see #getTinyInt()
   */
  protected static final String TINY_INT_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getTinyInt() <em>Tiny Int</em>}' attribute.
   * @see #getTinyInt()
   */
  protected String tinyInt = TINY_INT_EDEFAULT;

  /**
   * The default value of the '{@link #getDoubleLiteral() <em>Double Literal</em>}' attribute.
   * @see #getDoubleLiteral()
   */
  protected static final String DOUBLE_LITERAL_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getDoubleLiteral() <em>Double Literal</em>}' attribute.
   * @see #getDoubleLiteral()
   */
  protected String doubleLiteral = DOUBLE_LITERAL_EDEFAULT;

  /**
   * The default value of the '{@link #getBool() <em>Bool</em>}' attribute.
   * @see #getBool()
   */
  protected static final String BOOL_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getBool() <em>Bool</em>}' attribute.
   * @see #getBool()
   */
  protected String bool = BOOL_EDEFAULT;

  /**
   * Every field starts at its null default, and the constructor sets nothing else.
   */
  protected ConstantImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    // The reflective methods below use hard-coded IDs 0 to 10, which only work if they match the
    // feature order of the EClass returned here.
    return SparkSqlPackage.eINSTANCE.getConstant();
  }

  public String getNum()
  {
    return num;
  }

  public void setNum(String newNum)
  {
    // The old value is captured before assignment so that the SET notification carries both
    // values. There is no equality check, so setting an equal string still fires a notification.
    String oldNum = num;
    num = newNum;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNum, num));
  }

  public DateLiteral getDate()
  {
    return date;
  }

  /**
   * Assigns the field without touching the child's container link; callers such as setDate and
   * eInverseRemove handle that link. The notification (feature 1) starts a new chain when msgs is
   * null, otherwise it is appended. The caller must dispatch the returned chain, or listeners
   * never hear of the change.
   */
  public NotificationChain basicSetDate(DateLiteral newDate, NotificationChain msgs)
  {
    DateLiteral oldDate = date;
    date = newDate;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldDate, newDate);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setDate(DateLiteral newDate)
  {
    // The comparison is by identity, so a different but equal DateLiteral instance still goes
    // through the full detach and attach path.
    if (newDate != date)
    {
      NotificationChain msgs = null;
      // The old child is detached before the new one is attached. EOPPOSITE_FEATURE_BASE - 1 is
      // the EMF encoding for containment feature 1 when the reference has no opposite, and the
      // child uses it to clear its container link.
      if (date != null)
        msgs = ((InternalEObject)date).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      // Attaching the new child may remove it from its previous container, and any notifications
      // from that step join the same chain.
      if (newDate != null)
        msgs = ((InternalEObject)newDate).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
      msgs = basicSetDate(newDate, msgs);
      // The chain stays null when no listener needs notifications, so the null check skips an
      // empty dispatch.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, newDate, newDate));
  }

  public TimestampLiteral getTimestamp()
  {
    return timestamp;
  }

  /**
   * Same contract as basicSetDate for the timestamp child, but reports feature 2. Callers must
   * dispatch the returned chain.
   */
  public NotificationChain basicSetTimestamp(TimestampLiteral newTimestamp, NotificationChain msgs)
  {
    TimestampLiteral oldTimestamp = timestamp;
    timestamp = newTimestamp;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldTimestamp, newTimestamp);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setTimestamp(TimestampLiteral newTimestamp)
  {
    // Follows the same detach, attach and dispatch sequence as setDate, using offset
    // EOPPOSITE_FEATURE_BASE - 2 for feature 2.
    if (newTimestamp != timestamp)
    {
      NotificationChain msgs = null;
      if (timestamp != null)
        msgs = ((InternalEObject)timestamp).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      if (newTimestamp != null)
        msgs = ((InternalEObject)newTimestamp).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
      msgs = basicSetTimestamp(newTimestamp, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2, newTimestamp, newTimestamp));
  }

  public IntervalLiteral getInterval()
  {
    return interval;
  }

  /**
   * Same contract as basicSetDate for the interval child, reporting feature 3. Callers must
   * dispatch the returned chain.
   */
  public NotificationChain basicSetInterval(IntervalLiteral newInterval, NotificationChain msgs)
  {
    IntervalLiteral oldInterval = interval;
    interval = newInterval;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldInterval, newInterval);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setInterval(IntervalLiteral newInterval)
  {
    // Follows the same sequence as setDate, using offset EOPPOSITE_FEATURE_BASE - 3 for feature 3.
    if (newInterval != interval)
    {
      NotificationChain msgs = null;
      if (interval != null)
        msgs = ((InternalEObject)interval).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      if (newInterval != null)
        msgs = ((InternalEObject)newInterval).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
      msgs = basicSetInterval(newInterval, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 3, newInterval, newInterval));
  }

  public STRINGSequence getStringSeq()
  {
    return stringSeq;
  }

  /**
   * Same contract as basicSetDate for the string sequence child, reporting feature 4. Callers must
   * dispatch the returned chain.
   */
  public NotificationChain basicSetStringSeq(STRINGSequence newStringSeq, NotificationChain msgs)
  {
    STRINGSequence oldStringSeq = stringSeq;
    stringSeq = newStringSeq;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldStringSeq, newStringSeq);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setStringSeq(STRINGSequence newStringSeq)
  {
    // Follows the same sequence as setDate, using offset EOPPOSITE_FEATURE_BASE - 4 for feature 4.
    if (newStringSeq != stringSeq)
    {
      NotificationChain msgs = null;
      if (stringSeq != null)
        msgs = ((InternalEObject)stringSeq).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
      if (newStringSeq != null)
        msgs = ((InternalEObject)newStringSeq).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
      msgs = basicSetStringSeq(newStringSeq, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 4, newStringSeq, newStringSeq));
  }

  public String getStrValue()
  {
    return strValue;
  }

  public void setStrValue(String newStrValue)
  {
    // Notifies as feature 5. As with every plain attribute setter here, an unchanged value still
    // produces a notification.
    String oldStrValue = strValue;
    strValue = newStrValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 5, oldStrValue, strValue));
  }

  public String getBigInt()
  {
    return bigInt;
  }

  public void setBigInt(String newBigInt)
  {
    // Notifies as feature 6; the value is kept as the raw string and is never parsed into a
    // number.
    String oldBigInt = bigInt;
    bigInt = newBigInt;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 6, oldBigInt, bigInt));
  }

  public String getSmallInt()
  {
    return smallInt;
  }

  public void setSmallInt(String newSmallInt)
  {
    // Notifies as feature 7; the string is stored without parsing.
    String oldSmallInt = smallInt;
    smallInt = newSmallInt;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 7, oldSmallInt, smallInt));
  }

  public String getTinyInt()
  {
    return tinyInt;
  }

  public void setTinyInt(String newTinyInt)
  {
    // Notifies as feature 8; the string is stored without parsing.
    String oldTinyInt = tinyInt;
    tinyInt = newTinyInt;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 8, oldTinyInt, tinyInt));
  }

  public String getDoubleLiteral()
  {
    return doubleLiteral;
  }

  public void setDoubleLiteral(String newDoubleLiteral)
  {
    // Notifies as feature 9; the string is stored without parsing.
    String oldDoubleLiteral = doubleLiteral;
    doubleLiteral = newDoubleLiteral;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 9, oldDoubleLiteral, doubleLiteral));
  }

  public String getBool()
  {
    return bool;
  }

  public void setBool(String newBool)
  {
    // Notifies as feature 10; the value stays a string and is not converted to a boolean.
    String oldBool = bool;
    bool = newBool;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 10, oldBool, bool));
  }

  /**
   * EMF calls this when a contained child leaves this object, for example when it is moved into
   * another container. For features 1 to 4 the field is cleared through basicSet rather than the
   * public setter, because the public setter would call back into the child and repeat the
   * removal. Other IDs go to the superclass.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID)
    {
      case 1:
        return basicSetDate(null, msgs);
      case 2:
        return basicSetTimestamp(null, msgs);
      case 3:
        return basicSetInterval(null, msgs);
      case 4:
        return basicSetStringSeq(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * The resolve and coreType flags have no effect on these eleven features, because each one
   * returns its field directly. IDs outside 0 to 10 are passed to the superclass.
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
      case 0:
        return getNum();
      case 1:
        return getDate();
      case 2:
        return getTimestamp();
      case 3:
        return getInterval();
      case 4:
        return getStringSeq();
      case 5:
        return getStrValue();
      case 6:
        return getBigInt();
      case 7:
        return getSmallInt();
      case 8:
        return getTinyInt();
      case 9:
        return getDoubleLiteral();
      case 10:
        return getBool();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * Each value is cast to the feature's type, so a value of the wrong type throws
   * ClassCastException. For example, eSet(6, "42") calls setBigInt("42"), while eSet(1, "42")
   * fails the DateLiteral cast.
   */
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
      case 0:
        setNum((String)newValue);
        return;
      case 1:
        setDate((DateLiteral)newValue);
        return;
      case 2:
        setTimestamp((TimestampLiteral)newValue);
        return;
      case 3:
        setInterval((IntervalLiteral)newValue);
        return;
      case 4:
        setStringSeq((STRINGSequence)newValue);
        return;
      case 5:
        setStrValue((String)newValue);
        return;
      case 6:
        setBigInt((String)newValue);
        return;
      case 7:
        setSmallInt((String)newValue);
        return;
      case 8:
        setTinyInt((String)newValue);
        return;
      case 9:
        setDoubleLiteral((String)newValue);
        return;
      case 10:
        setBool((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * Resets each feature to its default, which is null for all eleven. Because the public setters
   * do the work, an unset containment feature detaches its child and sends the usual
   * notifications.
   */
  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
      case 0:
        setNum(NUM_EDEFAULT);
        return;
      case 1:
        setDate((DateLiteral)null);
        return;
      case 2:
        setTimestamp((TimestampLiteral)null);
        return;
      case 3:
        setInterval((IntervalLiteral)null);
        return;
      case 4:
        setStringSeq((STRINGSequence)null);
        return;
      case 5:
        setStrValue(STR_VALUE_EDEFAULT);
        return;
      case 6:
        setBigInt(BIG_INT_EDEFAULT);
        return;
      case 7:
        setSmallInt(SMALL_INT_EDEFAULT);
        return;
      case 8:
        setTinyInt(TINY_INT_EDEFAULT);
        return;
      case 9:
        setDoubleLiteral(DOUBLE_LITERAL_EDEFAULT);
        return;
      case 10:
        setBool(BOOL_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  /**
   * Every default is null, so each ternary reduces to a non-null test. For example, bigInt set to
   * "0" counts as set, and a bigInt of null does not. The containment features are set exactly
   * when a child is present.
   */
  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
      case 0:
        // The equals branch only runs if NUM_EDEFAULT is changed to a non-null value; the same
        // holds for the other attribute cases below.
        return NUM_EDEFAULT == null ? num != null : !NUM_EDEFAULT.equals(num);
      case 1:
        return date != null;
      case 2:
        return timestamp != null;
      case 3:
        return interval != null;
      case 4:
        return stringSeq != null;
      case 5:
        return STR_VALUE_EDEFAULT == null ? strValue != null : !STR_VALUE_EDEFAULT.equals(strValue);
      case 6:
        return BIG_INT_EDEFAULT == null ? bigInt != null : !BIG_INT_EDEFAULT.equals(bigInt);
      case 7:
        return SMALL_INT_EDEFAULT == null ? smallInt != null : !SMALL_INT_EDEFAULT.equals(smallInt);
      case 8:
        return TINY_INT_EDEFAULT == null ? tinyInt != null : !TINY_INT_EDEFAULT.equals(tinyInt);
      case 9:
        return DOUBLE_LITERAL_EDEFAULT == null ? doubleLiteral != null : !DOUBLE_LITERAL_EDEFAULT.equals(doubleLiteral);
      case 10:
        return BOOL_EDEFAULT == null ? bool != null : !BOOL_EDEFAULT.equals(bool);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    // A proxy that is not yet resolved prints only the base description, without its field values.
    if (eIsProxy()) return super.toString();

    // Only the seven string attributes are appended, and the four contained children are left out.
    // A typical result ends like "(num: 5, strValue: null, bigInt: null, smallInt: null, tinyInt:
    // null, doubleLiteral: null, bool: null)".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (num: ");
    result.append(num);
    result.append(", strValue: ");
    result.append(strValue);
    result.append(", bigInt: ");
    result.append(bigInt);
    result.append(", smallInt: ");
    result.append(smallInt);
    result.append(", tinyInt: ");
    result.append(tinyInt);
    result.append(", doubleLiteral: ");
    result.append(doubleLiteral);
    result.append(", bool: ");
    result.append(bool);
    result.append(')');
    return result.toString();
  }

} //ConstantImpl
