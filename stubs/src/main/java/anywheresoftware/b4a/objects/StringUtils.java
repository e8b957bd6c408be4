// Stand-in for the B4J runtime's StringUtils.
package anywheresoftware.b4a.objects;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
	public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, charset.equalsIgnoreCase("UTF8") ? "UTF-8" : charset);
	}
}
