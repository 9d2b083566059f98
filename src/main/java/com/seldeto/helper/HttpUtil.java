/*
 * Sends one blocking GET or POST through the Apache HTTP client and keeps the outcome in fields
 * that the getters read. httpRequest resets those fields and turns the header argument into pairs
 * with parseHeader. It then builds a fresh client with the given or default timeouts and the
 * 301/302-only redirect handler, and executes the request. parseResponse stores the status code, a
 * CRLF-joined header dump and the body decoded as UTF-8. Every call overwrites the shared fields,
 * so read the getters before the next call on the same instance.
 */
package com.seldeto.helper;

import android.text.TextUtils;

import com.qihoo.lanscan.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.StatusLine;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

public class HttpUtil {
	private final static String ENCODE = "UTF-8";
	private final static String DECODE = "UTF-8";
	// 连接超时
	private final static int DEFAULT_CONNECTION_TIMEOUT = 10000;
	// 读取超时
	private final static int DEFAULT_SOCKET_TIMEOUT = 10000;
	public final static String TAG = "HTTPUTIL";
	public final static String HTTPMETHOD_GET = "GET";
	public final static String HTTPMETHOD_POST = "POST";

	private int statusCode = 0;
	private String responseHeaderString = "";
	private String responseContent = "";

	/**
	 * Follows a redirect only for 301 and 302; any other 3xx status comes back to the caller as
	 * the response itself.
	 */
	private RedirectHandler myRedirectHandler = new DefaultRedirectHandler() {
		@Override
		public URI getLocationURI(HttpResponse response, HttpContext context)
				throws ProtocolException {
			return super.getLocationURI(response, context);
		}
		@Override
		public boolean isRedirectRequested(HttpResponse response,
				HttpContext context) {
			int status = response.getStatusLine().getStatusCode();
			return status == 301 || status == 302;
		}
	};

	/**
	 * Writes each header as "Name: value" plus CRLF, so two headers give "A: 1\r\nB: 2\r\n"; null
	 * or empty input gives "".
	 */
	private String createHeaderString(Header[] headers, String coding) {
		if (headers == null || headers.length == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (Header header : headers) {
			String key = header.getName();
			String value = header.getValue();

			sb.append(key);
			sb.append(": ");
			sb.append(value);
			sb.append("\r\n");
		}
		return sb.toString();
	}

	private void initData() {
		statusCode = 0;
		responseHeaderString = "";
		responseContent = "";
	}

	/**
	 * Reads the header argument as URL-encoded name=value pairs joined by "&", e.g. "a=1&b=x%20y"
	 * gives a→"1" and b→"x y". Returns null for null or empty input. It also returns null for any
	 * pair lacking "=", since substring(0, -1) then throws and the outer catch drops the whole
	 * list.
	 */
	private ArrayList<HttpHeader> parseHeader(String header, String coding) {
		ArrayList<HttpHeader> httpHeaders = new ArrayList<HttpHeader>();
		if(TextUtils.isEmpty(header))
			return null;
		try {
			String[] linefeeds = header.split("&");
			for (String str : linefeeds) {
				int position = str.indexOf("=");
				String name = str.substring(0, position);
				String value = str.substring(position + 1);
				try {
					HttpHeader httpHeader = new HttpHeader();
					httpHeader.setName(URLDecoder.decode(name, coding));
					httpHeader.setValue(URLDecoder.decode(value, coding));
					httpHeaders.add(httpHeader);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				}
			}

		} catch (Exception e) {
			return null;
		}
		return httpHeaders;
	}

	/**
	 * Reads the body into memory in 512-byte chunks and decodes it as UTF-8; if reading throws
	 * IOException the body stays "", while status and headers are already stored.
	 */
	private void parseResponse(HttpResponse response, String coding) {
		StatusLine statusLine = response.getStatusLine();
		statusCode = statusLine.getStatusCode();
		Logger.logInfo(TAG, "response code=" + statusCode);
		Header[] headers = response.getAllHeaders();
		responseHeaderString = createHeaderString(headers, coding);

		String returnText = "";
		HttpEntity entity = response.getEntity();
		// A response without a body, such as 204, keeps the body "".
		if (entity == null) {
			return;
		}
		InputStream inputStream;
		try {
			inputStream = entity.getContent();
			ByteArrayOutputStream content = new ByteArrayOutputStream();

			byte[] sBuffer = new byte[512];
			int readBytes = 0;
			while ((readBytes = inputStream.read(sBuffer)) != -1) {
				content.write(sBuffer, 0, readBytes);
			}
			returnText = new String(content.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		responseContent = returnText;
	}

	public String getResponseContent() {
		return responseContent;
	}

	public String getResponseHeaderString() {
		return responseHeaderString;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Returns true whenever no IOException reaches the catch, 4xx and 5xx responses included, so
	 * callers must check getStatusCode. Returns false at once when httpMethod is neither exactly
	 * "GET" nor "POST", compared case-sensitively.
	 */
	public boolean httpRequest(String urlString, String httpMethod, String input, String header, int connTimeout, int sockTimeout) {
		Logger.logInfo(TAG, "url="+urlString+"\nheader="+header);
		boolean success = true;
		HttpUriRequest httpMethod_req = null;
		// Clears the previous call's results first, so a failed call never shows an earlier status
		// or body.
		initData();
		// A zero or negative timeout falls back to the 10-second default, in milliseconds; the
		// socket timeout below works the same way.
		if(connTimeout <= 0)
			connTimeout = DEFAULT_CONNECTION_TIMEOUT;

		try {
			if(sockTimeout <= 0)
				sockTimeout = DEFAULT_SOCKET_TIMEOUT;

			ArrayList<HttpHeader> httpHeaders = parseHeader(header, ENCODE);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setRedirectHandler(myRedirectHandler);
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT,
					connTimeout);
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, sockTimeout);
			if (httpMethod.equals(HTTPMETHOD_GET)) {
				httpMethod_req = new HttpGet(urlString);
				if (httpHeaders != null && !httpHeaders.isEmpty()) {
					for (HttpHeader myHeader : httpHeaders) {
						// GET skips pairs whose decoded name is empty, such as one parsed from
						// "=x"; POST below sets every pair as given.
						if(!TextUtils.isEmpty(myHeader.getName()))
							httpMethod_req.setHeader(myHeader.getName(), myHeader.getValue());
					}
				}
			} else if (httpMethod.equals(HTTPMETHOD_POST)) {
				httpMethod_req = new HttpPost(urlString);
				if (httpHeaders != null && !httpHeaders.isEmpty()) {
					for (HttpHeader myHeader : httpHeaders) {
						httpMethod_req.setHeader(myHeader.getName(),
								myHeader.getValue());
					}
				}
				// A null body is sent as an empty entity rather than omitted.
				if(null == input) {
					input = "";
				}
				ByteArrayOutputStream bas = new ByteArrayOutputStream();
				bas.write((input.getBytes(ENCODE)), 0, input.getBytes(ENCODE).length);
				byte[] data = bas.toByteArray();
				bas.close();
				ByteArrayEntity postent = new ByteArrayEntity(data);
				((HttpPost) httpMethod_req).setEntity(postent);
			} else {
				return false;
			}
			// Protocol errors and timeouts surface as IOException, so they end in the catch below
			// and make the result false.
			HttpResponse httpResponse = httpClient.execute(httpMethod_req);
			Logger.logInfo(TAG, "http execute finish");
			parseResponse(httpResponse, DECODE);
			httpClient.getConnectionManager().shutdown();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logInfo(TAG, e.toString());
			success = false;
		}
		return success;
	}
}
