/*
 * Converts between objects and text with one shared Jackson ObjectMapper: null and strings pass
 * through unchanged in both directions, and other values become JSON. getBeanList reads a JSON
 * array into a mutable list and getMap reads a JSON object into a HashMap with typed keys and
 * values, and every write or parse failure is rethrown as IllegalArgumentException.
 */
package com.torritro.bwp.service.startflow.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报文序列化工具。传输规则：字符串按原文传递，其余对象按JSON传递，null仍为null。
 */
public class SerializeUtils {

    /**
     * Unknown JSON properties are ignored instead of failing, so a reader class with fewer fields
     * than the writer's still parses.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String serialize(Object value) {
        if (value == null || value instanceof String) {
            return (String) value;
        }
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot serialize " + value.getClass().getName(), e);
        }
    }

    /**
     * For String.class the text itself is the value and comes back unchanged.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unserialize(String text, Class<T> clazz) {
        // No JSON parsing happens for String, so a quoted JSON string such as "a" comes back with
        // its quotes kept.
        if (text == null || clazz == String.class) {
            return (T) text;
        }
        try {
            return MAPPER.readValue(text, clazz);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + clazz.getName() + " from " + text, e);
        }
    }

    public static <T> List<T> getBeanList(String text, Class<T[]> clazz) {
        T[] beans = unserialize(text, clazz);
        // Copies into an ArrayList because Arrays.asList is fixed-size; null text or a JSON null
        // gives null, not an empty list.
        return beans == null ? null : new ArrayList<T>(Arrays.asList(beans));
    }

    public static <K, V> Map<K, V> getMap(String text, Class<K> keyClass, Class<V> valueClass) {
        if (text == null) {
            return null;
        }
        try {
            return MAPPER.readValue(text, MAPPER.getTypeFactory().constructMapType(HashMap.class, keyClass, valueClass));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read a map from " + text, e);
        }
    }
}
