/*
 * Tests the products window's search box against the four seeded products. search types the text,
 * checks the table still lists all four straight after typing, then polls until the listed uids
 * reach the expected count. It clears the box and waits for all four to return, so each search
 * starts from the full list. The ampersand, plus and multi-word cases compare the uid sets they
 * collect.
 */
package ir.talsatra.freelance.snappshoppanel;

import static ir.talsatra.freelance.snappshoppanel.Support.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class SearchTest extends ProgramTest {
	/** Types the search text and returns the uids the table lists once it has been refreshed for it. */
	static Set<String> search(String text, int expected) throws Exception {
		// Setting the text and reading the size happen in one task on the JavaFX thread, so 4 here
		// shows the filter has not run yet when typing ends.
		assertEquals(4, (int) fx(() -> {
			p._tfsearch.setText(text);
			return p._tv.getItems().getSize();
		}), "the table waits until typing stops");
		Set<String> uids = new TreeSet<String>();
		until("the table shows the matches of " + text, () -> {
			// The set is rebuilt on every poll, because until retries this lambda every 100 ms and
			// a half-refreshed table would otherwise leave uids from an earlier pass.
			uids.clear();
			for (int i = 0; i < p._tv.getItems().getSize(); i++)
				uids.add((String) ((Object[]) p._tv.getItems().Get(i))[1]);
			return uids.size() == expected;
		});
		act(() -> {
			p._tfsearch.setText("");
		});
		// Waiting for all four rows again keeps the next search from starting on a filtered table.
		until("the table shows every product again", () -> p._tv.getItems().getSize() == 4);
		return uids;
	}

	@Test
	void ampersandTermsMustAllMatchAndPlusTermsAnyOne() throws Exception {
		// Terms joined by & must all match, leaving one product; terms joined by + need only one
		// match, giving two.
		assertEquals(Set.of("Pk9D4M"), search("X1&\u0633\u0641\u06cc\u062f", 1));
		assertEquals(Set.of("Pr5T8N", "Pw2E6Q"), search("\u06a9\u062a\u0631\u06cc+\u0645\u0627\u0648\u0633", 2));
	}

	@Test
	void termOfSeveralWordsMatchesTheStoredTitle() throws Exception {
		// The spaces stay inside one term that is matched against the stored title, and two
		// products match it.
		assertEquals(Set.of("Pk9D4M", "Pq7H2L"), search("\u0628\u06cc\u200c\u0633\u06cc\u0645 \u0645\u062f\u0644 X1", 2));
	}
}
