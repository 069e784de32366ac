package edu.ub.bio.biogeolib;

import edu.ub.bio.framework.ui.Converter;

/**
 * <p>
 * UTM coordinate with grid square (digraph) notation.
 * </p>
 * 
 * <p>
 * UTM grid square: <em>10000 * 10000 meters</em> by default.
 * </p>
 *
 */

public class CoordinateUTM implements Coordinate {

	/**
	 * Fallback zone used by calculateZone when the first letter matches none of its groups.
	 */
	public static final int DEFAULT_ZONE = 31;

	public enum Hemis {
		North, South
	}

	private Hemis hemis = Hemis.North;

	private int zone;

	private double x;

	private double y;

	/**
	 * Defined as the largest possible value to represent a digit greater than
	 * <em>0</em>.
	 * <p>
	 * Example:
	 * <p>
	 * <em>x = 734567 y = 4203451 precision = 10**4</em>
	 * <p>
	 * The UTM format should be than <em>ZONE XY 7320 4200</em>
	 * <p>
	 * By default the precision is <em>10**4 = 10,000</em>
	 */
	private double precision;

	/**
	 * Primary constructor.
	 * 
	 * @param zone
	 * @param xUTM
	 * @param yUTM
	 */
	public CoordinateUTM(int zone, double xUTM, double yUTM) {
		this(zone, xUTM, yUTM, 10000d);
	}

	/**
	 * Primary constructor.
	 * 
	 * @param zone
	 * @param xUTM
	 * @param yUTM
	 */
	public CoordinateUTM(int zone, double xUTM, double yUTM, double precision) {
		setZone(zone);
		setX(xUTM);
		setY(yUTM);
		setPrecision(precision);
	}

	/**
	 * 
	 * @param utm
	 *            A String with the format 'XX0000' where 'XX' is a letter, or
	 *            '00XX0000' for a zone '00' and a letter 'XX'
	 */
	public CoordinateUTM(int zone, String utm) {

		// A string longer than a 6-character square starts with a three-character prefix, as
		// setFromString also takes it, so the precision comes from the square alone.
		if (utm.length() > "AA0000".length()) {
			utm = utm.substring(3);
		}

		setZone(zone);

		// Each pair of digits is one level finer: 2 digits give precision 10^4 (10 km), 4 give
		// 10^3, 6 give 10^2.
		int num = (utm.length() - 2) / 2;
		int precision = 5 - num;
		double num10 = Math.pow(10, precision);
		setPrecision(num10);
		setFromString(zone, utm);
	}

	/**
	 * 
	 * @param utm
	 *            A String with the format 'XX0000' where 'XX' is a letter, or
	 *            '00XX0000' for a zone '00' and a letter 'XX'
	 */
	public CoordinateUTM(String utm) {
		this(calculateZone(utm), utm);
	}

	/**
	 * This method search for valid zone, if not exists it assigns default zone.
	 * 
	 * @param utm
	 * @return zone number
	 */
	public static int calculateZone(String utm) {

		/*
		 * Without a zone prefix, the zone is guessed from the first letter
		 */
		int zone;
		// Longer than 6 characters means the first two characters are the zone digits, as in
		// "31TDF12".
		if (utm.length() > "AA0000".length()) {
			zone = Integer.parseInt(utm.substring(0, 2));
		} else {
			String digraphX = utm.substring(0, 1).toUpperCase();
			if ("MNPQ".contains(digraphX)) {
				zone = 29;
			} else if ("TUVWXY".contains(digraphX)) {
				zone = 30;
			} else if ("BCDEF".contains(digraphX)) { 
				zone = 31;
			} 
			else {  
				// TODO Use method to calculate UTM zone depending of latitude and longitude.
				zone = DEFAULT_ZONE;
			}
		}

		return zone;

	}

	public String getSquare() {

		// Below 100000 easting or 1000000 northing the letter lookup has no row, so an empty
		// square is returned.
		if ((x < 100000) || (y < 1000000)) {
			return "";
		} else {

			char digraphX = 0;
			// posX falls outside 0..7 when x is 900000 or more, and charAt then throws.
			int posX = (int) (this.getX() / 100000) - 1;
			if ((zone % 3) == 1) {
				digraphX = "ABCDEFGH".charAt(posX);
			} else if ((zone % 3) == 2) {
				digraphX = "JKLMNPQR".charAt(posX);
			} else if ((zone % 3) == 0) {
				digraphX = "STUVWXYZ".charAt(posX);
			}

			char digraphY = 0;
			// Numero de millon de metros
			int millKm = (int) (this.getY() / 1000000);
			int centKm = (int) (this.getY() / 100000) % 10;

			if ((millKm % 2) == 0) {
				if ((zone % 2) == 1) {
					digraphY = "ABCDEFGHJK".charAt(centKm);
				} else if ((zone % 1) == 0) {
					digraphY = "FGHJKLMNPQ".charAt(centKm);
				}
			} else {
				if ((zone % 2) == 1) {
					digraphY = "LMNPQRSTUV".charAt(centKm);
				} else if ((zone % 1) == 0) {
					digraphY = "RSTUVABCDE".charAt(centKm);
				}
			}

			// Tens-of-km digits: x = 734567 gives 3 and y = 4203451 gives 0.
			int x = (int) (this.getX() / 10000 % 10);
			int y = (int) (this.getY() / 10000 % 10);

			return String.valueOf(digraphX) + String.valueOf(digraphY)
					+ String.valueOf(x) + String.valueOf(y);
		}
	}

	public String getYLetter() {

		// Thresholds are fixed northings in metres, so only a few latitude bands are ever
		// returned.
		if (getY() > 5320760) {
			return "U";
		} else if (getY() > 4432145) {
			return "T";
		} else if (getY() > 3550000) {
			return "S";
		} else if (getY() > 2670000) {
			return "R";
		} else {
			return "Q";
		}
	}

	/**
	 * x = 734567 y = 4203451 precision = 10**4 cadenaUTM = TP3420
	 * 
	 * @param cadenaUTM
	 *            a String with the format 'XX0000' where 'XX' is a letter
	 */
	private void setFromString(int zone, String cadenaUTM) {
			// A zone prefix is dropped by taking everything from index 3 on, so the prefix is
			// assumed to be exactly three characters.
			if ( cadenaUTM.length() > "AA0000".length() ) {
				// In this case the string not only has the digraph but the number zone in our case: (XX0000) or (00XX0000)
			cadenaUTM = cadenaUTM.substring(3);
		}
		int centKmX = 0;
		int centKmY = 0;

		char digraphX = Character.toUpperCase(cadenaUTM.charAt(0));
		char digraphY = Character.toUpperCase(cadenaUTM.charAt(1));

		if ((zone % 3) == 1) {
			centKmX = ("ABCDEFGH".indexOf(digraphX) + 1) * 100000;
		} else if ((zone % 3) == 2) {
			centKmX = ("JKLMNPQR".indexOf(digraphX) + 1) * 100000;
		} else if ((zone % 3) == 0) {
			centKmX = ("STUVWXYZ".indexOf(digraphX) + 1) * 100000;
		}
		// Northing is always based at 4,000,000 m and the letter only picks the 100 km row within
		// it, so other million-metre bands cannot be decoded.
		if ((zone % 2) == 0) {
			// The zone is even
			int digraphYOrdIdx = "FGHJKLMNPQRSTUVABCDE".indexOf(digraphY) % 10;
			centKmY = (4 * 1000000) + (digraphYOrdIdx * 100000);
		} else if ((zone % 2) == 1) {
			// The zone is odd
			centKmY = (4 * 1000000) + (("ABCDEFGHJKLMNPQRSTUV".indexOf(digraphY) % 10) * 100000);
		}

		double xOffset;
		double yOffset;

		// A 4-character square has one digit per axis, and longer ones have two; 6 or more digits
		// per axis are not read.
		if (cadenaUTM.length() == 4) {
			xOffset = Double.valueOf(cadenaUTM.substring(2, 3)).doubleValue();
		} else {
			xOffset = Double.valueOf(cadenaUTM.substring(2, 4)).doubleValue();
		}

		if (cadenaUTM.length() == 4) {
			yOffset = Double.valueOf(cadenaUTM.substring(3, 4)).doubleValue();
		} else {
			yOffset = Double.valueOf(cadenaUTM.substring(4, 6)).doubleValue();
		}

		// The digit counts in units of precision: "TP3420"-style input with precision 10^4 and
		// xOffset 3 adds 30000 m.
		setX(centKmX + (xOffset * getPrecision()));
		setY(centKmY + (yOffset * getPrecision()));
	}

	public double getXUTM() {
		return getX();
	}

	public double getYUTM() {
		return getY();
	}

	private void setX(double x) {

		this.x = x;
	}

	public double getX() {
		return x;
	}

	private void setY(double y) {
		this.y = y;
	}

	public double getY() {
		return y;
	}

	private void setZone(int zone) {
		this.zone = zone;
	}

	public int getZone() {
		return zone;
	}

	public String toString() {
		return ("(" + getZone() + ", " + getX() + ", "+ getY()+ ", " + getSquare() + ")");
	}

	public void setPrecision(double precision) {
		this.precision = precision;
	}

	public double getPrecision() {
		return precision;
	}

	/**
	 * Prints the squares of a few nearby points in zone 30.
	 */
	public static void main(String[] args) {

		CoordinateUTM c = new CoordinateUTM(30, 738000, 4282000);
		System.out.println(c);
		c = new CoordinateUTM(30, 738000, 4281000);
		System.out.println(c);

		c = new CoordinateUTM(30, 739000, 4282000);
		System.out.println(c);
		c = new CoordinateUTM(30, 739000, 4281000);
		System.out.println(c);

		c = new CoordinateUTM(30, 740000, 4282000);
		System.out.println(c);
		c = new CoordinateUTM(30, 740000, 4281000);
		System.out.println(c);

		c = new CoordinateUTM(30, 741000, 4282000);
		System.out.println(c);
		c = new CoordinateUTM(30, 741000, 4281000);
		System.out.println(c);

		c = new CoordinateUTM(30, 742000, 4282000);
		System.out.println(c);
		c = new CoordinateUTM(30, 742000, 4281000);
		System.out.println(c);

	}

	public Hemis getHemis() {
		return hemis;
	}

	public void setHemis(Hemis hemis) {
		this.hemis = hemis;
	}
	

	public static class CoordinateUTMConverter implements Converter {

		/**
		 * @see edu.ub.bio.framework.ui.Converter#toString(java.lang.Object)
		 */
		public String toString(Object obj) {
			CoordinateUTM utm = (CoordinateUTM) obj;
			// The zone is concatenated with the band letter and the square, for example "30S"
			// followed by the square, which is the form fromString reads back.
			return utm.getZone() + utm.getYLetter() + utm.getSquare();
		}

		/**
		 * @see edu.ub.bio.framework.ui.Converter#fromString(java.lang.String)
		 */
		public Object fromString(String str) {
			return new CoordinateUTM(str);
		}

		public boolean isCorrectRepresentation(String value) {
			boolean res = true;
			
			try {
				this.fromString(value);
			} catch (Exception e) {
				res = false;
			}
			
			return res;
		}

	}

}
