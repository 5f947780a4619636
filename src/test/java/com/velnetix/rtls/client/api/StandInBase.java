package com.velnetix.rtls.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velnetix.rtls.client.api.vo.Plan;

import io.javalin.Javalin;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import rtls.StandInServer;

/**
 * Starts the stand-in server in-process on a free port for each test class and signs a new client in
 * before each test.
 */
abstract class StandInBase {
	static final String ACCOUNT = "admin";
	/** Its Base64, fn5+, holds a '+' that must reach the server encoded. */
	static final String PASSWORD = "~~~";

	static Javalin server;
	static String url;
	RTLSClientService client;

	@BeforeAll
	static void startStandIn() {
		server = StandInServer.start(0, ACCOUNT, PASSWORD);
		url = "http://127.0.0.1:" + server.port();
	}

	@AfterAll
	static void stopStandIn() {
		server.stop();
	}

	@BeforeEach
	void signIn() {
		client = new RTLSClientService(url);
		assertEquals("success", client.login(ACCOUNT, PASSWORD).getResult());
	}

	/** Sends a device report, as a tag or RAP would, to /device/position or /device/error. */
	static void report(String kind, String json) throws Exception {
		HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "/device/" + kind))
				.POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, answer.statusCode());
	}

	static long at(String dateTime) {
		return LocalDateTime.parse(dateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** Adds a plan without an image through the client and answers its id. */
	int addPlan(String name) {
		Plan plan = new Plan();
		plan.setName(name);
		plan.setPixels(10);
		plan.setMeter(1);
		assertEquals("success", client.addPlan(plan).getResult());
		return client.getPlans().getPlans().stream().filter(p -> p.getName().equals(name)).findFirst().get().getPlanId();
	}
}
