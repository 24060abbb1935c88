package kicc.module;

/**
 * Represents a fragment of the full spectrum, wrap around the methods 
 * that interact directly with the spectrum
 */
public class SpectrumFragment {

	/**
	 * Contour factor, use to pick distinct peaks, only those with value 
	 * greater than factor times the average will be picked as distinct
	 */
	private static double factor = 2.0;
	private Spectrum spectrum;
	private int start;
	private int end;

	/**
	 * Constructor
	 * @param s start index
	 * @param e end index
	 * @param spectrum original spectrum
	 */
	public SpectrumFragment(int s, int e, Spectrum spectrum){
		// Both bounds are inclusive and must be valid indexes into the spectrum.
		start = s;
		end = e;
		this.spectrum = spectrum;				
	}

	/**
	 * @return average of the fragment
	 */
	public double getAverage() {
		double ave = 0;
		for (int i=start; i<=end; i++)
			ave+= spectrum.get(i);		
		// When start equals end this divides by zero and gives infinity or NaN.
		return ave/(end-start);
	}

	/**
	 * Distinct peaks are those with value greater than factor times average. 
	 * This is defined in the declaration of factor.
	 * @return distinct peaks
	 */
	public boolean[] getDistincts() {
		double threshold = getAverage();	

		// a peak is distinct if it is greater than 2 * average value
		boolean[] result = new boolean[spectrum.length()];
		for (boolean e: result) e = false;
		for (int i=start; i<=end; i++)
			if (spectrum.get(i) > factor * threshold) result[i] = true;
		return result;
	}

	/**
	 * @return index of the maximum value in the designated fragment
	 */
	public int getMax() {
		// Ties keep the first index, and if no value exceeds 0 the result is index 0, which lies
		// outside most fragments.
		double max = 0;
		int maxInd = 0;
		for (int i=start; i<=end; i++){
			if (max < spectrum.get(i)) {
				max = spectrum.get(i);
				maxInd = i;
			}
		}
		return maxInd;
	}
}
