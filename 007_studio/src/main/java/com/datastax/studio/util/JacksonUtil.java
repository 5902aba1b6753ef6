package com.datastax.studio.util;

import com.datastax.studio.util.graphson.GraphSONMapper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JacksonUtil {

  /** Jackson object mapper that is able to serialize/deserialize graph elements. */
  public static final ObjectMapper JSON_MAPPER =
      GraphSONMapper.build().create().createMapper();

  private static final Logger logger = LoggerFactory.getLogger(JacksonUtil.class);

  static {

    // register modules
    JSON_MAPPER.registerModule(new Jdk8Module());
    // Together with the disabled timestamp feature, java.time values are written as ISO-8601
    // strings, not epoch numbers.
    JSON_MAPPER.registerModule(new JavaTimeModule());

    // disable timestamp dates format
    JSON_MAPPER.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    // register custom serializer
    SimpleModule module = new SimpleModule();
    // The modifier swaps in ResultSerializer for Result beans. It must be registered before
    // JSON_MAPPER is first used.
    module.setSerializerModifier(new ResultSerializerModifier());
    JSON_MAPPER.registerModule(module);
  }

  /**
   * Update a target instance with keys/values of a patch JSON String.
   *
   * <p>NOTE: This method uses Jackson's update feature ("merging-updates" pattern).
   *
   * @param json patch as JSON
   * @param currentVersion instance to be updated
   * @param <T> generic type
   * @return same instance
   */
  public static <T> T overlayJson(String json, T currentVersion) {
    // A null or empty patch leaves the instance untouched.
    if (StringUtils.isEmpty(json)) {
      return currentVersion;
    }
    try {
      // The given instance itself is mutated and returned, not a copy.
      return (T) JSON_MAPPER.readerForUpdating(currentVersion).readValue(json);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

}
