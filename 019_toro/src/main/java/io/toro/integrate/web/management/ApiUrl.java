/*
 * Path constants for the management API controllers. Most are built from BASE, and ENDPOINT and
 * INVOCABLE nest a {packageName} template variable under PACKAGE. ACCESS is written out in full
 * but equals BASE plus "/access-control".
 */
package io.toro.integrate.web.management;

public interface ApiUrl {
    String BASE = "/esbapi";
    String ACCESS = "/esbapi/access-control";
    String PACKAGE = ApiUrl.BASE + "/packages";
    String BROKER = ApiUrl.BASE + "/broker";
    String DATABASE = ApiUrl.BASE + "/databases";
    String ENDPOINT = PACKAGE + "/{packageName}/endpoints";
    String FILE_SYSTEM = ApiUrl.BASE + "/file-system";
    String INVOCABLE = PACKAGE + "/{packageName}/service-groups";
    String MARKET = ApiUrl.BASE + "/marketplace";
    String PROPERTY = ApiUrl.BASE + "/properties";
    String REPORT = ApiUrl.BASE + "/reports";
    String SESSION = ApiUrl.BASE + "/sessions";
    String SYSTEM = ApiUrl.BASE + "/system";
    String TRACKER = ApiUrl.BASE + "/tracker";
    String MONITOR = ApiUrl.BASE + "/monitor";
    /**
     * Unlike the others, this value has no leading slash and is not built from BASE.
     */
    String REST = "rest";
    String MAPPINGS = ApiUrl.BASE + "/mappings";
}
