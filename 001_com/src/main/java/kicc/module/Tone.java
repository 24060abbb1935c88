package kicc.module;

/**
 * Represents a tone
 */
public class Tone {

	/**
	 * Compared squared, so indexes up to 2 apart match; for example, a low of 44 accepts 42
	 * through 46.
	 */
	private static int tolerance = 2;
	private int lowFrequency, highFrequency;
	private char key;

	/**
	 * Constructor
	 * @param low low frequency
	 * @param high high frequency
	 * @param key associate key
	 */
	public Tone(int low, int high, char key){
		lowFrequency = low;
		highFrequency = high;
		this.key = key;
	}

	/**
	 * @param a frequency
	 * @param b frequency
	 * @return true if a and b are within tolerance
	 */
	private boolean withinTolerance(int a, int b){
		return (a-b) * (a-b) <= tolerance * tolerance; 
	}

	/**
	 * @param i frequency index
	 * @param distinctPeaks distinct peak flags per index
	 * @return true if the spectrum has a peak near frequency i within tolerance
	 */
	private boolean hasPeakNear(int i, boolean[] distinctPeaks){
		// Reads indexes i - 2 through i + 2, so distinctPeaks must cover that range.
		for (int j=i-tolerance; j<=i+tolerance; ++j)
			if ( distinctPeaks[j])
				return true;
		return false;
	}

	/**
	 * @return high frequency of the tone
	 */
	public int getHighFrequency(){
		return highFrequency;
	}

	/**
	 * @return key associated with this tone
	 */
	public char getKey(){
		return key;
	}

	/**
	 * @return low frequency of the tone
	 */
	public int getLowFrequency(){
		return lowFrequency;
	}

	public boolean isDistrinct(boolean[] distinctPeaks){
		return (  hasPeakNear(lowFrequency, distinctPeaks) && hasPeakNear(highFrequency, distinctPeaks));
	}

	/**
	 * @param lowFrequencyPeak measured low frequency peak index
	 * @param highFrequencyPeak measured high frequency peak index
	 * @return true if the lowFrequency and highFrequency of this tone matches the measurements
	 */
	public boolean match(int lowFrequencyPeak, int highFrequencyPeak){
		// Both the low and the high peak must fall within tolerance for the tone to match.
		return withinTolerance(lowFrequencyPeak, lowFrequency) && withinTolerance(highFrequencyPeak, highFrequency);
	}
}
