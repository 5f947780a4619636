/*
 * Checks the live-stream calls of the client end to end. Position and error messages must reach
 * their listeners over one connection, and closing must stop delivery while a new subscription
 * still works afterwards. Playback must replay stored positions in time order and obey speed,
 * pause and stop. Each test waits on Collector's blocking queues with a timeout, so a missing
 * message shows up as null instead of a hang. The streams are closed after every test so each
 * starts with no subscriptions.
 */
package com.velnetix.rtls.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velnetix.rtls.client.api.listener.LiveStreamListener;
import com.velnetix.rtls.client.api.vo.LiveStreamError;
import com.velnetix.rtls.client.api.vo.LiveStreamPosition;
import com.velnetix.rtls.client.api.vo.Response;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The live streams and playback through RTLSClientService, over the stand-in's STOMP WebSocket.
 */
class LiveStreamTest extends StandInBase {

	/**
	 * Each listener method fills its own queue, so one Collector can join several streams and the
	 * test can tell which path a message took.
	 */
	static class Collector implements LiveStreamListener {
		final BlockingQueue<LiveStreamPosition> positions = new LinkedBlockingQueue<>();
		final BlockingQueue<LiveStreamError> errors = new LinkedBlockingQueue<>();
		final BlockingQueue<LiveStreamPosition> playback = new LinkedBlockingQueue<>();

		public void liveStreamPosition(LiveStreamPosition position) {
			positions.add(position);
		}

		public void liveStreamError(LiveStreamError error) {
			errors.add(error);
		}

		public void liveStreamPlayback(LiveStreamPosition position) {
			playback.add(position);
		}
	}

	/**
	 * Returns null when nothing arrives within millis. Tests wait 5000 for messages that must come
	 * and 100 or 500 for ones that must not.
	 */
	static <T> T next(BlockingQueue<T> queue, long millis) throws InterruptedException {
		return queue.poll(millis, TimeUnit.MILLISECONDS);
	}

	@AfterEach
	void close() {
		client.lieveStreamClose();
	}

	@Test
	void positionAndErrorStreamsOnOneConnection() throws Exception {
		Collector collector = new Collector();
		client.liveStreamPostion(collector);
		client.liveStreamError(collector);
		report("position", "{\"tagEuid\":\"L1\",\"localX\":3.5}");
		report("error", "{\"euid\":\"L1\",\"errorMessage\":\"battery\"}");

		LiveStreamPosition position = next(collector.positions, 5000);
		assertEquals("L1", position.getTagEuid());
		assertEquals(3.5, position.getLocalX());
		assertEquals("battery", next(collector.errors, 5000).getErrorMessage());
		// A position or error report must not leak into the playback listener.
		assertNull(next(collector.playback, 100));
	}

	@Test
	void closeEndsTheStreamsAndTheyCanStartAgain() throws Exception {
		Collector closed = new Collector();
		client.liveStreamPostion(closed);
		client.lieveStreamClose();
		report("position", "{\"tagEuid\":\"L2\"}");
		// The closed Collector gets nothing, and it still gets nothing after the new subscription
		// below, so restarting the stream does not bring old listeners back.
		assertNull(next(closed.positions, 500));

		Collector again = new Collector();
		client.liveStreamPostion(again);
		report("position", "{\"tagEuid\":\"L3\"}");
		assertEquals("L3", next(again.positions, 5000).getTagEuid());
		assertNull(next(closed.positions, 100));
	}

	@Test
	void playbackReplaysInTimeOrderUntilStopped() throws Exception {
		int planId = addPlan("Replay");
		String day = "2026-05-06";
		// Reported out of order so the replay must sort by time: 08:00:00 must come first, then
		// 08:00:00.200, with 08:00:03 later.
		for (String time : List.of("08:00:03", "08:00:00", "08:00:00.200"))
			report("position", "{\"planId\":" + planId + ",\"tagEuid\":\"PB\",\"addTime\":" + at(day + "T" + time) + "}");
		assertEquals(List.of(day), client.getPlaybackDays(planId, 2026, 5, "ASC").getDays());
		assertEquals(List.of(8), client.getPlaybackHours(planId, day, null).getHours());
		assertEquals(List.of(800), client.getPlaybackMins(planId, day, "0800", "0810", "ASC").getMins());
		assertEquals(List.of("PB"), client.getPlaybackTags(planId, day, "0800", "0810").getTagEuids());

		Collector collector = new Collector();
		client.liveStreamPlayback(collector);
		// playbackPlay takes the minute range as the numbers 800 and 810, the same form that
		// getPlaybackMins returns.
		String sessionId = client.playbackPlay(planId, day, 800, 810, "PB").getSessionId();
		LiveStreamPosition first = next(collector.playback, 5000);
		LiveStreamPosition second = next(collector.playback, 5000);
		assertEquals(at(day + "T08:00:00"), first.getAddTime());
		assertEquals(at(day + "T08:00:00.200"), second.getAddTime());
		assertEquals(sessionId, second.getSessionId());

		assertEquals("success", client.setPlaybackSpeed(sessionId, 2).getResult());
		Response status = client.getPlaybackStatus(sessionId);
		assertEquals(List.of("play", 2), List.of(status.getStatus(), status.getSpeed()));
		assertEquals("success", client.playbackPause(sessionId).getResult());
		assertEquals("pause", client.getPlaybackStatus(sessionId).getStatus());
		assertEquals("success", client.playbackStop(sessionId).getResult());
		// After stop, setting a speed still answers success, yet the status stays stop and no more
		// frames arrive.
		assertEquals("success", client.setPlaybackSpeed(sessionId, 1000).getResult());
		assertEquals("stop", client.getPlaybackStatus(sessionId).getStatus());
		assertNull(next(collector.playback, 500));

		// Unknown session ids yield fail in the result rather than an exception.
		assertEquals("fail", client.getPlaybackStatus("unknown").getResult());
		assertEquals("fail", client.playbackStop("unknown").getResult());
	}
}
