/*
 * Process-wide static holder of the session. AuthService fills it in two steps: start with the
 * token, shop id and user, then setShop with the shop's name, address and email. clear() resets
 * all six fields to null. The GUI tests call it after each test because the statics outlive the
 * application.
 */
package sn.quincaillerie.quincaillerie_desktop.utils;

import sn.quincaillerie.quincaillerie_desktop.model.User;

/**
 * The logged-in session: the back end's token, the user and the shop he works for. Filled by the
 * login screen.
 */
public class SessionManager {
    private static String token;
    private static String shopId;
    private static String shopName;
    private static String shopAddress;
    private static String shopEmail;
    private static User currentUser;

    public static void start(String token, String shopId, User user) {
        SessionManager.token = token;
        SessionManager.shopId = shopId;
        SessionManager.currentUser = user;
    }

    /**
     * Kept apart from start() because these values come from a second request, which is made with
     * the shop id start() has just stored.
     */
    public static void setShop(String name, String address, String email) {
        shopName = name;
        shopAddress = address;
        shopEmail = email;
    }

    /**
     * Reuses both setters with nulls, so after it every getter returns null until the next login.
     */
    public static void clear() {
        start(null, null, null);
        setShop(null, null, null);
    }

    public static String getToken() { return token; }
    public static String getShopId() { return shopId; }
    public static String getShopName() { return shopName; }
    public static String getShopAddress() { return shopAddress; }
    public static String getShopEmail() { return shopEmail; }
    public static User getCurrentUser() { return currentUser; }
}
