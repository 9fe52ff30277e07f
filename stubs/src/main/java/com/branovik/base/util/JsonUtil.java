/*
 * Builds one shared Jackson ObjectMapper when the class loads and sends the read and write helpers
 * through it; createMapper returns a fresh mapper with the same settings on each call.
 */
package com.branovik.base.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's JSON helper: one shared ObjectMapper that ignores unknown properties
 * and reads and writes LocalDateTime as yyyy-MM-dd HH:mm:ss.
 */
public class JsonUtil {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final ObjectMapper MAPPER = createMapper();

    private JsonUtil() {
    }

    public static ObjectMapper createMapper() {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_TIME_PATTERN);
        JavaTimeModule timeModule = new JavaTimeModule();
        timeModule.addSerializer(LocalDateTime.class, new LocalDateTimeSerializer(formatter));
        timeModule.addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer(formatter));
        return new ObjectMapper()
                .registerModule(timeModule)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /**
     * The text of the key, or null when the key is missing or null.
     */
    public static String getString(JsonNode node, String key) {
        if (node == null) {
            return null;
        }
        JsonNode value = node.get(key);
        if (value == null || value.isNull() || value.isMissingNode()) {
            return null;
        }
        // Scalars give their text, so the number 5 gives 5; objects and arrays give their JSON
        // text.
        return value.isValueNode() ? value.asText() : value.toString();
    }

    /**
     * The text of the key, or the default when the key is missing or empty.
     */
    public static String getString(JsonNode node, String key, String defaultValue) {
        String value = getString(node, key);
        return StringUtil.isEmpty(value) ? defaultValue : value;
    }

    public static <T> T toBean(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    public static <T> T toBean(JsonNode json, Class<T> clazz) throws IOException {
        return MAPPER.treeToValue(json, clazz);
    }

    public static String toJson(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    /**
     * As toJson, without a checked exception.
     */
    public static String toJsonString(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A String is parsed as JSON text.
     */
    public static JsonNode toJsonNode(String json) throws IOException {
        return MAPPER.readTree(json);
    }

    /**
     * Any other object is converted to its tree.
     */
    public static JsonNode toJsonNode(Object obj) throws IOException {
        // A String is parsed rather than wrapped as a text node, so "{}" gives an empty object.
        if (obj instanceof String) {
            return toJsonNode((String) obj);
        }
        return MAPPER.valueToTree(obj);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> arrayToList(ArrayNode array) throws IOException {
        List<T> list = new ArrayList<>();
        if (array != null) {
            array.forEach(node -> list.add((T) node));
        }
        return list;
    }
}
