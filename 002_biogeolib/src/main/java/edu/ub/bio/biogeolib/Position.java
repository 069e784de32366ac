/*
 * Holds a geographic fix: a lat/lon coordinate, altitude, dilution and date, all mutable through
 * setters. Equality and hashing use the coordinate, altitude and date only. PositionConverter
 * turns a position into a display string. PositionMarshaller writes it as "#"-terminated tokens in
 * the order altitude, dilution, date, coordinate, and reads them back in that same order, handing
 * the coordinate tokens to CoordinateLatLon's own marshaller.
 */
package edu.ub.bio.biogeolib;

import edu.ub.bio.framework.model.dao.Marshaller;
import edu.ub.bio.framework.ui.Converter;
import edu.ub.bio.framework.util.Tokenizer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Posició: coordenada latlon, altitud, dilució i data
 */
public class Position implements Serializable
{

    /**
     * The version the class had when the shipped thesaurus files were written, fixed so that
     * later changes to the class still read them.
     */
    private static final long serialVersionUID = -943104102587610996L;
    
	/**
	 * Shared placeholder with null coordinate and date and zero altitude and dilution. Because the
	 * class is mutable, calling its setters would change it for every holder of this reference.
	 */
	public static final Position UNKNONW = new Position(null, null);

   	private CoordinateLatLon coord;
    
   	private double altitude;
    
    /**
     * No constructor sets dilution, so it stays 0.0 until setDilution is called.
     */
    private double dilution;
    
    private Date date;

    public Position() {
        this(null, null, 0.0);
    }

    public Position(CoordinateLatLon coord, Date date) {
        this(coord, date, 0.0);
    }

    public Position(CoordinateLatLon coord, Date date, double altitude) {
        this.coord = coord;
        this.date = date;
        this.altitude = altitude;
    }

	public CoordinateLatLon getCoord() {
        return coord;
    }

    public void setCoord(CoordinateLatLon coord) {
        this.coord = coord;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
	    
    public double getDilution() {
		return dilution;
	}

	public void setDilution(double dilution) {
		this.dilution = dilution;
	}

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Position other = (Position) obj;
        // Passes when both references are the same, including both null; otherwise this side must
        // be non-null and equal to the other.
        if (this.coord != other.coord && (this.coord == null || !this.coord.equals(other.coord))) 
            return false;
        if (this.altitude != other.altitude) 
            return false;
        if (this.date != other.date && (this.date == null || !this.date.equals(other.date))) 
            return false;

        // Dilution is not compared, so two positions that differ only in dilution are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Altitude is truncated before mixing: 12.7 becomes 12, and 5 ^ 12 = 9. The date and
        // coordinate hashes are XORed in only when present, matching the fields that equals
        // compares.
        int hash = 0x5 ^ (int)altitude;
        if (this.date != null) hash ^= this.date.hashCode();
        if (this.coord != null) hash ^= this.coord.hashCode();
        return hash;
    }

    @Override
    public String toString()
    {
        return "(" + this.coord + "," + this.date + ")";
    }

    
    public static class PositionConverter implements Converter
    {  
        
        public static final PositionConverter instance = new PositionConverter();
        
        public DecimalFormat df = new DecimalFormat("0.00");

		public String toString(Object obj)
        {
            Position pos = (Position) obj;

            StringBuffer sb = new StringBuffer();
            // A null coordinate yields an empty string, which hides altitude and dilution too.
            if (pos.getCoord() != null)
            {
                sb.append( CoordinateLatLon.CoordinateLatLonConverter.instance.toString( pos.getCoord() ) );
                // With a point decimal separator, altitude 12.5 and dilution 1 append " (alt:
                // 12.50 dil: 1.00m)" after the coordinate text.
                sb.append(" (").append( "alt: " ) .append(df.format(pos.getAltitude()) ).append( " dil: " ).append( df.format(pos.getDilution()) ).append("m)");
            }
            return sb.toString();
        }

		public Object fromString(String str)
        {
            throw new UnsupportedOperationException("Not supported yet.");
        }

		public boolean isCorrectRepresentation(String value)
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}
    }
    
    
    
    public static class PositionMarshaller implements Marshaller
    {
        public static final PositionMarshaller instance = new PositionMarshaller();

        
        public Object fromTokens(Tokenizer tk)
        {
            Position pos = null;
            String firstToken = tk.nextToken();
            // A leading [NULL] marks a null position. Only that one token is consumed, matching
            // the single token toTokens writes for null.
            if ( !firstToken.equals("[NULL]") )
            {
                pos = new Position();
                pos.setAltitude( Double.parseDouble(firstToken) );
                pos.setDilution( Double.parseDouble( tk.nextToken() ));
                String time = tk.nextToken();
                // The date token is epoch milliseconds from Date.getTime, or [NULL] for no date.
                pos.setDate( time.equals("[NULL]") ? null : new Date( Long.parseLong(time) ));
                pos.setCoord((CoordinateLatLon) CoordinateLatLon.CoordinateLatLonMarshaller.instance.fromTokens( tk ));
            }
            return pos;
        }

        /**
         * Writes altitude, dilution and date each followed by "#"; a null date, as in the unknown
         * position, and a null position are written as "[NULL]".
         */
        public CharSequence toTokens(Object obj)
        {
            StringBuffer sb = new StringBuffer();
            Position pos = (Position)obj;
            if ( pos == null )
            {
                return sb.append("[NULL]").append("#");
            }
            // Altitude 12.5, dilution 0 and a date at 1000 ms write "12.5#0.0#1000#", followed by
            // the coordinate tokens or "[NULL]#".
            sb.append( pos.altitude ).append( "#" );
            sb.append( pos.dilution ).append( "#" );
            sb.append( pos.getDate() == null ? "[NULL]" : String.valueOf(pos.getDate().getTime()) ).append( "#" );
            if ( pos.getCoord() != null )
            {
            	sb.append(CoordinateLatLon.CoordinateLatLonMarshaller.instance.toTokens(pos.coord));
            }
            else
            {
            	sb.append("[NULL]").append("#");
            }
            
            return sb;
        }
    }
    
}
