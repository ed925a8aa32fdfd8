/*
 * Stand-in for the platform library's distributed cache client (com.talvibex.laser.service), which
 * is not to be had. The maps are held in memory, loaded once from the "maps" object of the JSON
 * data file named by the setting laser.data.file: {"maps": {"mapName": {"key": value}}}. A value
 * that is not text is held as its JSON text.
 */
package com.talvibex.laser.service.suppercore.cache.dis;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SupDisUtil {

	public static final String DATA_FILE_KEY = "laser.data.file";

	private static Map<String, Map<String, String>> maps;

	/** The value held under key in the named map; null when either is absent. */
	public static String getMap(String map, String key) {
		Map<String, String> values = loadMaps().get(map);
		return null == values || null == key ? null : values.get(key);
	}

	private static synchronized Map<String, Map<String, String>> loadMaps() {
		if (null != maps) {
			return maps;
		}
		maps = new HashMap<String, Map<String, String>>();
		String file = System.getProperty(DATA_FILE_KEY);
		if (null == file) {
			return maps;
		}
		try {
			Iterator<Map.Entry<String, JsonNode>> mapNodes = new ObjectMapper().readTree(new File(file)).path("maps").fields();
			while (mapNodes.hasNext()) {
				Map.Entry<String, JsonNode> mapNode = mapNodes.next();
				Map<String, String> values = new HashMap<String, String>();
				Iterator<Map.Entry<String, JsonNode>> valueNodes = mapNode.getValue().fields();
				while (valueNodes.hasNext()) {
					Map.Entry<String, JsonNode> value = valueNodes.next();
					values.put(value.getKey(), value.getValue().isTextual() ? value.getValue().asText() : value.getValue().toString());
				}
				maps.put(mapNode.getKey(), values);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cache data file " + file + " cannot be read", e);
		}
		return maps;
	}
}
