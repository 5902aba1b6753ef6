/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.lang;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.time.LocalDate;
import java.time.LocalDateTime;

import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;

/** JSON through Gson. */
public class HmeGsonHelper {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class,
                    (JsonSerializer<LocalDateTime>) (v, t, c) -> new JsonPrimitive(HmeLocalDateHelper.format(v)))
            .registerTypeAdapter(LocalDate.class,
                    (JsonSerializer<LocalDate>) (v, t, c) -> new JsonPrimitive(HmeLocalDateHelper.format(v)))
            .create();

    public static String fromObject(Object value) {
        return GSON.toJson(value);
    }
}
