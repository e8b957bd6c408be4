// Stand-in for the HTTP job library's service module (HttpUtils2Service) that B4J compiles into the program's package.
package ir.talsatra.freelance.snappshoppanel;

public class httputils2service {
	/** Nothing to set up: OkHttpClientWrapper creates its shared client on first use. */
	public static String _process_globals() {
		return "";
	}
}
