// Stand-in for the vendor driver's geometry Point: read from Well-Known Binary, shown as Well-Known Text.
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;

public class Point {
    private final double x;
    private final double y;

    Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static Point fromWellKnownBinary(ByteBuffer wkb) {
        ByteBuffer buffer = Wkb.open(wkb, 1);
        return new Point(buffer.getDouble(), buffer.getDouble());
    }

    String coordinates() {
        return Wkb.text(x) + " " + Wkb.text(y);
    }

    @Override
    public String toString() {
        return "POINT (" + coordinates() + ")";
    }
}
