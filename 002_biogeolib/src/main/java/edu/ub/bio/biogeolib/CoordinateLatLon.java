package edu.ub.bio.biogeolib;

import edu.ub.bio.framework.model.dao.Marshaller;
import edu.ub.bio.framework.ui.Converter;
import edu.ub.bio.framework.util.Tokenizer;

import java.text.DecimalFormat;

/**
 * 
 * Basic representation for latitude/longitude coordinates.
 * It is represented by a <em>double lat</em> parameter and a <em>double lon</em> parameter.
 * 
 */
public class CoordinateLatLon implements Coordinate{

	/**
	 * The version the class had when the shipped thesaurus files were written, fixed so that
	 * later changes to the class still read them.
	 */
	private static final long serialVersionUID = -8602118326130165789L;

	private double lat;
	private double lon;

	/**
	 * Builds an empty {@link CoordinateLatLon}.
	 * 
	 */
	public CoordinateLatLon() {
		 this(0.0, 0.0);
	}

	/** Constructor
		@param lat latitude
		@param lon longitude
	*/
	public CoordinateLatLon(double lat, double lon) {

		setLat(lat);
		setLon(lon);

	}

	/**
	 * Returns lat, degree of distance north or south of the Equator, measured along a meridian.
	 * 
	 * 
	 */
	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Returns lon, degree of distance east or west of the Greenwich Meridian.
	 * 
	 * 
	 */
	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	/**
	 * @return (lat:lon)
	 */
	public String toString() {
		
		
		return new StringBuffer().append("(").append(lat).append(":").append(
				lon).append(")").toString();
	}

	/**
	 * Exact double comparison, so values that differ only by rounding error are not equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CoordinateLatLon other = (CoordinateLatLon) obj;
		if (lat != other.lat) {
			return false;
		}
		if (lon != other.lon) {
			return false;
		}
		return true;
	}

	/**
	 * Folds the 64-bit pattern of each double into an int, the same way Double.hashCode does.
	 * Adding 0.0 turns -0.0 into 0.0, which equals takes as the same value, so it agrees with
	 * equals.
	 */
	public int hashCode() {
		int hash = 7;
		hash = 71 * hash
				+ (int) (Double.doubleToLongBits(this.lat + 0.0) ^ (Double
						.doubleToLongBits(this.lat + 0.0) >>> 32));
		hash = 71 * hash
				+ (int) (Double.doubleToLongBits(this.lon + 0.0) ^ (Double
						.doubleToLongBits(this.lon + 0.0) >>> 32));
		return hash;
	}

	public static class CoordinateLatLonConverter implements Converter {

		public static final CoordinateLatLonConverter instance = new CoordinateLatLonConverter();

		/**
		 * @see edu.ub.bio.framework.ui.Converter#toString(java.lang.Object)
		 */
		public String toString(Object obj) {
			CoordinateLatLon coord = (CoordinateLatLon) obj;
			// The two-digit integer part pads small values: 2.5 formats as "02.50000".
			DecimalFormat df = new DecimalFormat("00.00000");
			// The comma in the separator " , " is what fromString splits on; a comma used as the
			// decimal separator is replaced so there is exactly one.
			return df.format(coord.getLat()).replace(',', '.') + " , "
					+ df.format(coord.getLon()).replace(',', '.');
		}

		/**
		 * @see edu.ub.bio.framework.ui.Converter#fromString(java.lang.String)
		 */
		public Object fromString(String str) {
			CoordinateLatLon coord = new CoordinateLatLon();
			// Accepts either "lat , lon" or "lat lon"; any other form ends in a
			// NumberFormatException or an ArrayIndexOutOfBoundsException.
			String[] parts = str.split(",");
			if (parts.length != 2) {
				parts = str.split(" ");
			}

			coord.setLat(Double.parseDouble(parts[0].trim()));
			coord.setLon(Double.parseDouble(parts[1].trim()));
			return coord;
		}

		/**
		 * True only when fromString completes without throwing; the range of the values is not
		 * checked.
		 */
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
	
	public static class CoordinateLatLonMarshaller implements Marshaller {

		public static final CoordinateLatLonMarshaller instance = new CoordinateLatLonMarshaller();
		
		/*
		 * @see edu.ub.bio.framework.model.dao.Marshaller#fromTokens(edu.ub.bio.framework.util.Tokenizer)
		 */
		public Object fromTokens(Tokenizer tk) {
			CoordinateLatLon coord = null; 
			String firstToken = tk.nextToken();
			// "[NULL]" stands for a null coordinate and uses one token, while a present coordinate
			// uses two.
			if (!firstToken.equals("[NULL]")) {
				coord = new CoordinateLatLon();
				coord.setLat(Double.parseDouble(firstToken.trim()));			
				coord.setLon(Double.parseDouble(tk.nextToken().trim()));
			} 
			return coord;
		}
		
		/**
		 * Shared DecimalFormat instance, and DecimalFormat is not thread-safe; stored values keep
		 * only three decimals.
		 */
		DecimalFormat df = new DecimalFormat("00.000");

		/*
		 * @see edu.ub.bio.framework.model.dao.Marshaller#toTokens(java.lang.Object)
		 */
		public CharSequence toTokens(Object obj) {
			CoordinateLatLon coord = (CoordinateLatLon) obj;
			StringBuffer sb = new StringBuffer();
			if (coord == null) {
				sb.append("[NULL]").append("#");
			} else {			
				// DecimalFormat may use the locale's ',' as decimal separator
				sb.append(df.format(coord.getLat()).replace(',', '.')).append("#");
				sb.append(df.format(coord.getLon()).replace(',', '.')).append("#");
			}
			
			return sb;
		}

	}

}
