// Stand-in for the vendor driver's geometry Polygon: read from Well-Known Binary (its rings, the outer one first),
// shown as Well-Known Text.
package com.datastax.driver.dse.geometry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Polygon {
    private final List<List<Point>> rings;

    private Polygon(List<List<Point>> rings) {
        this.rings = rings;
    }

    public static Polygon fromWellKnownBinary(ByteBuffer wkb) {
        ByteBuffer buffer = Wkb.open(wkb, 3);
        int count = buffer.getInt();
        List<List<Point>> rings = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            rings.add(Wkb.points(buffer));
        return new Polygon(rings);
    }

    @Override
    public String toString() {
        return "POLYGON " + rings.stream().map(Wkb::text).collect(Collectors.joining(", ", "(", ")"));
    }
}
