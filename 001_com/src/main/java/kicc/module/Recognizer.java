/*
 * Records each recognized key as lastKey and returns it unchanged, so the result always equals the
 * argument.
 */
package kicc.module;

import java.util.ArrayList;

/**
 * 인식된 키를 기록하고 반환합니다.
 * 
 */
public class Recognizer
{
	ArrayList<Character> history;
	char lastKey;

	public Recognizer()
	{
		reset();
	}

	private void reset()
	{
		history = new ArrayList<Character>();
		lastKey = ' ';
	}

	public char getRecognizedKey(char stateless)
	{
		
		history.add(stateless);
		history.remove(0);
		
		lastKey = stateless;
		
		return lastKey;
	}
}
