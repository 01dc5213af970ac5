/*
 * Sends GET or form-encoded POST requests over HttpURLConnection and turns JSON replies into maps
 * of strings. Every request path ends in request, which decodes the body with
 * ConstantValue.ENCODING. The parse methods wrap toMap for objects and toList for arrays; several
 * public names differ only in the type they return. Each JSON field is kept as its string form.
 */
package com.android.community.network;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 访问服务器并解析返回的JSON
 * A failed request answers "", a body that does not parse answers null (an empty list for lists,
 * an empty map for getUpdateUser).
 */
public class Fetch_Wifi {

	public static String sendGet(String url) {
		return request(url, null);
	}

	public static String sendPost(String url, Map<String, String> params) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		// The body lists the fields in the map's iteration order, which a HashMap does not fix.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return postHttpData(list, url);
	}

	public static String postHttpData(ArrayList<NameValuePair> params, String url) {
		StringBuilder body = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				// Ampersands go only between pairs, e.g. uid 7 and nickname "a b" give
				// uid=7&nickname=a+b, since URLEncoder turns a space into +.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), ConstantValue.ENCODING)).append('=')
						.append(URLEncoder.encode(pair.getValue(), ConstantValue.ENCODING));
			}
		} catch (Exception e) {
			// An encoding failure answers the same "" as a failed request, without contacting the
			// server.
			return "";
		}
		return request(url, body.toString());
	}

	public static Map<String, String> resolveVersionData(String data) {
		return toMap(data);
	}

	public static Map<String, String> getUpdateUser(String data) {
		Map<String, String> map = toMap(data);
		// Falls back to an empty map so callers can use size() and get() without a null check.
		return map != null ? map : new HashMap<String, String>();
	}

	public static Map<String, String> getCheckLinkByLogin(String data) {
		return toMap(data);
	}

	public static Map<String, String> getCheckLink(String data) {
		return toMap(data);
	}

	public static List<Map<String, String>> getList(String data) {
		return toList(data);
	}

	public static List<Map<String, String>> getContent(String data) {
		return toList(data);
	}

	public static List<Map<String, Object>> getStreet(String data) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> map : toList(data)) {
			// Copies each map into one with Object values for callers that need that type; the
			// values are still strings.
			list.add(new HashMap<String, Object>(map));
		}
		return list;
	}

	public static List<Map<String, Object>> getStreetID(String data) {
		return getStreet(data);
	}

	/**
	 * GET when body is null, else POST of the form body
	 */
	private static String request(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A connect or read slower than 15 seconds throws and ends as "".
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (body != null) {
				// setDoOutput must precede getOutputStream; a POST with an empty body still goes
				// out as POST, since only null means GET.
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + ConstantValue.ENCODING);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(ConstantValue.ENCODING));
				out.close();
			}
			// A status of 400 or above makes getInputStream throw, so such replies also become "".
			String answer = new String(readAll(conn.getInputStream()), ConstantValue.ENCODING);
			conn.disconnect();
			return answer;
		} catch (Exception e) {
			return "";
		}
	}

	/** Reads the stream to its end and closes it (ImageDownloader reads images with it too). */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 at the end; a read may fill less than the buffer, so only n bytes are
		// copied.
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static Map<String, String> toMap(String data) {
		try {
			return toMap(new JSONObject(data));
		} catch (Exception e) {
			return null;
		}
	}

	private static List<Map<String, String>> toList(String data) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				// One element that is not an object clears the whole list, so the result is all or
				// nothing.
				list.add(toMap(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	// 把JSON对象的每个字段照原样放进map
	private static Map<String, String> toMap(JSONObject object) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString gives the value's string form, e.g. the number 12 becomes "12".
			map.put(key, object.optString(key));
		}
		return map;
	}
}
