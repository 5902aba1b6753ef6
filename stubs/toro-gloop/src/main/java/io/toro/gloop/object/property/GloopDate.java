// Stand-in for io.toro.gloop.object.property.GloopDate of the maker's gloop library (not served): a
// gloop property holding dates; text is read as an ISO-8601 instant or date, numbers as epoch ms.
package io.toro.gloop.object.property;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

public class GloopDate extends GloopObject {
    public GloopDate() {
    }

    public GloopDate(String name) {
        super(name);
    }

    public GloopDate(String name, Object value) {
        super(name);
        setValue(value);
    }

    @Override
    public Class<?> getTypeClass() {
        return Date.class;
    }

    @Override
    protected Object convert(Object value) {
        if (value instanceof Date) {
            return value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        try {
            return Date.from(OffsetDateTime.parse(text).toInstant());
        } catch (DateTimeParseException notOffset) {
            try {
                return Date.from(Instant.parse(text));
            } catch (DateTimeParseException notInstant) {
                return Date.from(LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant());
            }
        }
    }
}
