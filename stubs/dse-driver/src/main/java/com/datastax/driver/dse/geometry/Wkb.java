// Part of the stand-in for the vendor driver's geometry types (Point, LineString, Polygon): reads their Well-Known
// Binary form (byte order, type code, coordinates as doubles) and writes the Well-Known Text form.
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class Wkb {
    private Wkb() {
    }

    /** The buffer positioned after the header, which must name the given geometry type (1, 2 or 3). */
    static ByteBuffer open(ByteBuffer wkb, int type) {
        ByteBuffer buffer = wkb.duplicate();
        buffer.order(buffer.get() == 0 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        int actual = buffer.getInt();
        if (actual != type)
            throw new IllegalArgumentException("Geometry type " + actual + " where " + type + " was expected");
        return buffer;
    }

    /** A count, then that many points. */
    static List<Point> points(ByteBuffer buffer) {
        int count = buffer.getInt();
        List<Point> points = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            points.add(new Point(buffer.getDouble(), buffer.getDouble()));
        return points;
    }

    /** "(x1 y1, x2 y2, ...)" */
    static String text(List<Point> points) {
        return points.stream().map(Point::coordinates).collect(Collectors.joining(", ", "(", ")"));
    }

    /** Whole numbers without a fraction, as in "POINT (1 2.5)". */
    static String text(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value) ? Long.toString((long) value) : Double.toString(value);
    }
}
