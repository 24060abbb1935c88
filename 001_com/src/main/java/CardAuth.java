/**
 * Its main method only throws an Error carrying a fixed message.
 */
public class CardAuth {

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problems: \n\tUnhandled exception type Exception\n\tUnhandled exception type Exception\n");
	}

}
