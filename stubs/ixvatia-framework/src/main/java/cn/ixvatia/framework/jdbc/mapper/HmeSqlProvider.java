/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.mapper;

import cn.ixvatia.framework.jdbc.core.HmeTable;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.ixvatia.framework.jdbc.entity.SqlConditionType;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.ibatis.builder.annotation.ProviderContext;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * Builds the SQL of IHmeMapper's statements from the entity's @HmeTable (or class name) and its
 * fields. Values are always bound as #{} parameters; column names must be plain identifiers.
 */
public class HmeSqlProvider {

    private static final Pattern Identifier = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");
    private static final Map<Class<?>, Table> Tables = new ConcurrentHashMap<>();

    /** Table name, key column, key property and column fields of an entity class. */
    static final class Table {
        final String name;
        final String key;
        final String keyProperty;
        final List<String> fields = new ArrayList<>();

        Table(Class<?> type) {
            HmeTable t = type.getAnnotation(HmeTable.class);
            name = t != null && !t.name().isEmpty() ? t.name().toLowerCase() : snake(type.getSimpleName());
            key = t != null && !t.key().isEmpty() ? t.key().toLowerCase() : "tsy_id";
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        fields.add(f.getName());
                    }
                }
            }
            keyProperty = fields.stream().filter(key::equalsIgnoreCase).findFirst().orElse(key);
        }

        private static String snake(String name) {
            return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        }
    }

    /** The entity T of a mapper interface that extends IHmeMapper&lt;T&gt;, or null. */
    public static Class<?> entityType(Class<?> mapperType) {
        for (Type t : mapperType.getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IHmeMapper.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
            Class<?> raw = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : (Class<?>) t;
            Class<?> found = entityType(raw);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Table table(Class<?> entity) {
        if (entity == null) {
            throw new IllegalStateException("The mapper does not name its entity as IHmeMapper<T>");
        }
        return Tables.computeIfAbsent(entity, Table::new);
    }

    private static Table table(ProviderContext context) {
        return table(entityType(context.getMapperType()));
    }

    static String column(String name) {
        if (name == null || !Identifier.matcher(name.trim()).matches()) {
            throw new IllegalArgumentException("Not a column name: " + name);
        }
        return name.trim();
    }

    public String find(Map<String, Object> p, ProviderContext context) {
        Table t = table(context);
        return "select * from " + t.name + " where " + t.key + " = #{id}";
    }

    public String findByColumn(Map<String, Object> p, ProviderContext context) {
        return "select * from " + table(context).name + " where " + equal(p, "column", "value") + " limit 1";
    }

    public String listByColumn(Map<String, Object> p, ProviderContext context) {
        return "select * from " + table(context).name + " where " + equal(p, "column", "value")
                + orderBy((Object[]) p.get("orders"));
    }

    public String list(Map<String, Object> p, ProviderContext context) {
        SqlQuery q = (SqlQuery) p.get("query");
        StringJoiner where = new StringJoiner(" and ", " where ", "").setEmptyValue("");
        query(q, "query", where);
        return "select * from " + table(context).name + where + orderBy(q == null ? null : q.getOrders().toArray());
    }

    public String all(Map<String, Object> p, ProviderContext context) {
        return "select * from " + table(context).name + orderBy((Object[]) p.get("orders"));
    }

    /** The caller's SQL with each ? outside quotes bound to the next of params. */
    public String bySql(Map<String, Object> p) {
        String sql = (String) p.get("sql");
        if (!p.containsKey("params")) {
            return sql;
        }
        StringBuilder sb = new StringBuilder();
        char quote = 0;
        int n = 0;
        for (char c : sql.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
                sb.append(c);
            } else if (c == '\'' || c == '"' || c == '`') {
                quote = c;
                sb.append(c);
            } else if (c == '?') {
                sb.append("#{params[").append(n++).append("]}");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String page(Map<String, Object> p, ProviderContext context) {
        SqlQuery[] queries = (SqlQuery[]) p.get("queries");
        StringJoiner where = new StringJoiner(" and ", " where ", "").setEmptyValue("");
        List<Object> orders = new ArrayList<>();
        for (int i = 0; queries != null && i < queries.length; i++) {
            query(queries[i], "queries[" + i + "]", where);
            if (queries[i] != null) {
                orders.addAll(queries[i].getOrders());
            }
        }
        return "select * from " + table(context).name + where + orderBy(orders.toArray());
    }

    public String count(Map<String, Object> p, ProviderContext context) {
        StringJoiner where = new StringJoiner(" and ", " where ", "").setEmptyValue("");
        conditions((SqlCondition[]) p.get("conditions"), "conditions", where);
        return "select count(1) from " + table(context).name + where;
    }

    public String insert(Object entity, ProviderContext context) {
        Table t = table(context);
        MetaObject meta = SystemMetaObject.forObject(entity);
        StringJoiner columns = new StringJoiner(", ", " (", ")");
        StringJoiner values = new StringJoiner(", ", " values (", ")");
        for (String f : t.fields) {
            if (meta.getValue(f) != null) {
                columns.add(f);
                values.add("#{" + f + "}");
            }
        }
        return "insert into " + t.name + columns + values;
    }

    public String update(Object entity, ProviderContext context) {
        Table t = table(context);
        MetaObject meta = SystemMetaObject.forObject(entity);
        StringJoiner set = new StringJoiner(", ", " set ", "").setEmptyValue(" set " + t.key + " = " + t.key);
        for (String f : t.fields) {
            if (!f.equals(t.keyProperty) && meta.getValue(f) != null) {
                set.add(f + " = #{" + f + "}");
            }
        }
        return "update " + t.name + set + " where " + t.key + " = #{" + t.keyProperty + "}";
    }

    public String delete(Map<String, Object> p, ProviderContext context) {
        Table t = table(context);
        return "delete from " + t.name + " where " + t.key + " = #{id}";
    }

    /** deleteByColumn, or deleteOtherByColumn when the entity is given. */
    public String deleteByColumn(Map<String, Object> p, ProviderContext context) {
        Table t = p.containsKey("entity") ? table((Class<?>) p.get("entity")) : table(context);
        return "delete from " + t.name + " where " + equal(p, "column", "value");
    }

    public String deleteByCondition(Map<String, Object> p, ProviderContext context) {
        SqlCondition[] conditions = (SqlCondition[]) p.get("conditions");
        if (conditions == null || conditions.length == 0) {
            throw new IllegalArgumentException("deleteByCondition needs at least one condition");
        }
        StringJoiner where = new StringJoiner(" and ", " where ", "");
        conditions(conditions, "conditions", where);
        return "delete from " + table(context).name + where;
    }

    private static String equal(Map<String, Object> p, String column, String value) {
        return condition(SqlCondition.of((String) p.get(column), p.get(value)), value);
    }

    private static void conditions(SqlCondition[] conditions, String path, StringJoiner where) {
        for (int i = 0; conditions != null && i < conditions.length; i++) {
            where.add(condition(conditions[i], path + "[" + i + "].value"));
        }
    }

    private static void query(SqlQuery q, String path, StringJoiner where) {
        if (q == null) {
            return;
        }
        List<SqlCondition> list = q.getConditions();
        for (int i = 0; i < list.size(); i++) {
            where.add(condition(list.get(i), path + ".conditions[" + i + "].value"));
        }
        if (q.getSearch() != null && q.getSearchColumns().length > 0) {
            StringJoiner any = new StringJoiner(" or ", "(", ")");
            for (String c : q.getSearchColumns()) {
                any.add(column(c) + " like concat('%', #{" + path + ".search}, '%')");
            }
            where.add(any.toString());
        }
    }

    /** column op #{path}; a null value with EQ gives IS NULL. */
    private static String condition(SqlCondition c, String path) {
        String col = column(c.getColumn());
        if (c.getValue() == null && c.getType() == SqlConditionType.EQ) {
            return col + " is null";
        }
        if (c.getType() == SqlConditionType.LIKE) {
            return col + " like concat('%', #{" + path + "}, '%')";
        }
        return col + " " + c.getType().getOperator() + " #{" + path + "}";
    }

    /** ORDER BY of column names (ascending) or OrderBy values; "" for none. */
    private static String orderBy(Object[] orders) {
        StringJoiner sj = new StringJoiner(", ", " order by ", "").setEmptyValue("");
        for (int i = 0; orders != null && i < orders.length; i++) {
            Object o = orders[i];
            if (o instanceof OrderBy) {
                sj.add(column(((OrderBy) o).getColumn()) + " " + ((OrderBy) o).getType().name());
            } else if (o != null) {
                sj.add(column(o.toString()));
            }
        }
        return sj.toString();
    }
}
