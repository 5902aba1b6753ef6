/*
 * Holds the parts of one query body as optional child objects in an EMF model: an insert clause, a
 * select clause, a lateral view, the where, group-by, having, order, cluster, distribute, sort and
 * window clauses, and two LimitClause slots named liit and limit. Each part has a getter, a
 * basicSet method that only swaps the field and records a change notification, and a public setter
 * that first moves the container link of the outgoing and incoming child and then calls basicSet.
 * The reflective methods eGet, eSet, eUnset, eIsSet and eInverseRemove map each
 * SparkSqlPackage.BODY__ feature ID onto those same accessors, so generic EMF code and typed
 * callers share one path. Notifications are collected in a NotificationChain and sent only after
 * the field and both container links agree.
 */
package com.datastax.studio.ide.spark.sql.sparkSql.impl;

import com.datastax.studio.ide.spark.sql.sparkSql.Body;
import com.datastax.studio.ide.spark.sql.sparkSql.ClusterByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.DistributeByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.GroupByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.HavingClause;
import com.datastax.studio.ide.spark.sql.sparkSql.InsertClause;
import com.datastax.studio.ide.spark.sql.sparkSql.LateralView;
import com.datastax.studio.ide.spark.sql.sparkSql.LimitClause;
import com.datastax.studio.ide.spark.sql.sparkSql.OrderByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SelectClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SortByClause;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlPackage;
import com.datastax.studio.ide.spark.sql.sparkSql.WhereClause;
import com.datastax.studio.ide.spark.sql.sparkSql.WindowClause;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * An implementation of the model object '<em><b>Body</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getInsert <em>Insert</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getSelect <em>Select</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getLateralView <em>Lateral View</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getWhereClause <em>Where Clause</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getGroupByClause <em>Group By Clause</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getHavingClause <em>Having Clause</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getOrder <em>Order</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getCluster <em>Cluster</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getDistribute <em>Distribute</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getSort <em>Sort</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getWindow <em>Window</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getLiit <em>Liit</em>}</li>
 *   <li>{@link com.datastax.studio.ide.spark.sql.sparkSql.impl.BodyImpl#getLimit <em>Limit</em>}</li>
 * </ul>
 */
public class BodyImpl extends MinimalEObjectImpl.Container implements Body
{
  /**
   * The cached value of the '{@link #getInsert() <em>Insert</em>}' containment reference.
   * @see #getInsert()
   */
  protected InsertClause insert;

  /**
   * The cached value of the '{@link #getSelect() <em>Select</em>}' containment reference.
   * @see #getSelect()
   */
  protected SelectClause select;

  /**
   * The cached value of the '{@link #getLateralView() <em>Lateral View</em>}' containment reference.
   * @see #getLateralView()
   */
  protected LateralView lateralView;

  /**
   * The cached value of the '{@link #getWhereClause() <em>Where Clause</em>}' containment reference.
   * @see #getWhereClause()
   */
  protected WhereClause whereClause;

  /**
   * The cached value of the '{@link #getGroupByClause() <em>Group By Clause</em>}' containment reference.
   * @see #getGroupByClause()
   */
  protected GroupByClause groupByClause;

  /**
   * The cached value of the '{@link #getHavingClause() <em>Having Clause</em>}' containment reference.
   * @see #getHavingClause()
   */
  protected HavingClause havingClause;

  /**
   * The cached value of the '{@link #getOrder() <em>Order</em>}' containment reference.
   * @see #getOrder()
   */
  protected OrderByClause order;

  /**
   * The cached value of the '{@link #getCluster() <em>Cluster</em>}' containment reference.
   * @see #getCluster()
   */
  protected ClusterByClause cluster;

  /**
   * The cached value of the '{@link #getDistribute() <em>Distribute</em>}' containment reference.
   * @see #getDistribute()
   */
  protected DistributeByClause distribute;

  /**
   * The cached value of the '{@link #getSort() <em>Sort</em>}' containment reference.
   * @see #getSort()
   */
  protected SortByClause sort;

  /**
   * The cached value of the '{@link #getWindow() <em>Window</em>}' containment reference.
   * @see #getWindow()
   */
  protected WindowClause window;

  /**
   * The cached value of the '{@link #getLiit() <em>Liit</em>}' containment reference.
   * @see #getLiit()
   */
  protected LimitClause liit;

  /**
   * The cached value of the '{@link #getLimit() <em>Limit</em>}' containment reference.
   * @see #getLimit()
   */
  protected LimitClause limit;

  /**
   * Protected, so by Java access rules only subclasses or code in this package can create a Body
   * directly; every slot starts as null, which eIsSet reports as not set.
   */
  protected BodyImpl()
  {
    // The Container base keeps this object's own parent link, which the eInverseAdd and
    // eInverseRemove calls in the setters of an enclosing object update.
    super();
  }

  /**
   * EMF uses this EClass as the object's type whenever no other class has been assigned, and the
   * BODY__ feature IDs in the switches below are positions within it.
   */
  @Override
  protected EClass eStaticClass()
  {
    // The package singleton must already be initialized before the first Body is queried for its
    // class; the same EClass instance comes back on every call.
    return SparkSqlPackage.eINSTANCE.getBody();
  }

  /**
   * Returns the field as stored, with no proxy resolution; null means the body has no insert part.
   */
  public InsertClause getInsert()
  {
    return insert;
  }

  /**
   * Low-level half of setInsert: swaps the field and records the change, but leaves the container
   * links of the old and new child alone, so callers outside the setters must keep those links
   * right themselves. The returned chain may be null if no notification was needed and the caller
   * passed null.
   */
  public NotificationChain basicSetInsert(InsertClause newInsert, NotificationChain msgs)
  {
    // The old value is captured before the assignment so the notification can report both sides of
    // the change.
    InsertClause oldInsert = insert;
    insert = newInsert;
    if (eNotificationRequired())
    {
      // A SET notification with old and new value; listeners can compare the two to tell a real
      // replacement from a touch.
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__INSERT, oldInsert, newInsert);
      // The first notification becomes the chain itself; later ones are appended, so one dispatch
      // delivers them together in order.
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    // Nothing is sent here; the caller owns the chain and must dispatch it.
    return msgs;
  }

  /**
   * Example: with insert holding A and newInsert being B, A is detached from this body, B is
   * attached as a child here (and taken from any earlier parent), the field becomes B, and every
   * collected notification is sent at the end. Passing null just detaches A.
   */
  public void setInsert(InsertClause newInsert)
  {
    // Identity, not equals, decides whether anything changes; setting the same object skips all
    // relinking and only emits a touch notification, old and new both being that object, when
    // listeners exist.
    if (newInsert != insert)
    {
      NotificationChain msgs = null;
      // The negative feature code EOPPOSITE_FEATURE_BASE minus the feature ID tells the child it
      // is losing its containment in this slot, so its parent link is cleared.
      if (insert != null)
        msgs = ((InternalEObject)insert).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__INSERT, null, msgs);
      // Attaching first removes the new child from any earlier container, which calls that
      // container's eInverseRemove and empties its slot, before this body becomes the parent.
      if (newInsert != null)
        msgs = ((InternalEObject)newInsert).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__INSERT, null, msgs);
      // The field is written only after both link updates, and its notification is appended behind
      // theirs.
      msgs = basicSetInsert(newInsert, msgs);
      // Dispatch happens once, after every change is in place, so listeners never see the field
      // and the parent links out of step.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__INSERT, newInsert, newInsert));
  }

  /**
   * A null result means the body has no select part; no default is created.
   */
  public SelectClause getSelect()
  {
    return select;
  }

  /**
   * Same swap-and-record steps as basicSetInsert, using the BODY__SELECT feature ID in the
   * notification.
   */
  public NotificationChain basicSetSelect(SelectClause newSelect, NotificationChain msgs)
  {
    SelectClause oldSelect = select;
    select = newSelect;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__SELECT, oldSelect, newSelect);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Relinks the old and new select clause before storing it; the existing parent of the new
   * clause, if any, loses it.
   */
  public void setSelect(SelectClause newSelect)
  {
    if (newSelect != select)
    {
      NotificationChain msgs = null;
      if (select != null)
        msgs = ((InternalEObject)select).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__SELECT, null, msgs);
      if (newSelect != null)
        msgs = ((InternalEObject)newSelect).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__SELECT, null, msgs);
      msgs = basicSetSelect(newSelect, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__SELECT, newSelect, newSelect));
  }

  /**
   * Returns the single stored lateral view; this slot holds one object, not a list.
   */
  public LateralView getLateralView()
  {
    return lateralView;
  }

  /**
   * Callers that have already updated the child's parent link, such as eInverseRemove, use this to
   * change only the field.
   */
  public NotificationChain basicSetLateralView(LateralView newLateralView, NotificationChain msgs)
  {
    LateralView oldLateralView = lateralView;
    lateralView = newLateralView;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__LATERAL_VIEW, oldLateralView, newLateralView);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Follows the setInsert sequence; the new lateral view ends up with this body as its container
   * and BODY__LATERAL_VIEW as its containment slot.
   */
  public void setLateralView(LateralView newLateralView)
  {
    if (newLateralView != lateralView)
    {
      NotificationChain msgs = null;
      if (lateralView != null)
        msgs = ((InternalEObject)lateralView).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__LATERAL_VIEW, null, msgs);
      if (newLateralView != null)
        msgs = ((InternalEObject)newLateralView).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__LATERAL_VIEW, null, msgs);
      msgs = basicSetLateralView(newLateralView, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__LATERAL_VIEW, newLateralView, newLateralView));
  }

  /**
   * Null when no where clause is stored.
   */
  public WhereClause getWhereClause()
  {
    return whereClause;
  }

  /**
   * No check for an unchanged value here; the identity check lives only in setWhereClause.
   */
  public NotificationChain basicSetWhereClause(WhereClause newWhereClause, NotificationChain msgs)
  {
    WhereClause oldWhereClause = whereClause;
    whereClause = newWhereClause;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__WHERE_CLAUSE, oldWhereClause, newWhereClause);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Replacing one where clause with another detaches the old one, so it no longer reports this
   * body as its container.
   */
  public void setWhereClause(WhereClause newWhereClause)
  {
    if (newWhereClause != whereClause)
    {
      NotificationChain msgs = null;
      if (whereClause != null)
        msgs = ((InternalEObject)whereClause).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__WHERE_CLAUSE, null, msgs);
      if (newWhereClause != null)
        msgs = ((InternalEObject)newWhereClause).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__WHERE_CLAUSE, null, msgs);
      msgs = basicSetWhereClause(newWhereClause, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__WHERE_CLAUSE, newWhereClause, newWhereClause));
  }

  /**
   * Returns the stored group-by clause or null.
   */
  public GroupByClause getGroupByClause()
  {
    return groupByClause;
  }

  /**
   * Records the group-by change under BODY__GROUP_BY_CLAUSE and hands back the possibly extended
   * chain.
   */
  public NotificationChain basicSetGroupByClause(GroupByClause newGroupByClause, NotificationChain msgs)
  {
    GroupByClause oldGroupByClause = groupByClause;
    groupByClause = newGroupByClause;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__GROUP_BY_CLAUSE, oldGroupByClause, newGroupByClause);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Setting null detaches the current group-by clause and stores null, which eIsSet then reports
   * as not set.
   */
  public void setGroupByClause(GroupByClause newGroupByClause)
  {
    if (newGroupByClause != groupByClause)
    {
      NotificationChain msgs = null;
      if (groupByClause != null)
        msgs = ((InternalEObject)groupByClause).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__GROUP_BY_CLAUSE, null, msgs);
      if (newGroupByClause != null)
        msgs = ((InternalEObject)newGroupByClause).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__GROUP_BY_CLAUSE, null, msgs);
      msgs = basicSetGroupByClause(newGroupByClause, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__GROUP_BY_CLAUSE, newGroupByClause, newGroupByClause));
  }

  /**
   * Returns the stored having clause; nothing here ties it to the presence of a group-by clause.
   */
  public HavingClause getHavingClause()
  {
    return havingClause;
  }

  /**
   * Swaps only the field; the having clause's own parent link is left as it is.
   */
  public NotificationChain basicSetHavingClause(HavingClause newHavingClause, NotificationChain msgs)
  {
    HavingClause oldHavingClause = havingClause;
    havingClause = newHavingClause;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__HAVING_CLAUSE, oldHavingClause, newHavingClause);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Moves the having clause into this body with the same remove, add, store, dispatch order as the
   * other setters.
   */
  public void setHavingClause(HavingClause newHavingClause)
  {
    if (newHavingClause != havingClause)
    {
      NotificationChain msgs = null;
      if (havingClause != null)
        msgs = ((InternalEObject)havingClause).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__HAVING_CLAUSE, null, msgs);
      if (newHavingClause != null)
        msgs = ((InternalEObject)newHavingClause).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__HAVING_CLAUSE, null, msgs);
      msgs = basicSetHavingClause(newHavingClause, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__HAVING_CLAUSE, newHavingClause, newHavingClause));
  }

  /**
   * The getter for the order-by clause; the slot is called order.
   */
  public OrderByClause getOrder()
  {
    return order;
  }

  /**
   * Records the order change under the BODY__ORDER feature ID.
   */
  public NotificationChain basicSetOrder(OrderByClause newOrder, NotificationChain msgs)
  {
    OrderByClause oldOrder = order;
    order = newOrder;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__ORDER, oldOrder, newOrder);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * An unchanged order clause only produces a touch notification, and then only when listeners are
   * attached.
   */
  public void setOrder(OrderByClause newOrder)
  {
    if (newOrder != order)
    {
      NotificationChain msgs = null;
      if (order != null)
        msgs = ((InternalEObject)order).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__ORDER, null, msgs);
      if (newOrder != null)
        msgs = ((InternalEObject)newOrder).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__ORDER, null, msgs);
      msgs = basicSetOrder(newOrder, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__ORDER, newOrder, newOrder));
  }

  /**
   * Returns the cluster-by clause or null.
   */
  public ClusterByClause getCluster()
  {
    return cluster;
  }

  /**
   * The swap is not checked against the other clause slots; any mix of them can be stored at once.
   */
  public NotificationChain basicSetCluster(ClusterByClause newCluster, NotificationChain msgs)
  {
    ClusterByClause oldCluster = cluster;
    cluster = newCluster;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__CLUSTER, oldCluster, newCluster);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Relinking here affects only the cluster slot; the other slots are untouched even if they hold
   * related clauses.
   */
  public void setCluster(ClusterByClause newCluster)
  {
    if (newCluster != cluster)
    {
      NotificationChain msgs = null;
      if (cluster != null)
        msgs = ((InternalEObject)cluster).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__CLUSTER, null, msgs);
      if (newCluster != null)
        msgs = ((InternalEObject)newCluster).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__CLUSTER, null, msgs);
      msgs = basicSetCluster(newCluster, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__CLUSTER, newCluster, newCluster));
  }

  /**
   * Returns the distribute-by clause or null.
   */
  public DistributeByClause getDistribute()
  {
    return distribute;
  }

  /**
   * Adds a SET notice under BODY__DISTRIBUTE to the chain, or starts a chain with it.
   */
  public NotificationChain basicSetDistribute(DistributeByClause newDistribute, NotificationChain msgs)
  {
    DistributeByClause oldDistribute = distribute;
    distribute = newDistribute;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__DISTRIBUTE, oldDistribute, newDistribute);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same steps as setInsert; a clause taken from another body leaves that body's distribute slot
   * null.
   */
  public void setDistribute(DistributeByClause newDistribute)
  {
    if (newDistribute != distribute)
    {
      NotificationChain msgs = null;
      if (distribute != null)
        msgs = ((InternalEObject)distribute).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__DISTRIBUTE, null, msgs);
      if (newDistribute != null)
        msgs = ((InternalEObject)newDistribute).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__DISTRIBUTE, null, msgs);
      msgs = basicSetDistribute(newDistribute, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__DISTRIBUTE, newDistribute, newDistribute));
  }

  /**
   * Returns the sort-by clause or null.
   */
  public SortByClause getSort()
  {
    return sort;
  }

  /**
   * Records the sort change; nothing is sent until the chain is dispatched.
   */
  public NotificationChain basicSetSort(SortByClause newSort, NotificationChain msgs)
  {
    SortByClause oldSort = sort;
    sort = newSort;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__SORT, oldSort, newSort);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Moves the sort-by clause into this body and notifies listeners once all links are updated.
   */
  public void setSort(SortByClause newSort)
  {
    if (newSort != sort)
    {
      NotificationChain msgs = null;
      if (sort != null)
        msgs = ((InternalEObject)sort).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__SORT, null, msgs);
      if (newSort != null)
        msgs = ((InternalEObject)newSort).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__SORT, null, msgs);
      msgs = basicSetSort(newSort, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__SORT, newSort, newSort));
  }

  /**
   * Returns the single stored window clause or null.
   */
  public WindowClause getWindow()
  {
    return window;
  }

  /**
   * Swaps the window field and records the change under BODY__WINDOW.
   */
  public NotificationChain basicSetWindow(WindowClause newWindow, NotificationChain msgs)
  {
    WindowClause oldWindow = window;
    window = newWindow;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__WINDOW, oldWindow, newWindow);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * A window clause taken from another parent is first removed there by the eInverseAdd call.
   */
  public void setWindow(WindowClause newWindow)
  {
    if (newWindow != window)
    {
      NotificationChain msgs = null;
      if (window != null)
        msgs = ((InternalEObject)window).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__WINDOW, null, msgs);
      if (newWindow != null)
        msgs = ((InternalEObject)newWindow).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__WINDOW, null, msgs);
      msgs = basicSetWindow(newWindow, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__WINDOW, newWindow, newWindow));
  }

  /**
   * Returns the LimitClause held in the liit slot; this slot and limit are separate fields of the
   * same type.
   */
  public LimitClause getLiit()
  {
    return liit;
  }

  /**
   * Records the change under BODY__LIIT, so listeners can tell it apart from changes to the limit
   * slot.
   */
  public NotificationChain basicSetLiit(LimitClause newLiit, NotificationChain msgs)
  {
    LimitClause oldLiit = liit;
    liit = newLiit;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__LIIT, oldLiit, newLiit);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Setting a LimitClause here that currently sits in this body's limit slot moves it: the add
   * step removes it from limit through eInverseRemove before storing it in liit.
   */
  public void setLiit(LimitClause newLiit)
  {
    if (newLiit != liit)
    {
      NotificationChain msgs = null;
      if (liit != null)
        msgs = ((InternalEObject)liit).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__LIIT, null, msgs);
      if (newLiit != null)
        msgs = ((InternalEObject)newLiit).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__LIIT, null, msgs);
      msgs = basicSetLiit(newLiit, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__LIIT, newLiit, newLiit));
  }

  /**
   * Returns the LimitClause held in the limit slot, independent of liit.
   */
  public LimitClause getLimit()
  {
    return limit;
  }

  /**
   * Records the change under BODY__LIMIT.
   */
  public NotificationChain basicSetLimit(LimitClause newLimit, NotificationChain msgs)
  {
    LimitClause oldLimit = limit;
    limit = newLimit;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__LIMIT, oldLimit, newLimit);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Follows the setInsert sequence using BODY__LIMIT as the containment slot.
   */
  public void setLimit(LimitClause newLimit)
  {
    if (newLimit != limit)
    {
      NotificationChain msgs = null;
      if (limit != null)
        msgs = ((InternalEObject)limit).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__LIMIT, null, msgs);
      if (newLimit != null)
        msgs = ((InternalEObject)newLimit).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - SparkSqlPackage.BODY__LIMIT, null, msgs);
      msgs = basicSetLimit(newLimit, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, SparkSqlPackage.BODY__LIMIT, newLimit, newLimit));
  }

  /**
   * Called when a child held here is being taken away, for example by being attached to another
   * container; it clears the matching slot without relinking the child again, since the child is
   * already changing its own parent.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    // Each case empties exactly one slot through its basicSet method, which also adds a
    // notification to the chain.
    switch (featureID)
    {
      case SparkSqlPackage.BODY__INSERT:
        return basicSetInsert(null, msgs);
      case SparkSqlPackage.BODY__SELECT:
        return basicSetSelect(null, msgs);
      case SparkSqlPackage.BODY__LATERAL_VIEW:
        return basicSetLateralView(null, msgs);
      case SparkSqlPackage.BODY__WHERE_CLAUSE:
        return basicSetWhereClause(null, msgs);
      case SparkSqlPackage.BODY__GROUP_BY_CLAUSE:
        return basicSetGroupByClause(null, msgs);
      case SparkSqlPackage.BODY__HAVING_CLAUSE:
        return basicSetHavingClause(null, msgs);
      case SparkSqlPackage.BODY__ORDER:
        return basicSetOrder(null, msgs);
      case SparkSqlPackage.BODY__CLUSTER:
        return basicSetCluster(null, msgs);
      case SparkSqlPackage.BODY__DISTRIBUTE:
        return basicSetDistribute(null, msgs);
      case SparkSqlPackage.BODY__SORT:
        return basicSetSort(null, msgs);
      case SparkSqlPackage.BODY__WINDOW:
        return basicSetWindow(null, msgs);
      case SparkSqlPackage.BODY__LIIT:
        return basicSetLiit(null, msgs);
      case SparkSqlPackage.BODY__LIMIT:
        return basicSetLimit(null, msgs);
    }
    // Feature IDs not handled above go to the base implementation.
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * Reflective read used by generic EMF code; resolve and coreType change nothing for these
   * features, which return the stored object as is.
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    // The cases call the getters instead of reading fields, so a subclass overriding a getter also
    // changes reflective reads.
    switch (featureID)
    {
      case SparkSqlPackage.BODY__INSERT:
        return getInsert();
      case SparkSqlPackage.BODY__SELECT:
        return getSelect();
      case SparkSqlPackage.BODY__LATERAL_VIEW:
        return getLateralView();
      case SparkSqlPackage.BODY__WHERE_CLAUSE:
        return getWhereClause();
      case SparkSqlPackage.BODY__GROUP_BY_CLAUSE:
        return getGroupByClause();
      case SparkSqlPackage.BODY__HAVING_CLAUSE:
        return getHavingClause();
      case SparkSqlPackage.BODY__ORDER:
        return getOrder();
      case SparkSqlPackage.BODY__CLUSTER:
        return getCluster();
      case SparkSqlPackage.BODY__DISTRIBUTE:
        return getDistribute();
      case SparkSqlPackage.BODY__SORT:
        return getSort();
      case SparkSqlPackage.BODY__WINDOW:
        return getWindow();
      case SparkSqlPackage.BODY__LIIT:
        return getLiit();
      case SparkSqlPackage.BODY__LIMIT:
        return getLimit();
    }
    // IDs outside this class's features are handled by the superclass.
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * Reflective write; each case goes through the typed setter, so containment links and
   * notifications behave exactly as in a direct call.
   */
  @Override
  public void eSet(int featureID, Object newValue)
  {
    // Each cast throws ClassCastException when newValue has the wrong type; liit and limit both
    // take a LimitClause. Null passes every cast and clears the slot.
    switch (featureID)
    {
      case SparkSqlPackage.BODY__INSERT:
        setInsert((InsertClause)newValue);
        return;
      case SparkSqlPackage.BODY__SELECT:
        setSelect((SelectClause)newValue);
        return;
      case SparkSqlPackage.BODY__LATERAL_VIEW:
        setLateralView((LateralView)newValue);
        return;
      case SparkSqlPackage.BODY__WHERE_CLAUSE:
        setWhereClause((WhereClause)newValue);
        return;
      case SparkSqlPackage.BODY__GROUP_BY_CLAUSE:
        setGroupByClause((GroupByClause)newValue);
        return;
      case SparkSqlPackage.BODY__HAVING_CLAUSE:
        setHavingClause((HavingClause)newValue);
        return;
      case SparkSqlPackage.BODY__ORDER:
        setOrder((OrderByClause)newValue);
        return;
      case SparkSqlPackage.BODY__CLUSTER:
        setCluster((ClusterByClause)newValue);
        return;
      case SparkSqlPackage.BODY__DISTRIBUTE:
        setDistribute((DistributeByClause)newValue);
        return;
      case SparkSqlPackage.BODY__SORT:
        setSort((SortByClause)newValue);
        return;
      case SparkSqlPackage.BODY__WINDOW:
        setWindow((WindowClause)newValue);
        return;
      case SparkSqlPackage.BODY__LIIT:
        setLiit((LimitClause)newValue);
        return;
      case SparkSqlPackage.BODY__LIMIT:
        setLimit((LimitClause)newValue);
        return;
    }
    // Unmatched feature IDs are passed to the superclass.
    super.eSet(featureID, newValue);
  }

  /**
   * Unsetting a slot is the same as setting it to null: the held child is detached and listeners
   * get a SET notification.
   */
  @Override
  public void eUnset(int featureID)
  {
    // The casts on null only pick the setter's parameter type; they cannot fail.
    switch (featureID)
    {
      case SparkSqlPackage.BODY__INSERT:
        setInsert((InsertClause)null);
        return;
      case SparkSqlPackage.BODY__SELECT:
        setSelect((SelectClause)null);
        return;
      case SparkSqlPackage.BODY__LATERAL_VIEW:
        setLateralView((LateralView)null);
        return;
      case SparkSqlPackage.BODY__WHERE_CLAUSE:
        setWhereClause((WhereClause)null);
        return;
      case SparkSqlPackage.BODY__GROUP_BY_CLAUSE:
        setGroupByClause((GroupByClause)null);
        return;
      case SparkSqlPackage.BODY__HAVING_CLAUSE:
        setHavingClause((HavingClause)null);
        return;
      case SparkSqlPackage.BODY__ORDER:
        setOrder((OrderByClause)null);
        return;
      case SparkSqlPackage.BODY__CLUSTER:
        setCluster((ClusterByClause)null);
        return;
      case SparkSqlPackage.BODY__DISTRIBUTE:
        setDistribute((DistributeByClause)null);
        return;
      case SparkSqlPackage.BODY__SORT:
        setSort((SortByClause)null);
        return;
      case SparkSqlPackage.BODY__WINDOW:
        setWindow((WindowClause)null);
        return;
      case SparkSqlPackage.BODY__LIIT:
        setLiit((LimitClause)null);
        return;
      case SparkSqlPackage.BODY__LIMIT:
        setLimit((LimitClause)null);
        return;
    }
    // Unmatched feature IDs are passed to the superclass.
    super.eUnset(featureID);
  }

  /**
   * A slot counts as set exactly when its field is non-null, so explicit null and never assigned
   * look the same to serialization and copying code.
   */
  @Override
  public boolean eIsSet(int featureID)
  {
    // Fields are read directly rather than through the getters, unlike eGet.
    switch (featureID)
    {
      case SparkSqlPackage.BODY__INSERT:
        return insert != null;
      case SparkSqlPackage.BODY__SELECT:
        return select != null;
      case SparkSqlPackage.BODY__LATERAL_VIEW:
        return lateralView != null;
      case SparkSqlPackage.BODY__WHERE_CLAUSE:
        return whereClause != null;
      case SparkSqlPackage.BODY__GROUP_BY_CLAUSE:
        return groupByClause != null;
      case SparkSqlPackage.BODY__HAVING_CLAUSE:
        return havingClause != null;
      case SparkSqlPackage.BODY__ORDER:
        return order != null;
      case SparkSqlPackage.BODY__CLUSTER:
        return cluster != null;
      case SparkSqlPackage.BODY__DISTRIBUTE:
        return distribute != null;
      case SparkSqlPackage.BODY__SORT:
        return sort != null;
      case SparkSqlPackage.BODY__WINDOW:
        return window != null;
      case SparkSqlPackage.BODY__LIIT:
        return liit != null;
      case SparkSqlPackage.BODY__LIMIT:
        return limit != null;
    }
    // Unmatched feature IDs are passed to the superclass.
    return super.eIsSet(featureID);
  }

} //BodyImpl
