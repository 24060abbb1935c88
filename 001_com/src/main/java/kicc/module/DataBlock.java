/*
 * Holds one block of samples as doubles and passes them to FFT.magnitudeSpectrum, returning the
 * result wrapped in a Spectrum.
 */
package kicc.module;

public class DataBlock {

	private double[] samples;

	public DataBlock() {

	}

	public DataBlock(short[] buffer, int blockSize, int bufferSize) {

		samples = new double[blockSize];
		// Slots past bufferSize stay zero, e.g. blockSize 4, bufferSize 2 gives {b0, b1, 0, 0}.
		for (int i = 0; i < blockSize && i < bufferSize; i++) {
			samples[i] = buffer[i];
		}
	}

	public Spectrum FFT() {
		return new Spectrum(FFT.magnitudeSpectrum(samples));
	}

	public double[] getBlock() {
		return samples;
	}

	public void setBlock(double[] buf) {
		samples = buf;
	}
}
