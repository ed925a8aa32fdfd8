/*
 * Stand-in for the back-end service platform, which is not to be had: a small HTTP server that
 * answers the api codes this project sends, from memory seeded by the JSON data file that the
 * cache stand-in loads. Each request is a form posted to /api: the api code as "apiCode" and its
 * parameters, JSON text where the caller sends JSON. It answers
 * - tm.tenant.queryTenantPage: the tenants of the "tmtenant" cache map whose tenantOpuser matches;
 * - fm.file.saveFile: decodes each file of fileBeanList, writes it under the folder of the setting
 *   laser.file.dir as rootPath + originalFilename.fileType, and answers the record with its fileUrl;
 * - fm.fchannel.saveFchannel, fm.fchannel.queryFchannelPage, fm.fchannel.deleteFchannel: the file
 *   channel records, kept in memory with an id;
 * - any other code: the page (map.startRow, map.rows) of the rows the data file's "rows" holds for
 *   that code.
 * Start: mvn compile exec:java (settings laser.backend.port, laser.data.file, laser.file.dir).
 */
package com.talvibex.laser.service.platform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.springframework.util.StreamUtils;

public class PlatformServer {

	private final ObjectMapper mapper = new ObjectMapper();

	private final HttpServer server;

	private final JsonNode data;

	private final File fileDir;

	private final List<ObjectNode> fchannels = new ArrayList<ObjectNode>();

	private int lastFchannelId;

	public PlatformServer(int port, File dataFile, File fileDir) throws IOException {
		this.data = mapper.readTree(dataFile);
		this.fileDir = fileDir;
		this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		PlatformServer server = new PlatformServer(Integer.parseInt(System.getProperty("laser.backend.port", "18080")),
				new File(System.getProperty("laser.data.file", "stubs/data.json")),
				new File(System.getProperty("laser.file.dir", "target/files")));
		System.out.println("back-end stand-in on http://localhost:" + server.getPort() + "/api");
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			reply = mapper.writeValueAsString(answer(readForm(exchange.getRequestBody())));
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e);
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized JsonNode answer(Map<String, String> form) throws IOException {
		String apiCode = form.get("apiCode");
		JsonNode map = null == form.get("map") ? mapper.createObjectNode() : mapper.readTree(form.get("map"));
		if ("tm.tenant.queryTenantPage".equals(apiCode)) {
			List<JsonNode> tenants = new ArrayList<JsonNode>();
			for (JsonNode tenant : data.path("maps").path("tmtenant")) {
				if (tenant.path("tenantOpuser").asText().equals(map.path("tenantOpuser").asText())) {
					tenants.add(tenant);
				}
			}
			return page(tenants);
		}
		if ("fm.file.saveFile".equals(apiCode)) {
			ObjectNode file = (ObjectNode) mapper.readTree(form.get("fmFileDomainBean"));
			for (JsonNode fileBean : mapper.readTree(form.get("fileBeanList"))) {
				String name = file.path("rootPath").asText() + fileBean.path("originalFilename").asText() + "."
						+ fileBean.path("fileType").asText();
				File target = new File(fileDir, name);
				target.getParentFile().mkdirs();
				// the bytes are Base64 text, sent as JSON's Base64 of it
				Files.write(target.toPath(), Base64.getDecoder().decode(fileBean.path("bytes").binaryValue()));
				file.put("fileName", fileBean.path("originalFilename").asText());
				file.put("fileUrl", name);
			}
			file.remove("fileContext");
			return file;
		}
		if ("fm.fchannel.saveFchannel".equals(apiCode)) {
			ObjectNode fchannel = (ObjectNode) mapper.readTree(form.get("fmFchannelDomainBean"));
			fchannel.put("fchannelId", ++lastFchannelId);
			fchannels.add(fchannel);
			return fchannel;
		}
		if ("fm.fchannel.queryFchannelPage".equals(apiCode)) {
			List<JsonNode> found = new ArrayList<JsonNode>();
			for (ObjectNode fchannel : fchannels) {
				if (matches(fchannel, map)) {
					found.add(fchannel);
				}
			}
			return page(found);
		}
		if ("fm.fchannel.deleteFchannel".equals(apiCode)) {
			int before = fchannels.size();
			fchannels.removeIf(fchannel -> fchannel.path("fchannelId").asText().equals(form.get("fchannelId")));
			return mapper.createObjectNode().put("count", before - fchannels.size());
		}
		List<JsonNode> rows = new ArrayList<JsonNode>();
		data.path("rows").path(apiCode).forEach(rows::add);
		int start = Math.min(map.path("startRow").asInt(0), rows.size());
		int end = map.has("rows") ? Math.min(start + map.path("rows").asInt(), rows.size()) : rows.size();
		return page(rows.subList(start, end));
	}

	private static boolean matches(JsonNode record, JsonNode map) {
		Iterator<Map.Entry<String, JsonNode>> fields = map.fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			if (!record.path(field.getKey()).asText().equals(field.getValue().asText())) {
				return false;
			}
		}
		return true;
	}

	private ObjectNode page(List<JsonNode> rows) {
		ObjectNode page = mapper.createObjectNode();
		ArrayNode list = page.putArray("list");
		list.addAll(rows);
		return page;
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : StreamUtils.copyToString(in, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
