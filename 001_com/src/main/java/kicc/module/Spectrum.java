package kicc.module;

/**
 * Represents a spectrum
 */
public class Spectrum {

	/**
	 * The input array is held rather than copied, so normalize changes the caller's data.
	 */
	private double [] values;
	private int n;
	/**
	 * Constructor
	 * @param input spectrum data
	 */
	public Spectrum(double [] input){
		values = input;
		n = input.length;			
	}

	/**
	 * @param index index
	 * @return spectrum value at index
	 */
	public double get(int index){
		return values[index];
	}

	/**
	 * @return length of this spectrum
	 */
	public int length(){
		return n;
	}

	/**
	 * Normalize a spectrum, the maximum value becomes 1, the rest proportional
	 * The contour remains unchanged
	 */
	public void normalize(){
		// Starting at 0 leaves all-negative or all-zero input unchanged.
		double max = 0;
		for (int i=0; i<n; i++)
			if (max<values[i]) max = values[i];

		if (max != 0)	{
			for (int i=0; i<n; i++)
				values[i] = values[i] / max;
		}
	}

}
