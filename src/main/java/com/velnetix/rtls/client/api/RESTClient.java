package com.velnetix.rtls.client.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Sends one REST request a call and returns the answer's body. The session cookie that the server
 * sets is kept and sent with the later requests of the same client.
 */
public class RESTClient {
	private static final int TIMEOUT = 10000;

	protected String url;
	private String cookie;

	/**
	 * params is k=v&k=v or null; it is appended to the url after &, each value URL-encoded.
	 */
	protected String requestRestGET(String url, String params) throws IOException {
		return request(open(params == null ? url : url + "&" + encode(params), "GET"));
	}

	private String encode(String params) {
		StringBuffer encoded = new StringBuffer();
		for(String param : params.split("&")) {
			int at = param.indexOf('=');
			if(encoded.length() > 0)
				encoded.append("&");
			encoded.append(at < 0 ? param : param.substring(0, at + 1) + URLEncoder.encode(param.substring(at + 1), StandardCharsets.UTF_8));
		}
		return encoded.toString();
	}

	/**
	 * params is k=v&k=v or null; it is sent as the form body.
	 */
	protected String requestRestPOST(String url, String params) throws IOException {
		HttpURLConnection conn = open(url, "POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		write(conn, (params == null ? "" : params).getBytes(StandardCharsets.UTF_8));
		return request(conn);
	}

	/**
	 * Posts the file as the multipart field file.
	 */
	protected String requestRestFile(File file) throws IOException {
		String boundary = "----rtls" + System.nanoTime();
		HttpURLConnection conn = open(url + "/rest/file.json?action=upload.file", "POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		
		StringBuffer head = new StringBuffer();
		head.append("--").append(boundary).append("\r\n");
		head.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n");
		head.append("Content-Type: application/octet-stream\r\n\r\n");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(head.toString().getBytes(StandardCharsets.UTF_8));
		body.write(Files.readAllBytes(file.toPath()));
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		write(conn, body.toByteArray());
		return request(conn);
	}

	private HttpURLConnection open(String address, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		if(cookie != null)
			conn.setRequestProperty("Cookie", cookie);
		return conn;
	}

	private void write(HttpURLConnection conn, byte[] body) throws IOException {
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
	}

	private String request(HttpURLConnection conn) throws IOException {
		try {
			String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			String setCookie = conn.getHeaderField("Set-Cookie");
			if(setCookie != null)
				cookie = setCookie.split(";")[0];
			return body.trim();
		} finally {
			conn.disconnect();
		}
	}
}
