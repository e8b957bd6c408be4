// Stand-in for the HTTP job library (HttpJob) that B4J compiles into the program's package, over OkHttpClientWrapper.
package ir.talsatra.freelance.snappshoppanel;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javafx.scene.image.Image;

/**
 * Sends each request on a later message-loop turn and reads the response body into memory. It then
 * calls the target's JobDone through CallSubDelayed2. Task ids come from a static counter.
 */
public class httpjob {
	private static HashMap<String, Method> htSubs;
	private static int lastTaskId;
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	private FxBA jobBA;
	private OkHttpClientWrapper.OkHttpRequest req;
	private ByteArrayOutputStream out;
	private byte[] body;

	/** target receives JobDone(job): main's Class or a class instance. */
	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		_target = target;
		jobBA = new FxBA("ir.talsatra.freelance.snappshoppanel", "ir.talsatra.freelance.snappshoppanel.httpjob", this);
		if (htSubs == null) {
			jobBA.loadHtSubs(httpjob.class);
			htSubs = jobBA.htSubs;
		}
		jobBA.htSubs = htSubs;
		req = new OkHttpClientWrapper.OkHttpRequest();
		return "";
	}

	public OkHttpClientWrapper.OkHttpRequest _getrequest() {
		return req;
	}

	public String _download(String url) {
		req.InitializeGet(url);
		send();
		return "";
	}

	public String _poststring(String url, String text) {
		req.InitializePost2(url, text.getBytes(StandardCharsets.UTF_8));
		send();
		return "";
	}

	public String _putstring(String url, String text) {
		req.InitializePut2(url, text.getBytes(StandardCharsets.UTF_8));
		send();
		return "";
	}

	/** Sent after the caller's current code, so the headers it sets next apply. */
	private void send() {
		int taskId = ++lastTaskId;
		FxBA.post(() -> {
			OkHttpClientWrapper hc = new OkHttpClientWrapper();
			hc.Initialize("hc");
			hc.Execute(jobBA, req, taskId);
		});
	}

	public void _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse response, int taskId) {
		// The body is kept in memory, unlike B4X's HttpJob, which writes it to a file in
		// TempFolder.
		out = new ByteArrayOutputStream();
		response.GetAsynchronously(jobBA, "response", out, true, taskId);
	}

	public void _response_streamfinish(boolean success, int taskId) {
		if (success) {
			body = out.toByteArray();
			complete(true, "");
		} else {
			complete(false, String.valueOf(jobBA.getLastException()));
		}
	}

	public void _hc_responseerror(OkHttpClientWrapper.OkHttpResponse response, String reason, int status, int taskId) {
		complete(false, reason);
	}

	private void complete(boolean success, String error) {
		_success = success;
		_errormessage = error;
		if (!success)
			body = null;
		Common.CallSubDelayed2(jobBA, _target, "JobDone", this);
	}

	public String _getstring() {
		return new String(body, StandardCharsets.UTF_8);
	}

	public JFX.ImageWrapper _getbitmap() {
		JFX.ImageWrapper w = new JFX.ImageWrapper();
		w.setObject(new Image(new ByteArrayInputStream(body)));
		return w;
	}

	public String _release() {
		out = null;
		body = null;
		return "";
	}
}
