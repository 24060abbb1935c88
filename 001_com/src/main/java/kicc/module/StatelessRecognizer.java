/*
 * Maps a spectrum to a keypad character. It takes the strongest bin in a low band (40 to 61) and a
 * high band (75 to 105) and returns the key of the first Tone whose bin pair is within 2 of both.
 * The tone table is built at construction, and model-specific entries are added before the shared
 * ones so they are tried first. It returns ' ' when no tone matches or when the overall maximum is
 * in neither chosen peak.
 */
package kicc.module;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Determin the key using object Spectrum
 */
public class StatelessRecognizer {

	/**
	 * Must have indices up to at least 105, because the fragments read up to that index inclusive.
	 */
	private Spectrum spectrum;
	private Collection<Tone> tones;

	/**
	 * Constructor
	 * @param spectrum spectrum to recognize the key from
	 */
	public StatelessRecognizer(Spectrum spectrum){
		this.spectrum = spectrum;
		// ArrayList keeps insertion order, which decides the winner when several tones match.
		tones = new ArrayList<Tone>();
		populateTones();
	}

	private void populateTones() {
		String BuildModel = "";
		if (Build.MODEL.length() > 8)
			BuildModel = Build.MODEL.substring(0, 8);
		else
			BuildModel = Build.MODEL;
		if(BuildModel.equals("SHW-M180")) {
			tones.add(new Tone(54, 93, '9'));
			tones.add(new Tone(54, 94, '9'));
			tones.add(new Tone(59, 77, '*'));
			tones.add(new Tone(60, 93, '#'));
			tones.add(new Tone(59, 92, '#'));
			
			tones.add(new Tone(44, 93, '3'));
			tones.add(new Tone(44, 102, 'A'));
			tones.add(new Tone(49, 102, 'B'));
			tones.add(new Tone(54, 103, 'C'));
			tones.add(new Tone(60, 104, 'D'));
			tones.add(new Tone(60, 102, 'D'));
			tones.add(new Tone(57, 102, 'D'));
			tones.add(new Tone(60, 83, '0'));

			tones.add(new Tone(44, 83, '2'));
			tones.add(new Tone(49, 95, '6'));
			tones.add(new Tone(60, 78, '*'));
			tones.add(new Tone(53, 77, '7'));
			tones.add(new Tone(49, 84, '5'));			
		}
		
		if(BuildModel.equals("SHW-M380")) {
			tones.add(new Tone(49, 101, 'B'));
			tones.add(new Tone(53, 103, 'C'));						
		}
		
		if(BuildModel.equals("SHW-M130")) {
			tones.add(new Tone(54, 93, '9'));
			tones.add(new Tone(59, 77, '*'));
			tones.add(new Tone(53, 103, 'C'));
			
		}
		
		// These shared entries are appended for every model. For peaks (46, 93), both (44, 94,
		// '3') and (48, 92, '6') are within tolerance, and '3' wins because it comes first.
		tones.add(new Tone(44, 77, '1'));

			tones.add(new Tone(42, 85, '2'));
			tones.add(new Tone(44, 85, '2'));
				
			tones.add(new Tone(49, 85, '5'));
	
			tones.add(new Tone(44, 94, '3'));
			tones.add(new Tone(44, 91, '3'));
		
			tones.add(new Tone(49, 95, '6'));
			tones.add(new Tone(50, 95, '6'));
			tones.add(new Tone(48, 92, '6'));
			
			tones.add(new Tone(55, 95, '9'));
	
			tones.add(new Tone(49, 77, '4'));		
	
			tones.add(new Tone(54, 77, '7'));
			tones.add(new Tone(54, 84, '8'));
	
			tones.add(new Tone(60, 77, '*'));
	
			tones.add(new Tone(60, 85, '0'));
			tones.add(new Tone(60, 95, '#'));
		
			tones.add(new Tone(44, 104, 'A'));
			tones.add(new Tone(49, 104, 'B'));			
			tones.add(new Tone(54, 104, 'C'));
			tones.add(new Tone(60, 104, 'D'));		
	}

	public char getRecognizedKey(){
		SpectrumFragment lowFrag  = new SpectrumFragment( 40, 61, spectrum);			
		SpectrumFragment highFrag = new SpectrumFragment( 75, 105, spectrum);			
	
		int lowInd  = lowFrag.getMax();
		int highInd = highFrag.getMax();
		// The overall range also covers bins 62 to 74, so a maximum there makes this check fail.
		// For equal values getMax keeps the first index, so the three searches agree.
		int maxInd = new SpectrumFragment( 40, 105, spectrum).getMax();
		
		if (maxInd != lowInd && maxInd != highInd)
			return ' '; // false
		
		// Returns the first match in list order.
		for (Tone t: tones)
			if (t.match(lowInd, highInd))
				return t.getKey();

		return ' ';		
	}
}
