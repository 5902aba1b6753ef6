// Stand-in for the vendor driver's geometry LineString: read from Well-Known Binary, shown as Well-Known Text.
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;
import java.util.List;

public class LineString {
    private final List<Point> points;

    private LineString(List<Point> points) {
        this.points = points;
    }

    public static LineString fromWellKnownBinary(ByteBuffer wkb) {
        return new LineString(Wkb.points(Wkb.open(wkb, 2)));
    }

    @Override
    public String toString() {
        return "LINESTRING " + Wkb.text(points);
    }
}
