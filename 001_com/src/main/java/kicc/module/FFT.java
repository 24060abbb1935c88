package kicc.module;

/**
 * Fast Fourier transform of a recorded block, for the tone recognizer.
 */
public class FFT {

	/**
	 * Magnitudes of the first half of the spectrum (index i is the frequency i * sampleRate / n).
	 * The length of the input must be a power of two, e.g. the 1024-sample block of RecordTask.
	 */
	public static double[] magnitudeSpectrum(double[] samples) {
		int n = samples.length;
		double[] re = samples.clone();
		double[] im = new double[n];

		// bit-reversal permutation
		for (int i = 1, j = 0; i < n; i++) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				double t = re[i]; re[i] = re[j]; re[j] = t;
			}
		}

		// butterflies
		for (int len = 2; len <= n; len <<= 1) {
			double angle = -2 * Math.PI / len;
			for (int i = 0; i < n; i += len) {
				for (int k = 0; k < len / 2; k++) {
					double wr = Math.cos(angle * k);
					double wi = Math.sin(angle * k);
					int a = i + k;
					int b = i + k + len / 2;
					double xr = re[b] * wr - im[b] * wi;
					double xi = re[b] * wi + im[b] * wr;
					re[b] = re[a] - xr; im[b] = im[a] - xi;
					re[a] += xr; im[a] += xi;
				}
			}
		}

		double[] magnitude = new double[n / 2];
		for (int i = 0; i < magnitude.length; i++) {
			magnitude[i] = Math.sqrt(re[i] * re[i] + im[i] * im[i]);
		}
		return magnitude;
	}
}
