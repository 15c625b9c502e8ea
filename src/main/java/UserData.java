import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.TreeMap;

public class UserData {

	/**
	 * Sorted by username, so iteration runs in name order; a duplicate name later in the file
	 * replaces the earlier entry.
	 */
	public TreeMap<String, User> logins = new TreeMap<>();

	// Reads users.txt from the classpath: one user a line, "username salt cipherMessage check" in hex.
	public UserData() throws Exception {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				UserData.class.getResourceAsStream("/users.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Fields are split on single spaces; a line with fewer than four fields throws
				// ArrayIndexOutOfBoundsException.
				String[] fields = line.split(" ");
				logins.put(fields[0], new User(Main.hexToBytes(fields[1]), Main.hexToBytes(fields[2]), Main.hexToBytes(fields[3])));
			}
		}
	}

	// The AES key for this user: SHA-256 over the user's salt followed by the typed password.
	public byte[] testPass(String username, String pass) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		// An unknown username gives a NullPointerException here. Salt goes in before the password;
		// the 32-byte digest is an AES-256 key.
		digest.update(logins.get(username).salt);
		return digest.digest(pass.getBytes(StandardCharsets.UTF_8));
	}

	public static class User {
		private final byte[] salt;
		private final byte[] cipherMessage;
		// The empty message encrypted with the user's key.
		private final byte[] check;
		private int successful;
		private int unsuccessful;

		public User(byte[] salt, byte[] cipherMessage, byte[] check) {
			this.salt = salt;
			this.cipherMessage = cipherMessage;
			this.check = check;
		}

		public byte[] getCipherMessage() {
			return cipherMessage;
		}

		public boolean checkMessage(byte[] encrypted) {
			return Arrays.equals(check, encrypted);
		}

		public int getSuccessful() {
			return successful;
		}

		public void setSuccessful(int successful) {
			this.successful = successful;
		}

		public int getUnsuccessful() {
			return unsuccessful;
		}

		public void setUnsuccessful(int unsuccessful) {
			this.unsuccessful = unsuccessful;
		}
	}
}
