/*
 * Keeps one string map per thread under the keys "tenant", "userid", "account" and "name". A
 * getter returns null until its setter has run on the same thread. remove() drops the thread's
 * whole map, so the next use on that thread starts from an empty one.
 */
package com.github.braletia.core.context;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 当前线程的请求上下文（租户、用户、账号、姓名）
 *
 **/
public class BaseContextHolder {

    /**
     * withInitial creates a new HashMap on a thread's first get, so the getters never meet a null
     * map.
     */
    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    private BaseContextHolder() {
    }

    public static String getTenant() {
        return CONTEXT.get().get("tenant");
    }

    public static void setTenant(String tenant) {
        CONTEXT.get().put("tenant", tenant);
    }

    public static String getUserId() {
        return CONTEXT.get().get("userid");
    }

    public static void setUserId(String userId) {
        CONTEXT.get().put("userid", userId);
    }

    public static String getAccount() {
        return CONTEXT.get().get("account");
    }

    public static void setAccount(String account) {
        CONTEXT.get().put("account", account);
    }

    public static String getName() {
        return CONTEXT.get().get("name");
    }

    public static void setName(String name) {
        CONTEXT.get().put("name", name);
    }

    /**
     * Threads that serve one request after another must call this, or the values of one request
     * stay visible to the next.
     */
    public static void remove() {
        CONTEXT.remove();
    }
}
