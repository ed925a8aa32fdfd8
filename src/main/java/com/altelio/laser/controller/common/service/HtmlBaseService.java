/*
 * Turns a PostParamMap into one synchronous form POST to url and returns the reply body as text. A
 * status of 400 or more, or any I/O failure, becomes a SupperSysException naming the api code.
 * senReObject and sendReSupObject build on sendMesReJson, reading that text through JsonUtil into
 * the asked type. setUrl must run before the first send, and each call opens a new connection.
 */
package com.altelio.laser.controller.common.service;

import com.altelio.laser.controller.common.send.PostParamMap;
import com.talvibex.laser.service.suppercore.SupperSysException;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.util.StreamUtils;

/**
 * 后台服务调用(HTTP): posts the api code ("apiCode") and the map's entries as a form to the
 * back-end URL, set by the Spring config from the setting laser.backend.url, and reads the JSON
 * reply.
 */
public class HtmlBaseService implements HtmlIBaseService {

	private static final String UTF8 = "UTF-8";

	/**
	 * The endpoint every call posts to; it is null until setUrl runs.
	 */
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String sendMesReJson(PostParamMap<String, Object> pmap) {
		try {
			// The api code goes first, then every entry, each URL-encoded in UTF-8. Example: code
			// a.b with entries x=1 and y=null gives apiCode=a.b&x=1&y=null, since String.valueOf
			// turns null into that text.
			StringBuilder form = new StringBuilder("apiCode=").append(URLEncoder.encode(pmap.getApiCode(), UTF8));
			for (Map.Entry<String, Object> entry : pmap.entrySet()) {
				form.append('&').append(URLEncoder.encode(entry.getKey(), UTF8)).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), UTF8));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// getOutputStream throws unless output is enabled.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(UTF8));
			}
			int status = connection.getResponseCode();
			// For a status of 400 or more getInputStream throws, so the error stream is read
			// instead; it can be null, which read turns into an empty text.
			String reply = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			if (status >= 400) {
				throw new SupperSysException(pmap.getApiCode() + " answered " + status + ": " + reply);
			}
			return reply;
		} catch (IOException e) {
			throw new SupperSysException(pmap.getApiCode() + " failed: " + e.getMessage());
		}
	}

	@Override
	public <T> T senReObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		return JsonUtil.buildNormalBinder().getJsonToObject(sendMesReJson(pmap), clazz);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> SupQueryResult<T> sendReSupObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		// The page is first read as a raw SupQueryResult. Its list is then written back to JSON
		// and read again as a list of clazz, so the rows get the asked type. A null result or list
		// is returned unchanged.
		SupQueryResult<T> result = senReObject(pmap, SupQueryResult.class);
		if (null != result && null != result.getList()) {
			result.setList(JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(result.getList()), clazz));
		}
		return result;
	}

	private static String read(InputStream in) throws IOException {
		if (null == in) {
			return "";
		}
		// try-with-resources closes the connection's stream once it is read.
		try (InputStream input = in) {
			return StreamUtils.copyToString(input, StandardCharsets.UTF_8);
		}
	}
}
