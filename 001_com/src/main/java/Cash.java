/**
 * Its main method only throws an Error carrying a fixed message.
 */
public class Cash {
	public static void main(String[] args) throws Exception {
		throw new Error("Unresolved compilation problem: \n\tType mismatch: cannot convert from byte[] to String\n");
	}
}
