// Stand-in for the B4J runtime's JSON parser and generator, over org.json: objects keep their key order.
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * ToMap parses the text with its own recursive reader into LinkedHashMap and ArrayList values, and
 * fails unless the text holds exactly one object with nothing after it. ToString writes maps,
 * lists and arrays back out in their iteration order. Here JSON null reads as Java null, and
 * decimal or very large numbers read as double.
 */
public class JSONParser {
	public static class JSONConverter extends AbsObjectWrapper<Object> {
		@SuppressWarnings("rawtypes")
		public Map ToMap() {
			JSONTokener t = new JSONTokener((String) getObject());
			Object o = read(t);
			if (!(o instanceof java.util.Map) || t.nextClean() != 0)
				throw new JSONException("JSON object expected");
			Map m = new Map();
			m.setObject((java.util.Map) o);
			return m;
		}

		public String ToString() {
			StringBuilder sb = new StringBuilder();
			write(sb, getObject());
			return sb.toString();
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object read(JSONTokener t) {
		char c = t.nextClean();
		if (c == '{') {
			LinkedHashMap m = new LinkedHashMap();
			if (t.nextClean() == '}')
				return m;
			t.back();
			do {
				char q = t.nextClean();
				if (q != '"' && q != '\'')
					throw t.syntaxError("Expected a key");
				String key = t.nextString(q);
				if (t.nextClean() != ':')
					throw t.syntaxError("Expected ':'");
				m.put(key, read(t));
				c = t.nextClean();
			} while (c == ',');
			if (c != '}')
				throw t.syntaxError("Expected '}'");
			return m;
		}
		if (c == '[') {
			ArrayList l = new ArrayList();
			if (t.nextClean() == ']')
				return l;
			t.back();
			do {
				l.add(read(t));
				c = t.nextClean();
			} while (c == ',');
			if (c != ']')
				throw t.syntaxError("Expected ']'");
			return l;
		}
		t.back();
		Object v = t.nextValue();
		if (v == JSONObject.NULL)
			return null;
		if (v instanceof BigDecimal)
			return ((BigDecimal) v).doubleValue();
		if (v instanceof BigInteger)
			return ((BigInteger) v).doubleValue();
		return v;
	}

	@SuppressWarnings("rawtypes")
	private static void write(StringBuilder sb, Object o) {
		o = AbsObjectWrapper.unwrap(o);
		if (o instanceof java.util.Map) {
			sb.append('{');
			String sep = "";
			for (Object e : ((java.util.Map) o).entrySet()) {
				quote(sb.append(sep), String.valueOf(((java.util.Map.Entry) e).getKey())).append(':');
				write(sb, ((java.util.Map.Entry) e).getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (o instanceof java.util.List || o instanceof Object[]) {
			Iterable items = o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (java.util.List) o;
			sb.append('[');
			String sep = "";
			for (Object item : items) {
				sb.append(sep);
				write(sb, item);
				sep = ",";
			}
			sb.append(']');
		} else if (o == null) {
			sb.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o instanceof Number ? JSONObject.numberToString((Number) o) : o.toString());
		} else {
			quote(sb, o.toString());
		}
	}

	/** A JSON string that escapes only what JSON requires, so Persian text (with its joiners) stays searchable. */
	private static StringBuilder quote(StringBuilder sb, String s) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < ' ')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"');
	}
}
