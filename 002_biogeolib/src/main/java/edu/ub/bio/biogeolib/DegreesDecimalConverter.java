package edu.ub.bio.biogeolib;

/**
 * Converts an angle given in degrees, minutes and seconds to decimal degrees: 41 degrees and
 * 23.456 minutes give 41.39093.
 */
public class DegreesDecimalConverter {

	private double decimal;

	public DegreesDecimalConverter(double degrees, double minutes, double seconds) {
		// Each part adds with its own sign: -41 degrees and 30 minutes give -40.5.
		decimal = degrees + minutes / 60.0 + seconds / 3600.0;
	}

	public double getDecimal() {
		return decimal;
	}
}
