// Stand-in for the B4J runtime's DateTime keyword: process-global formats, default time zone.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTime {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern, Locale.US);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern, Locale.US);
	}

	public static long DateParse(String date) throws ParseException {
		return dateFormat.parse(date).getTime();
	}

	private static Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}

	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = calendar(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	public static int GetYear(long ticks) {
		return calendar(ticks).get(Calendar.YEAR);
	}

	public static int GetMonth(long ticks) {
		return calendar(ticks).get(Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_MONTH);
	}

	public static int GetDayOfWeek(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_WEEK);
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return timeFormat.format(new java.util.Date(ticks));
	}
}
