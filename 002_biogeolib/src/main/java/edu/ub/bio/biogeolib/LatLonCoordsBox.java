/*
 * Models a lat/lon rectangle by two corner coordinates, derives its midpoint and rescales it about
 * that midpoint. multiply projects both corners to UTM through the CoordConverter singleton,
 * shifts them symmetrically in metres and converts them back into a new box, leaving this one
 * unchanged.
 */
package edu.ub.bio.biogeolib;

public class LatLonCoordsBox 
{

	private CoordinateLatLon upperLeft;
	private CoordinateLatLon lowerRight;

	public LatLonCoordsBox() 
	{
		this(null, null);
	}
	
	public LatLonCoordsBox(CoordinateLatLon upperLeft, CoordinateLatLon lowerRight) 
	{
    	setUpperLeft(upperLeft);
    	setLowerRight(lowerRight);
    }

	public CoordinateLatLon getUpperLeft() {
		return upperLeft;
	}

	public void setUpperLeft(CoordinateLatLon upperLeft) {
		this.upperLeft = upperLeft;
	}

	public CoordinateLatLon getLowerRight() {
		return lowerRight;
	}

	public void setLowerRight(CoordinateLatLon lowerRight) {
		this.lowerRight = lowerRight;
	}
	
	public CoordinateLatLon getCenter()
	{
		// Both corners must be set first, since the no-arg constructor leaves them null. Each axis
		// is the mean of the corners: latitudes 42 and 40 give 42 + (40 - 42) / 2 = 41.
		return new CoordinateLatLon( upperLeft.getLat() + (lowerRight.getLat() - upperLeft.getLat()) /2, 
				    				upperLeft.getLon() + (lowerRight.getLon() - upperLeft.getLon()) /2);
	}
	
	
	/**
	 * Expande o contrau el BoundingBox en el seu sistema de coordenades UTM
	 */
    public LatLonCoordsBox multiply(double factor)
    {
    	CoordConverter converter = CoordConverter.getInstance();
    	CoordinateUTM utmUpperLeft = converter.latLonToUtm( this.upperLeft);    		
		// The lower-right corner is forced into the upper-left's zone so that the x and y
		// differences are measured on one grid.
		CoordinateUTM utmLowerRight = converter.latLonToUtm(this.lowerRight, utmUpperLeft.getZone() );

    	
    	// Each side moves by half the size change. A 1000 m width with factor 2 gives 1000 * (1 -
    	// 2) / 2 = -500, which pushes the corners 500 m further apart each way, for 2000 m. Factor
    	// 0.5 gives +250 each, and factor 1 gives no change.
    	double xIncr = (utmLowerRight.getX() - utmUpperLeft.getX()) * (1-factor) / 2;
    	double yIncr = (utmUpperLeft.getY() - utmLowerRight.getY()) * (1-factor) / 2;
    	
    	CoordinateUTM newUtmUpperLeft = new CoordinateUTM(utmUpperLeft.getZone(), utmUpperLeft.getX()+ xIncr, utmUpperLeft.getY()- yIncr); 
    	CoordinateUTM newUtmLowerRight = new CoordinateUTM(utmLowerRight.getZone(),  utmLowerRight.getX()	- xIncr, utmLowerRight.getY()+ yIncr); 
		

    	return new LatLonCoordsBox(converter.utmToLatLon(newUtmUpperLeft), converter.utmToLatLon(newUtmLowerRight) );
    }
	
	@Override
	public String toString()
	{
		String nl = System.getProperty("line.separator");
		StringBuffer sb = new StringBuffer();
		String dec = "========";
		sb.append( dec ).append(" [S] edu.ub.bio.wms.mapav2.LatLonCoordsBox ").append( dec ).append( nl );
		sb.append("upperLeft=").append(this.upperLeft).append( nl );
		sb.append("lowerRight=").append(this.lowerRight).append( nl );
		sb.append( dec ).append(" [E] edu.ub.bio.wms.mapav2.LatLonCoordsBox ").append( dec );
		return sb.toString();
	} 
		

}
