/*
 * Exercises HttpUtil against a loopback server with three paths: /echo, /moved, which redirects to
 * /echo, and /empty, which answers 204 with no body. The tests check that the status, the raw
 * header text and the body are read back. They also check that an unknown method or an unreachable
 * server returns false, and that a redirect is followed.
 */
package com.seldeto.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	private HttpServer server;
	private String url;

	/** Answers 201 with the request's method, its X-A and X-B headers and its body. */
	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			// A header that was not sent comes out as "null" here, which the POST assertion relies
			// on.
			exchange.getResponseHeaders().set("X-Echo", exchange.getRequestHeaders().getFirst("X-A") + "|"
					+ exchange.getRequestHeaders().getFirst("X-B"));
			exchange.sendResponseHeaders(201, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/moved", exchange -> {
			exchange.getResponseHeaders().set("Location", "/echo");
			// A length of -1 tells HttpServer that the response has no body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/empty", exchange -> {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getAndPostReadBackStatusHeadersAndBody() {
		HttpUtil http = new HttpUtil();
		// Headers are passed as an encoded name=value string. Since x%20y arrives as "x y",
		// HttpUtil must decode the values.
		assertTrue(http.httpRequest(url, HttpUtil.HTTPMETHOD_GET, null, "X-A=1&X-B=x%20y", 0, 0));
		assertEquals(201, http.getStatusCode());
		// The server may change the case of the header name, so both spellings are accepted. Each
		// header line in the string ends with CRLF.
		assertTrue(http.getResponseHeaderString().contains("X-echo: 1|x y\r\n")
				|| http.getResponseHeaderString().contains("X-Echo: 1|x y\r\n"));
		// A GET sends no body, so only the method and a space come back.
		assertEquals("GET ", http.getResponseContent());

		assertTrue(http.httpRequest(url, HttpUtil.HTTPMETHOD_POST, "名字=值", "X-A=2", 1000, 1000));
		assertEquals(201, http.getStatusCode());
		assertEquals("POST 名字=值", http.getResponseContent());
		assertTrue(http.getResponseHeaderString().contains(": 2|null\r\n"));

		// An unknown method returns false and resets the status to 0 and the content to empty,
		// rather than keeping the values from the POST.
		assertFalse(http.httpRequest(url, "PUT", "", "", 0, 0));
		assertEquals(0, http.getStatusCode());
		assertEquals("", http.getResponseContent());
		// nothing listens there any more
		server.stop(0);
		assertFalse(http.httpRequest(url, HttpUtil.HTTPMETHOD_GET, null, null, 1000, 1000));
	}

	@Test
	public void redirectIsFollowedAndNoBodyReadsEmpty() {
		HttpUtil http = new HttpUtil();
		// The 201 and the echoed GET show that HttpUtil followed the 302 to /echo.
		assertTrue(http.httpRequest(url.replace("/echo", "/moved"), HttpUtil.HTTPMETHOD_GET, null, null, 1000, 1000));
		assertEquals(201, http.getStatusCode());
		assertEquals("GET ", http.getResponseContent());
		assertTrue(http.httpRequest(url.replace("/echo", "/empty"), HttpUtil.HTTPMETHOD_GET, null, null, 1000, 1000));
		assertEquals(204, http.getStatusCode());
		// A 204 with no body still counts as success and reads as an empty string.
		assertEquals("", http.getResponseContent());
	}
}
