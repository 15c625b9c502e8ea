/*
 * Runs a console menu that loops until the user enters 3. Option 1 derives a key from a known
 * username and typed password via testPass, decrypts that user's stored cipher message, and checks
 * the key by comparing an encryption against the user's stored check. Each attempt bumps that
 * user's success or failure count. Option 2 prints those counts as a table. The hex helpers
 * convert between byte arrays and uppercase hex text.
 */
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Scanner;

public class Main {

	public static void main(String[] args) throws Exception {
		Scanner in = new Scanner(System.in);
		UserData userData = new UserData();
		String input = "";
		do {

			System.out.print("1.Login" + "\n" + "2.List" + "\n" + "3.Quit" + "\n" + "Select Option (1,2,3): ");

			input = in.next();
			// in.next reads one whitespace-separated token, so typing "1 2" on one line runs two
			// selections in turn.
			if (!input.equals("1") && (!input.equals("2") && !input.equals("3"))) {
				System.out.println("Please select valid selection. . .");
			} else {
				if (input.equals("1")) {
					System.out.println("Enter Username:");
					String username = in.next();
					// An unknown name returns to the menu with no password prompt and no count
					// change, since there is no User to update.
					if (!userData.logins.containsKey(username)) {
						System.out.println("User does not exist!");
					} else {
						System.out.println("Enter Password:");
						String pass = in.next();
						// The same derived bytes serve as the key for both the decrypt and the
						// check encryption below.
						byte[] hashedInput = userData.testPass(username, pass);
						boolean loginSuccess;
						byte[] decrypted = null;
						System.out.println();
						// Decrypt with the derived key, then encrypt the empty message and compare to the user's check
						try {
							// A wrong key usually fails on padding and throws; the catch below
							// turns that into a failed login instead of ending the loop.
							decrypted = AES.decrypt(hashedInput, userData.logins.get(username).getCipherMessage());
							loginSuccess = userData.logins.get(username).checkMessage(AES.encrypt(hashedInput, new byte[0]));
						} catch (RuntimeException e) {
							loginSuccess = false;
						}
						if (loginSuccess) {
							userData.logins.get(username)
									.setSuccessful(userData.logins.get(username).getSuccessful() + 1);
							System.out.println("Secret Message: " + new String(decrypted, StandardCharsets.UTF_8));
						} else {
							userData.logins.get(username)
									.setUnsuccessful(userData.logins.get(username).getUnsuccessful() + 1);
							System.out.println("Incorrect! Please TRY AGAIN");
						}
					}
				} else if (input.equals("2")) {
					System.out.printf("%-12s \t%-12s \t%-12s\n", "User", "Successful Logins", "Unsuccessful Logins");
					System.out.println("--------------------------------------------------------------");
					// Rows follow the iteration order of the logins key set.
					Iterator<String> iterator = userData.logins.keySet().iterator();
					while (iterator.hasNext()) {
						String username = iterator.next();
						UserData.User u = userData.logins.get(username);
						// The extra tabs keep the counts under their wider headers above.
						System.out.printf("%-12s \t\t\t%-12s\t\t %-12s\n", username, u.getSuccessful(),
								u.getUnsuccessful());
					}
					System.out.println("--------------------------------------------------------------");
				}
			}
		} while (!input.equals("3"));
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// A negative byte such as -1 formats as "FF", so each byte yields exactly two digits;
			// {0x0A, -1} gives "0AFF".
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String hex) {
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			// The first digit of each pair is the high nibble; "0AFF" yields {0x0A, -1}.
			// Odd-length input throws on the final charAt(i + 1).
			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
		}
		return data;
	}
}
