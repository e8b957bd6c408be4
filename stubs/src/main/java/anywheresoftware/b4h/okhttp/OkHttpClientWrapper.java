// Stand-in for the B4J runtime's OkHttpClientWrapper, over okhttp3.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private static OkHttpClient client;
	private String eventName;

	/** The client shared by every request; each request derives its timeouts from it. */
	static synchronized OkHttpClient sharedClient() {
		if (client == null)
			client = new OkHttpClient();
		return client;
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(Locale.US);
	}

	/** Sends the request off the FX thread; the outcome is raised on the FX thread. */
	public boolean Execute(BA ba, OkHttpRequest request, int taskId) {
		Call c;
		try {
			c = request.newCall();
		} catch (RuntimeException e) {
			raiseError(ba, null, String.valueOf(e), -1, taskId);
			return false;
		}
		c.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				raiseError(ba, null, String.valueOf(e), -1, taskId);
			}

			@Override
			public void onResponse(Call call, Response response) {
				if (response.isSuccessful()) {
					FxBA.post(() -> ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responsesuccess", new OkHttpResponse(response), taskId));
					return;
				}
				String reason;
				try {
					reason = response.body().string();
				} catch (IOException e) {
					reason = "";
				} finally {
					response.close();
				}
				if (reason.isEmpty())
					reason = response.message().isEmpty() ? "HTTP " + response.code() : response.message();
				raiseError(ba, response, reason, response.code(), taskId);
			}
		});
		return true;
	}

	private void raiseError(BA ba, Response response, String reason, int status, int taskId) {
		FxBA.post(() -> ba.raiseEvent(this, eventName + "_responseerror", new OkHttpResponse(response), reason, status, taskId));
	}

	public static class OkHttpRequest {
		public Request.Builder builder = new Request.Builder();
		private int timeout = 30000;
		private String url;
		private String method;
		private byte[] body;
		private String contentType;

		public void InitializeGet(String url) {
			init(url, "GET", null);
		}

		public void InitializePost2(String url, byte[] data) {
			init(url, "POST", data);
		}

		public void InitializePut2(String url, byte[] data) {
			init(url, "PUT", data);
		}

		private void init(String url, String method, byte[] data) {
			builder = new Request.Builder();
			this.url = url;
			this.method = method;
			body = data;
			contentType = data == null ? null : "application/x-www-form-urlencoded";
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}

		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		Call newCall() {
			if (url != null)
				builder.url(url);
			if (method != null)
				builder.method(method, body == null ? null : RequestBody.create(body, contentType == null ? null : MediaType.parse(contentType)));
			OkHttpClient c = sharedClient().newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
				.readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
			return c.newCall(builder.build());
		}
	}

	public static class OkHttpResponse {
		private final Response response;

		OkHttpResponse(Response response) {
			this.response = response;
		}

		/** Header name to a list of its values. */
		public Map GetHeaders() {
			Map m = new Map();
			m.Initialize();
			if (response != null) {
				for (java.util.Map.Entry<String, java.util.List<String>> e : response.headers().toMultimap().entrySet())
					m.Put(e.getKey(), e.getValue());
			}
			return m;
		}

		/** Copies the body to out off the FX thread, then raises <ev>_streamfinish(success, taskId). */
		public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean closeOut, int taskId) {
			String ev = eventName.toLowerCase(Locale.US) + "_streamfinish";
			sharedClient().dispatcher().executorService().execute(() -> {
				boolean ok = true;
				try (Response r = response; InputStream in = r.body().byteStream()) {
					in.transferTo(out);
				} catch (Exception e) {
					ok = false;
					ba.setLastException(e);
				}
				try {
					if (closeOut)
						out.close();
				} catch (IOException e) {
					ok = false;
				}
				boolean success = ok;
				FxBA.post(() -> ba.raiseEvent(OkHttpResponse.this, ev, success, taskId));
			});
		}
	}
}
