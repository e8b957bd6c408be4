/*
 * Round-trips dates between the Persian and Gregorian calendars in every text form the program
 * passes in. It also checks which Persian day numbers isdate accepts for each month.
 */
package ir.talsatra.freelance.snappshoppanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DateConverterTest {
	@Test
	void convertsBetweenPersianAndGregorianDatesInEveryFormTheCallersUse() throws Exception {
		dateconverter dc = new dateconverter();
		dc._initialize(null);
		// 2021/03/21 is the first day of 1400. The day before, written with dashes, is 1399/12/30.
		assertEquals("1400/01/01", dc._arraytodate(dc._gregoriantopersian2("2021/03/21")));
		assertEquals("1399/12/30", dc._arraytodate(dc._gregoriantopersian2("2021-03-20")));
		// The time after the date is ignored, and a one-digit month parses.
		assertEquals("1403/02/12", dc._arraytodate(dc._gregoriantopersian2("2024/5/01 00:00:00")));
		assertEquals("2021/03/21", dc._arraytodate(dc._persiantogregorian2("1400/01/01")));
		// Adding one day to 1399/12/30 crosses the year into 1400/01/01, which converts back to
		// 2021/03/21.
		assertEquals("2021/03/21", dc._arraytodate(dc._persiantogregorian3(dc._persianaddday3(new int[] {1399, 12, 30}, 1))));
		// Empty text and "null" both give an empty array, which arraytodate formats as "".
		assertEquals("", dc._arraytodate(dc._gregoriantopersian2("")));
		assertEquals("", dc._arraytodate(dc._gregoriantopersian2("null")));
	}

	@Test
	void isDateTakesOnlyDaysThatThePersianMonthHas() throws Exception {
		dateconverter dc = new dateconverter();
		dc._initialize(null);
		// Month 6 allows day 31 and month 7 does not. Month 13 fails, and so does text with only
		// two parts.
		assertTrue(dc._isdate("1403/06/31"));
		assertFalse(dc._isdate("1403/07/31"));
		assertFalse(dc._isdate("1403/13/01"));
		assertFalse(dc._isdate("1403/05"));
		assertFalse(dc._isdate(""));
	}
}
