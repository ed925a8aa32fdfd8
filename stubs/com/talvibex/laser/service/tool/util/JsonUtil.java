/*
 * Stand-in for the platform library's JSON binder (com.talvibex.laser.service), which is not to be
 * had; hands on to Jackson. Unknown properties are ignored when reading.
 */
package com.talvibex.laser.service.tool.util;

import java.io.IOException;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

	private static final JsonUtil NORMAL = new JsonUtil(JsonInclude.Include.ALWAYS);

	private static final JsonUtil NON_NULL = new JsonUtil(JsonInclude.Include.NON_NULL);

	private final ObjectMapper mapper = new ObjectMapper();

	private JsonUtil(JsonInclude.Include include) {
		mapper.setSerializationInclusion(include);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/** Writes every property, null ones included. */
	public static JsonUtil buildNormalBinder() {
		return NORMAL;
	}

	/** Leaves null properties out. */
	public static JsonUtil buildNonNullBinder() {
		return NON_NULL;
	}

	/** The JSON text, typed as the caller's target (callers store it in maps of any value type). */
	@SuppressWarnings("unchecked")
	public <T> T toJson(Object object) {
		try {
			return (T) mapper.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Null or blank text gives null. */
	public <T> T getJsonToObject(String json, Class<T> clazz) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Null or blank text gives null. */
	public <T> List<T> getJsonToList(String json, Class<T> clazz) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
