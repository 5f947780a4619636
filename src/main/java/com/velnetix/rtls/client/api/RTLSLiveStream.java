/*
 * Keeps one STOMP 1.2 session over a JDK WebSocket and sends each MESSAGE frame to the listener of
 * the subscription it names. connect opens the socket and sends CONNECT, but the connected flag
 * turns true only when receive sees a CONNECTED frame. The flag turns false again on close, on a
 * socket close or on a socket error. subscribe gives out ids sub-0, sub-1 and so on, each mapped
 * to its listener. Incoming text is buffered until its last fragment, then split at NUL into
 * frames and parsed, and the destination suffix picks the listener method.
 */
package com.velnetix.rtls.client.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnetix.rtls.client.api.listener.LiveStreamListener;
import com.velnetix.rtls.client.api.vo.LiveStreamError;
import com.velnetix.rtls.client.api.vo.LiveStreamPosition;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STOMP 1.2 over a WebSocket: each MESSAGE body of a subscribed queue goes to its listener.
 */
public class RTLSLiveStream implements WebSocket.Listener {
	private String wsUrl;
	private WebSocket socket;
	/**
	 * Volatile because onClose, onError and receive set it on the WebSocket's callback threads
	 * while isConnected may be read from other threads.
	 */
	private volatile boolean connected;
	private int subscriptionCount;
	private Map<String, LiveStreamListener> listeners = new ConcurrentHashMap<>();
	/**
	 * Collects the fragments of one text message until onText sees last set to true.
	 */
	private StringBuffer received = new StringBuffer();
	private ObjectMapper mapper = new ObjectMapper();

	public RTLSLiveStream(String wsUrl) {
		this.wsUrl = wsUrl;
	}

	/**
	 * Opens the socket and sends CONNECT unless it is connected already; isConnected turns true
	 * when the server answers CONNECTED.
	 */
	public synchronized void connect() {
		if(connected)
			return;
		URI uri = URI.create(wsUrl);
		socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(uri, this).join();
		send("CONNECT\naccept-version:1.2\nhost:" + uri.getHost() + "\n\n");
	}

	public boolean isConnected() {
		return connected;
	}

	public synchronized void subscribe(String destination, LiveStreamListener listener) {
		String id = "sub-" + subscriptionCount++;
		listeners.put(id, listener);
		send("SUBSCRIBE\nid:" + id + "\ndestination:" + destination + "\nack:auto\n\n");
	}

	public synchronized void close() {
		if(socket == null)
			return;
		connected = false;
		listeners.clear();
		send("DISCONNECT\n\n");
		socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
		socket = null;
	}

	private void send(String frame) {
		socket.sendText(frame + "\0", true).join();
	}

	@Override
	public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
		// Callbacks from a socket that a later connect replaced are dropped here.
		if(webSocket == socket) {
			received.append(data);
			if(last) {
				for(String frame : received.toString().split("\0"))
					receive(frame.replaceFirst("^[\r\n]+", ""));
				received.setLength(0);
			}
		}
		// The JDK WebSocket delivers one more message per request, so without this call no message
		// after this one would arrive.
		webSocket.request(1);
		return null;
	}

	@Override
	public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
		if(webSocket == socket)
			connected = false;
		return null;
	}

	@Override
	public void onError(WebSocket webSocket, Throwable error) {
		if(webSocket == socket)
			connected = false;
		Log.error(error.toString());
	}

	private void receive(String frame) {
		int end = frame.indexOf("\n\n");
		if(end < 0)
			return;
		String[] head = frame.substring(0, end).split("\n");
		Map<String, String> headers = new HashMap<>();
		// Starts at 1 because head[0] is the command. putIfAbsent keeps the first value of a
		// repeated header, as STOMP 1.2 asks.
		for(int i = 1; i < head.length; i++) {
			int colon = head[i].indexOf(':');
			if(colon > 0)
				headers.putIfAbsent(head[i].substring(0, colon), head[i].substring(colon + 1));
		}
		
		if("CONNECTED".equals(head[0])) {
			connected = true;
		} else if("MESSAGE".equals(head[0])) {
			LiveStreamListener listener = listeners.get(headers.getOrDefault("subscription", ""));
			String destination = headers.getOrDefault("destination", "");
			String body = frame.substring(end + 2);
			if(listener == null)
				return;
			try {
				// Matches on the end of the destination, so any prefix before /queue/position,
				// /queue/error or /queue/playback works. A playback body is parsed as
				// LiveStreamPosition, like a position body.
				if(destination.endsWith("/queue/position")) {
					listener.liveStreamPosition(mapper.readValue(body, LiveStreamPosition.class));
				} else if(destination.endsWith("/queue/error")) {
					listener.liveStreamError(mapper.readValue(body, LiveStreamError.class));
				} else if(destination.endsWith("/queue/playback")) {
					listener.liveStreamPlayback(mapper.readValue(body, LiveStreamPosition.class));
				}
			} catch (JsonProcessingException e) {
				Log.error(e);
			}
		}
	}
}
