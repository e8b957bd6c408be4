package ir.talsatra.freelance.snappshoppanel;

import org.junit.jupiter.api.BeforeAll;

/** Tests that share one program, started once for the class as its main does. */
abstract class ProgramTest {
	static lproducts p;

	@BeforeAll
	static void startProgram() throws Exception {
		p = Support.start();
	}
}
