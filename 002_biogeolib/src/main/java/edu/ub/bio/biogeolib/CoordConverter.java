package edu.ub.bio.biogeolib;

/**
 * Converts coordinates between latitude/longitude and UTM.
 * 
 * <p>
 * Class defined as <em>Singleton</em>.
 */

public class CoordConverter {
	/** Length of the semi-major axis of the earth's ellipsoid(6378137 m). */
	static final double equatorialRadius = 6378137.0;

	/** Length of the semi-minor axis of the earth's ellipsoid(6356752.31 m). */
	static final double polarRadius = 6356752.31;

	/**
	 * The flattening of the earth's ellipsoid (the ellipticity of the earth's
	 * ellipsoid(1/298.25719373982014)).
	 */
	static final double flattening = 0.003352811;

	/** 1/f */
	static final double inverseFlattening = 1.0 / flattening;

	/** sqrt ( equatorialRadius * polarRadius ) */
	static final double meanRadius = Math.pow(equatorialRadius * polarRadius, 0.5);

	/** 0.9996 */
	static final double scaleFactor = 0.9996;

	/**
	 * = sqrt( 1 - ( polarRadius / equatorialRadius ) ^ 2 )
	 */
	static final double eccentricity = Math.sqrt(1.0 - Math.pow(polarRadius / equatorialRadius, 2.0));

	/**
	 * Second eccentricity squared, e'^2 = e^2 / (1 - e^2), used by the series terms of both
	 * conversions.
	 */
	static final double e2 = (eccentricity * eccentricity / (1.0 - eccentricity
			* eccentricity));
	
	static final double n = flattening / (2.0 - flattening);

	/* Meridional arc coefficients; the leading series terms are precomputed. */

	/* 0.9983242980886946 = 1 - n + 5/4 * (n^2 - n^3) */
	static final double a0 = equatorialRadius
			* (0.9983242980886946 + 81.0 * Math.pow(n, 4.0) / 64.0 * (1.0 - n));

	static final double b0 = 1.5 * equatorialRadius * n
			* (0.9983183161134143 + 55.0 * Math.pow(n, 4.0) / 64.0);

	/**
	 * Fixed value rather than computed from n like the other arc coefficients, so changing the
	 * ellipsoid constants does not update it.
	 */
	static final double c0 = 16.832619951807946;

	static final double d0 = 35.0 * equatorialRadius * Math.pow(n, 3.0) / 48.0
			* 0.9983227178799876;

	static final double e0 = 315 * equatorialRadius * Math.pow(n, 4.0) / 512.0
			* (1.0 - n);

	/** One second of arc in radians. */
	static final double sin1 = 4.84813681109536e-06;
	
	/*
	 * The following are used by the utmToLatLon method:
	 * ei = ( 1 - sqrt ( 1 - e^2 ) ) / ( 1 + sqrt ( 1 - e^2 ) )
	 */

	static final double ei = (1.0 - Math.pow(1.0 - eccentricity * eccentricity,
			0.5))
			/ (1.0 + Math.pow((1.0 - eccentricity * eccentricity), 0.5));

	/**
	 * Footprint-latitude series coefficients in powers of ei; they are applied to sin(2mu),
	 * sin(4mu), sin(6mu) and sin(8mu) in utmToLatLon.
	 */
	static final double c1 = 3.0 * ei / 2.0 - 27.0 * Math.pow(ei, 3.0) / 32.0;
	static final double c2 = 21.0 * ei * ei / 16.0 - 55.0 * Math.pow(ei, 4.0)
			/ 32.0;
	static final double c3 = 151.0 * Math.pow(ei, 3.0) / 96.0;
	static final double c4 = 1097.0 * Math.pow(ei, 4.0) / 512.0;

	private static final CoordConverter instance = new CoordConverter();

	private CoordConverter() {

	}

	/**
	 * Every caller shares this one stateless instance; the class holds only constants.
	 */
	public static CoordConverter getInstance() {
		return instance;
	}

	/**
	 * Converts a {@link CoordinateLatLon} to a {@link CoordinateUTM}.
	 * 
	 * 
	 */
	public CoordinateUTM latLonToUtm(double lat, double lon) {
		return latLonToUtm(new CoordinateLatLon(lat, lon), -1);
	}

	public CoordinateUTM latLonToUtm(CoordinateLatLon latLon) {
		return latLonToUtm(latLon, -1);
	}

	/**
	 * A negative forcedZone selects the natural zone; zero or above is used as given, even when it
	 * is not the zone that contains lon.
	 */
	public CoordinateUTM latLonToUtm(CoordinateLatLon latLon, int forcedZone) {

		double lat = latLon.getLat();
		double lon = latLon.getLon();

		/*
		 * The zone argument only needs to be specified if a representation of
		 * the supplied coordinates in a different UTM zone is required. If zone
		 * is < 0, then the zone is taken from the geographic position, i.e.
		 * normal UTM zone.
		 */

		double zone;
		if (forcedZone >= 0) {
			zone = forcedZone;
		} else {
			// Natural zone from longitude: lon = 2.17 gives floor(0.36) + 31 = 31, and lon = -3.7
			// gives -1 + 31 = 30.
			zone = (int) Math.floor(lon / 6.0) + 31;
		}

		/* ****************************************************************************************** 
		* --- Convenience variable -------------------------------------- */
		double lonZone = (6 * zone) - 183;

		/* ****************************************************************************************** 
		* --- Compute the difference between longitudinal meridian and lonZone (in units of 10^4 sec)--- */
		double deltaLonSec = (lon - lonZone) * 3600.0 / 10000.0;

		/* ****************************************************************************************** 
		* --- Calculate Meridonal radius of curvature ------------------- */
		double latRat = lat * Math.PI / 180.0;
		// Computed but not used by any later step.
		double lonRat = lon * Math.PI / 180.0 ;

		double rho = (equatorialRadius * (1.0 - eccentricity * eccentricity))
				/ Math.pow(
						(1.0 - Math.pow(eccentricity * Math.sin(latRat), 2.0)),
						3.0 / 2.0);

		/* ****************************************************************************************** 
		* --- Calc Transverse radius of curvature ----------------------- */
		double nu = (equatorialRadius)
				/ Math.pow((1.0 - Math.pow(eccentricity * Math.sin(latRat), 2.0)),
						1.0 / 2.0);

		/* ****************************************************************************************** 
		* --- Compute the Meridional Arc ------------------------------- */
		double meridionalArc = a0 * latRat - b0 * Math.sin(2.0 * latRat) + c0
				* Math.sin(4.0 * latRat) - d0 * Math.sin(6.0 * latRat) + e0
				* Math.sin(8.0 * latRat);

		double ki = meridionalArc * scaleFactor;

		/* ****************************************************************************************** 
		* --- Compute the UTM parameters ------------------------------- */
		double kii = nu * Math.sin(latRat) * Math.cos(latRat) * 
		Math.pow(sin1,2.0) * scaleFactor
				* 1E8 / 2.0;

		// Series terms are scaled by 1E8, 1E16, 1E12 and 1E24 because deltaLonSec is in units of
		// 10^4 seconds, and each power of it needs a 1E4 factor.
		double kiii = ( Math.pow ( sin1, 4.0 ) * nu * Math.sin ( latRat ) *
				Math.pow ( Math.cos ( latRat ), 3.0 ) / 24.0 ) * ( 5 - Math.pow ( Math.tan
				( latRat ), 2.0 ) + 9 * e2 * Math.pow ( Math.cos ( latRat ), 2.0 ) + 4 *
				Math.pow ( e2, 2.0 ) * Math.pow ( Math.cos ( latRat ), 4.0 ) ) * scaleFactor *
				1E16;

		double kiv = nu * Math.cos(latRat) * (sin1*scaleFactor*10000.0);
		
		double kv = Math
				.pow((sin1) * Math.cos(latRat), 3.0)
				* (nu / 6.0)
				* (1.0 - Math.pow(Math.tan(latRat), 2.0) + e2
						* Math.pow(Math.cos(latRat), 2.0)) * scaleFactor * 1E12;

		// Computed but not added to the northing or the easting.
		double a6 = Math.pow ( ( deltaLonSec *sin1 ), 6.0 ) * nu * Math.sin ( latRat
				 ) * Math.pow ( Math.cos ( latRat ), 5.0 ) / 720.0 * ( 61 -
				58 * Math.pow ( Math.tan ( latRat ), 2.0 ) + Math.pow ( Math.tan (
						latRat ), 4.0 ) + 270 * e2 * Math.pow ( Math.cos ( latRat ), 2.0 ) - 
						330 * e2*Math.pow( Math.sin( latRat), 2.0 ) ) * scaleFactor * 1E24;

		// Negative only for southern latitudes; the next step then shifts it by 10,000,000 m.
		double rawNorthing = ( ki + kii * deltaLonSec * deltaLonSec + kiii *
				Math.pow ( deltaLonSec, 4.0 ) );
		
		// Southern hemisphere: add the false northing
		double northing = rawNorthing < 0.0 ? 10000000.0 + rawNorthing : rawNorthing;
		
		// 500,000 m false easting puts the central meridian at x = 500000; points west of it get
		// smaller values.
		double easting = (500000.0 + (kiv * deltaLonSec + kv
				* Math.pow(deltaLonSec, 3.0)));
		
		// The returned coordinate keeps the default Hemis.North even when the false northing was
		// applied, so callers must set South themselves before a round trip.
		CoordinateUTM coords = new CoordinateUTM((int)  zone, easting,northing);

		return coords;
	}

	/**
	 * Builds a box from two corners one precision step apart: upper-left is (x, y + precision) and
	 * lower-right is (x + precision, y).
	 */
	public LatLonCoordsBox utmToLatLonBox(CoordinateUTM utm) {
		LatLonCoordsBox box = new LatLonCoordsBox();
		CoordinateUTM utmUL = new CoordinateUTM(utm.getZone(), utm.getX(), utm
				.getY()
				+ utm.getPrecision());
		CoordinateUTM utmLR = new CoordinateUTM(utm.getZone(), utm.getX()
				+ utm.getPrecision(), utm.getY());
		// The corners lie in the hemisphere of the square.
		utmUL.setHemis(utm.getHemis());
		utmLR.setHemis(utm.getHemis());

		return new LatLonCoordsBox(utmToLatLon(utmUL), utmToLatLon(utmLR));
	}

	/**
	 * Converts a {@link CoordinateUTM} in a {@link CoordinateLatLon}.
	 * 
	 */
	public CoordinateLatLon utmToLatLon(CoordinateUTM utm) {

		CoordinateUTM.Hemis hemis = utm.getHemis();
		int zone = utm.getZone();
		double easting = utm.getX();
		double northing = utm.getY();

		// Southern northings are taken back from the 10,000,000 m false northing; the sign of the
		// latitude is restored at the end.
		double correctedNorthing = (hemis == CoordinateUTM.Hemis.North) ? northing : 10000000.0  - northing;  

		// Reversed sign (centre minus easting), so the longitude step below subtracts deltaLong
		// from the central meridian.
		double eastingPrime = (500000.0 - easting);

		double arcLength = correctedNorthing / scaleFactor;

		// Now find mu times (Meridonal radius of curv)* ScaleFactor:
		double mu = arcLength
				/ (equatorialRadius * (1.0 - Math.pow(eccentricity, 2.0) / 4.0
						- 3.0 * Math.pow(eccentricity, 4.0) / 64.0 - 5.0
						* Math.pow(eccentricity, 6.0) / 256.0));

		// Find the footprint latitude
		double footPrintLat = mu + c1 * Math.sin(2.0 * mu) + c2
				* Math.sin(4.0 * mu) + c3 * Math.sin(6.0 * mu) + c4
				* Math.sin(8.0 * mu);

		// calculate parameter
		double cc1 = e2 * Math.pow(Math.cos(footPrintLat), 2.0);
		double t1 = Math.pow(Math.tan(footPrintLat), 2.0);
		// Calculate Normal radius at the footprint Latitude

		double n1 = equatorialRadius / Math.pow((1 - Math.pow(eccentricity
				* Math.sin(footPrintLat), 2.0)), 0.5);
		double r1 = equatorialRadius
				* (1 - eccentricity * eccentricity)
				/ Math.pow((1 - Math.pow(eccentricity
						* Math.sin(footPrintLat), 2.0)), (3.0 / 2.0));
		double d = eastingPrime / (n1 * scaleFactor);
		double fact1 = n1 * Math.tan(footPrintLat) / r1;

		// Coefficients of latitude Series
		double fact2 = d * d / 2.0;
		double fact3 = (5.0 + 3.0 * t1 + 10.0 * cc1 - 4.0 * cc1 * cc1 - 9.0 * e2)
				* Math.pow(d, 4.0) / 24.0;
		double fact4 = (61.0 + 90.0 * t1 + 298.0 * cc1 + 45.0 * t1 * t1 - 252.0
				* e2 - 3.0 * cc1 * cc1)
				* Math.pow(d, 6.0)
				/ 720.0;

		// Coefficients of longitude series

		double loFact1 = d;
		double loFact2 = (1 + 2.0 * t1 + cc1) * Math.pow(d, 3.0) / 6.0;
		double loFact3 = (5 - 2 * cc1 + 28 * t1 - 3 * Math.pow(cc1, 2.0) + 8
				* e2 + 24 * Math.pow(t1, 2.0))
				* Math.pow(d, 5.0) / 120.0;

		double deltaLong = (loFact1 - loFact2 + loFact3)
				/ Math.cos(footPrintLat);

		// Central meridian of the zone: zone 31 gives 6 * 31 - 183 = 3 degrees.
		double zoneCM = 6 * zone - 183.0;

		double rawLat = 180 * (footPrintLat - fact1 * (fact2 + fact3 + fact4))
				/ Math.PI;

		// if we're in the Southern hemisphere the convert to negative
		double lat = (hemis == CoordinateUTM.Hemis.North) ? rawLat : rawLat * -1.0;
		double lon = zoneCM - (deltaLong * 180 / Math.PI);

		CoordinateLatLon latLon = new CoordinateLatLon(lat, lon);

		return latLon;
	}

	
	/**
	 * Keeps the same object when the zone already matches; otherwise it goes through lat/lon, and
	 * the result has a precision of 10000 and Hemis.North.
	 */
	public CoordinateUTM forceUtmZone(CoordinateUTM coords,int newZone) {
		
		CoordinateUTM result;
		
		if ( coords.getZone() == newZone ) {
			result = coords;
		} else {
			CoordinateLatLon latLon = utmToLatLon(coords);
			result = latLonToUtm(latLon, newZone);
		}
		
		return result;
		
	}

}
