/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.mapper;

import cn.ixvatia.framework.jdbc.entity.Pageable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.property.PropertyTokenizer;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * Paging of every mapper statement whose method returns Pageable (IHmeMapper.page, pageBySql and
 * the apps' own *WithPage statements). It reads the page_group, page_start and page_limit
 * parameters, counts the statement's rows and fetches one page with LIMIT, and answers with the
 * Pageable. The rows are of the statement's result type; a statement whose result type is
 * Pageable itself gives the mapper's entity for page and maps for the others.
 */
@Intercepts(@Signature(type = Executor.class, method = "query",
        args = { MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class }))
public class HmePageInterceptor implements Interceptor {

    private final Map<String, Optional<Method>> pageMethods = new ConcurrentHashMap<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        Method method = pageMethods.computeIfAbsent(ms.getId(), HmePageInterceptor::pageMethod).orElse(null);
        if (method == null) {
            return invocation.proceed();
        }
        Object param = args[1];
        Executor executor = (Executor) invocation.getTarget();
        Pageable page = Pageable.of(intParam(param, "page_group"), intParam(param, "page_start"),
                intParam(param, "page_limit"));

        BoundSql bound = ms.getBoundSql(param);
        String sql = bound.getSql().trim();
        while (sql.endsWith(";")) {
            sql = sql.substring(0, sql.length() - 1).trim();
        }

        MappedStatement countMs = copy(ms, ms.getId() + "!count", Long.class);
        BoundSql countSql = copy(ms, bound, "select count(1) from (" + sql + ") hme_page", param);
        List<Object> count = executor.query(countMs, param, RowBounds.DEFAULT, null,
                executor.createCacheKey(countMs, param, RowBounds.DEFAULT, countSql), countSql);
        page.setTotal(count.isEmpty() || count.get(0) == null ? 0 : ((Number) count.get(0)).longValue());

        MappedStatement rowMs = ms;
        if (ms.getResultMaps().size() == 1 && ms.getResultMaps().get(0).getType() == Pageable.class) {
            Class<?> row = "page".equals(method.getName())
                    ? HmeSqlProvider.entityType(Resources.classForName(ms.getId().substring(0, ms.getId().lastIndexOf('.'))))
                    : Map.class;
            rowMs = copy(ms, ms.getId() + "!rows", row);
        }
        BoundSql rowSql;
        if (page.getLimit() > 0) {
            rowSql = copy(ms, bound, sql + " limit ?, ?", param);
            rowSql.getParameterMappings().add(
                    new ParameterMapping.Builder(ms.getConfiguration(), "hme_page_start", Integer.class).build());
            rowSql.getParameterMappings().add(
                    new ParameterMapping.Builder(ms.getConfiguration(), "hme_page_limit", Integer.class).build());
            rowSql.setAdditionalParameter("hme_page_start", page.getStart());
            rowSql.setAdditionalParameter("hme_page_limit", page.getLimit());
        } else {
            rowSql = copy(ms, bound, sql, param);
        }
        List<Object> rows = executor.query(rowMs, param, RowBounds.DEFAULT, (ResultHandler<?>) args[3],
                executor.createCacheKey(rowMs, param, RowBounds.DEFAULT, rowSql), rowSql);
        page.setRows(rows);

        List<Object> answer = new ArrayList<>();
        answer.add(page);
        return answer;
    }

    /** The method of the mapper statement id when it returns Pageable. */
    private static Optional<Method> pageMethod(String id) {
        int dot = id.lastIndexOf('.');
        if (dot < 0) {
            return Optional.empty();
        }
        try {
            Class<?> type = Resources.classForName(id.substring(0, dot));
            for (Method m : type.getMethods()) {
                if (m.getName().equals(id.substring(dot + 1)) && m.getReturnType() == Pageable.class) {
                    return Optional.of(m);
                }
            }
        } catch (ClassNotFoundException e) {
            // not a mapper interface's statement
        }
        return Optional.empty();
    }

    private static Integer intParam(Object param, String name) {
        Object value = param instanceof Map && ((Map<?, ?>) param).containsKey(name) ? ((Map<?, ?>) param).get(name) : null;
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    /** The statement's bound SQL with other text, keeping its parameters. */
    private static BoundSql copy(MappedStatement ms, BoundSql bound, String sql, Object param) {
        BoundSql b = new BoundSql(ms.getConfiguration(), sql, new ArrayList<>(bound.getParameterMappings()), param);
        for (ParameterMapping m : bound.getParameterMappings()) {
            String name = new PropertyTokenizer(m.getProperty()).getName();
            if (bound.hasAdditionalParameter(name)) {
                b.setAdditionalParameter(name, bound.getAdditionalParameter(name));
            }
        }
        return b;
    }

    /** The statement under another id with rows of the given type. */
    private static MappedStatement copy(MappedStatement ms, String id, Class<?> type) {
        ResultMap map = new ResultMap.Builder(ms.getConfiguration(), id + "-Inline", type, Collections.emptyList()).build();
        return new MappedStatement.Builder(ms.getConfiguration(), id, ms.getSqlSource(), ms.getSqlCommandType())
                .resource(ms.getResource()).statementType(ms.getStatementType()).timeout(ms.getTimeout())
                .fetchSize(ms.getFetchSize()).parameterMap(ms.getParameterMap()).resultSetType(ms.getResultSetType())
                .resultMaps(Collections.singletonList(map)).build();
    }
}
