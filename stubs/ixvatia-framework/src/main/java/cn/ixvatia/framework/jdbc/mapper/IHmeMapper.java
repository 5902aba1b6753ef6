/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.mapper;

import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * The generic statements of a mapper of entity T, built by HmeSqlProvider from T's @HmeTable and
 * fields; values always go in as parameters. Column names given here are plain identifiers.
 * Orders given as column names are ascending.
 */
public interface IHmeMapper<T> {

    /** The row with this key, or null. */
    @SelectProvider(type = HmeSqlProvider.class, method = "find")
    T find(@Param("id") Object id);

    /** The first row where column = value, or null. */
    @SelectProvider(type = HmeSqlProvider.class, method = "findByColumn")
    T findByColumn(@Param("column") String column, @Param("value") Object value);

    @SelectProvider(type = HmeSqlProvider.class, method = "listByColumn")
    List<T> listByColumn(@Param("column") String column, @Param("value") Object value, @Param("orders") String... orders);

    @SelectProvider(type = HmeSqlProvider.class, method = "listByColumn")
    List<T> listByColumnWithOrder(@Param("column") String column, @Param("value") Object value,
                                  @Param("orders") OrderBy... orders);

    @SelectProvider(type = HmeSqlProvider.class, method = "list")
    List<T> list(@Param("query") SqlQuery query);

    @SelectProvider(type = HmeSqlProvider.class, method = "all")
    List<T> all(@Param("orders") String... orders);

    @SelectProvider(type = HmeSqlProvider.class, method = "all")
    List<T> allByOrder(@Param("orders") OrderBy... orders);

    /** The rows of the given SQL as entities; each ? takes the next of params. */
    @SelectProvider(type = HmeSqlProvider.class, method = "bySql")
    List<T> listBySql(@Param("sql") String sql, @Param("params") Object... params);

    /** The rows of the given SQL as maps from column label to value; each ? takes the next of params. */
    @SelectProvider(type = HmeSqlProvider.class, method = "bySql")
    List<Map<String, Object>> mapBySql(@Param("sql") String sql, @Param("params") Object... params);

    /** A page of the entities matching all the queries (see Pageable.of for group, start and limit). */
    @SelectProvider(type = HmeSqlProvider.class, method = "page")
    Pageable page(@Param("page_group") Integer group, @Param("page_start") Integer start,
                  @Param("page_limit") Integer limit, @Param("queries") SqlQuery... queries);

    /** A page of the rows of the given SQL, as maps from column label to value. */
    @SelectProvider(type = HmeSqlProvider.class, method = "bySql")
    Pageable pageBySql(@Param("page_group") Integer group, @Param("page_start") Integer start,
                       @Param("page_limit") Integer limit, @Param("sql") String sql);

    /** The number of rows matching all the conditions. */
    @SelectProvider(type = HmeSqlProvider.class, method = "count")
    Integer count(@Param("conditions") SqlCondition... conditions);

    /** Inserts the non-null fields and writes the generated key into tsy_id. */
    @InsertProvider(type = HmeSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "tsy_id")
    int insert(T entity);

    /** Updates the non-null fields of the row with the entity's key. */
    @UpdateProvider(type = HmeSqlProvider.class, method = "update")
    int update(T entity);

    @DeleteProvider(type = HmeSqlProvider.class, method = "delete")
    int delete(@Param("id") Object id);

    @DeleteProvider(type = HmeSqlProvider.class, method = "deleteByColumn")
    int deleteByColumn(@Param("column") String column, @Param("value") Object value);

    /** Deletes the rows matching all the conditions (at least one). */
    @DeleteProvider(type = HmeSqlProvider.class, method = "deleteByCondition")
    int deleteByCondition(@Param("conditions") SqlCondition... conditions);

    /** Deletes the rows where column = value from the table of another entity. */
    @DeleteProvider(type = HmeSqlProvider.class, method = "deleteByColumn")
    int deleteOtherByColumn(@Param("entity") Class<?> entity, @Param("column") String column,
                            @Param("value") Object value);
}
