/*
 * Its main method is empty, so running the class does nothing.
 */
import java.io.IOException;

public class Test1 {

	public static void main(String[] args) throws IOException {
	}

}
