/*
 * Tests that drive Main.main end to end by feeding a line of space-separated menu choices as
 * standard input and checking the printed text. Each test builds one input string, runs the
 * program once through run, and checks that the captured output contains the expected fragments,
 * with row rebuilding the exact list-table line. A final test checks hex conversion both ways.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	/**
	 * Swaps in a byte-array stdin and a buffered stdout, runs Main once, and returns everything it
	 * printed.
	 */
	private static String run(String input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes()));
			System.setOut(new PrintStream(buffer, true));
			Main.main(new String[0]);
		} finally {
			// Restored in finally so a failing Main still leaves later tests with the real console
			// streams.
			System.setIn(in);
			System.setOut(out);
		}
		return buffer.toString();
	}

	/**
	 * Must match Main's list formatting character for character, or the contains checks never
	 * match.
	 */
	private static String row(String user, int successful, int unsuccessful) {
		return String.format("%-12s \t\t\t%-12s\t\t %-12s\n", user, successful, unsuccessful);
	}

	@Test
	public void rightPasswordShowsMessageAndCountsSuccess() throws Exception {
		String out = run("1 alice Wonderland42 2 3");
		assertTrue(out.contains("Secret Message: The cake is in the oven\n"));
		assertTrue(out.contains(row("alice", 1, 0)));
	}

	@Test
	public void wrongPasswordCountsFailure() throws Exception {
		// wrong206 decrypts carol's message with valid padding
		String out = run("1 carol Wonderland42 1 carol wrong206 2 3");
		assertTrue(out.contains("Incorrect! Please TRY AGAIN"));
		assertFalse(out.contains("Secret Message"));
		// Both attempts fail, so unsuccessful reaches 2 while successful stays 0.
		assertTrue(out.contains(row("carol", 0, 2)));
	}

	@Test
	public void unknownUserIsRejectedBeforePassword() throws Exception {
		String out = run("1 nobody 2 3");
		assertTrue(out.contains("User does not exist!"));
		assertFalse(out.contains("Enter Password:"));
	}

	@Test
	public void listShowsUsersInNameOrder() throws Exception {
		assertTrue(run("2 3").contains(row("alice", 0, 0) + row("bob", 0, 0) + row("carol", 0, 0)));
	}

	@Test
	public void invalidEntryShowsMenuAgain() throws Exception {
		String out = run("9 3");
		assertTrue(out.contains("Please select valid selection. . .\n1.Login"));
	}

	@Test
	public void quitEndsAtOnce() throws Exception {
		// Quitting at once prints only the menu and prompt, with nothing after.
		assertEquals("1.Login\n2.List\n3.Quit\nSelect Option (1,2,3): ", run("3"));
	}

	@Test
	public void hexRoundTrip() {
		// 10 gives "0A" and -1, read as unsigned 255, gives "FF", so the output is uppercase with
		// two digits per byte.
		assertEquals("0AFF", Main.bytesToHex(new byte[] { 10, -1 }));
		assertArrayEquals(new byte[] { 10, -1 }, Main.hexToBytes("0AFF"));
	}
}
