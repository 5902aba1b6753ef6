// Part of the stand-in for the vendor's Spark SQL JDBC driver (com.brameto.spark.*): the Hive JDBC driver
// does not support Statement.closeOnCompletion(), which the notebook server (007) calls on the statement
// whose result set it hands on. This wraps a Hive connection so that its statements support it: once
// asked, a statement closes when its result set is closed.
package com.brameto.spark.spark.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

final class CloseOnCompletion {

    private CloseOnCompletion() {
    }

    static Connection connection(Connection hive) {
        return proxy(Connection.class, (proxy, method, args) -> {
            Object answer = call(hive, method, args);
            return method.getName().equals("createStatement") ? statement((Statement) answer) : answer;
        });
    }

    private static Statement statement(Statement hive) {
        boolean[] closeOnCompletion = new boolean[1];
        Statement[] statement = new Statement[1];
        statement[0] = proxy(Statement.class, (proxy, method, args) -> {
            switch (method.getName()) {
            case "closeOnCompletion":
                closeOnCompletion[0] = true;
                return null;
            case "isCloseOnCompletion":
                return closeOnCompletion[0];
            default:
                Object answer = call(hive, method, args);
                return answer instanceof ResultSet ? resultSet((ResultSet) answer, statement[0], closeOnCompletion) : answer;
            }
        });
        return statement[0];
    }

    private static ResultSet resultSet(ResultSet hive, Statement statement, boolean[] closeOnCompletion) {
        return proxy(ResultSet.class, (proxy, method, args) -> {
            switch (method.getName()) {
            case "getStatement":
                return statement;
            case "close":
                hive.close();
                if (closeOnCompletion[0]) {
                    statement.close();
                }
                return null;
            default:
                return call(hive, method, args);
            }
        });
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
