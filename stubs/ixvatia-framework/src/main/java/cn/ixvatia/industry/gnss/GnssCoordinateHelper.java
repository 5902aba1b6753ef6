/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.industry.gnss;

/** Geodesy on WGS-84 coordinates in degrees. */
public class GnssCoordinateHelper {

    /** Mean radius of the earth in metres. */
    private static final double EarthRadius = 6371008.8;

    /** Great-circle distance in metres between two points, by the haversine formula. */
    public static double distanceHaversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EarthRadius * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
