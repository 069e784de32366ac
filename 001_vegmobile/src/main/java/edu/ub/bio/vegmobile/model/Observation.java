/*
 * Holds one taxon observation, with its place, time, doubt level and optional releve entry, and a
 * marshaller that writes it as one token line and reads it back. The marshaller writes the scalar
 * fields first, then hands the nested location, position and releve entry to their own marshallers
 * in a fixed order, and fromTokens must read them in exactly that order. ObservationReference adds
 * nothing to Observation.
 */
package edu.ub.bio.vegmobile.model;

import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.Marshaller;
import edu.ub.bio.framework.util.Tokenizer;

import java.util.Date;

/**
 * Data object for the observation of a taxon: where and when it was seen, and, when it belongs to
 * a releve, its releve entry.
 */
public class Observation implements Entity {

    private Long id;
    private String taxonName;
    private String comment;
    /**
     * A new observation starts with the doubt value TaxonomicDoubt.OK until setDoubt changes it.
     */
    private int doubt = TaxonomicDoubt.OK;
    private boolean sheet;
    private String altitude;
    private Location location;
    private Position position;
    private Date timeStamp;
    private ReleveEntry releveEntry;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        // The id must be a Long; any other type throws ClassCastException.
        this.id = (Long) id;
    }

    public String getTaxonName() {
        return taxonName;
    }

    public void setTaxonName(String taxonName) {
        this.taxonName = taxonName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getDoubt() {
        return doubt;
    }

    public void setDoubt(int doubt) {
        this.doubt = doubt;
    }

    public boolean isSheet() {
        return sheet;
    }

    public void setSheet(boolean sheet) {
        this.sheet = sheet;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public ReleveEntry getReleveEntry() {
        return releveEntry;
    }

    public void setReleveEntry(ReleveEntry releveEntry) {
        this.releveEntry = releveEntry;
    }

    /**
     * Class 'ObservationMarshaller'. A line starts with "<id>#", then taxon name, comment, doubt,
     * sheet, altitude and time stamp, then the location, the position and the releve entry, each
     * written as "[NULL]#" when missing.
     */
    public static class ObservationMarshaller implements Marshaller {

        public static final ObservationMarshaller instance = new ObservationMarshaller();

        public CharSequence toTokens(Object obj) {
            Observation obs = (Observation) obj;
            StringBuffer sb = new StringBuffer();
            sb.append(obs.id).append(SEPARATOR).append(Tokenizer.escape(obs.taxonName)).append(SEPARATOR);
            sb.append(Tokenizer.escape(obs.comment)).append(SEPARATOR).append(obs.doubt).append(SEPARATOR);
            sb.append(obs.sheet).append(SEPARATOR).append(Tokenizer.escape(obs.altitude)).append(SEPARATOR);
            // The time is written as the milliseconds from Date.getTime(), or as NULL when it is
            // unset; fromTokens rebuilds the Date from that number.
            sb.append(obs.timeStamp == null ? NULL : String.valueOf(obs.timeStamp.getTime())).append(SEPARATOR);
            // A missing nested object becomes NULL plus SEPARATOR, one token, which each nested
            // fromTokens has to recognise to keep the later tokens aligned.
            sb.append(obs.location == null ? NULL + SEPARATOR
                    : Location.LocationMarshaller.instance.toTokens(obs.location));
            sb.append(obs.position == null ? NULL + SEPARATOR
                    : Position.PositionMarshaller.instance.toTokens(obs.position));
            sb.append(obs.releveEntry == null ? NULL + SEPARATOR
                    : ReleveEntry.ReleveEntryMarshaller.instance.toTokens(obs.releveEntry));
            return sb;
        }

        public Object fromTokens(Tokenizer tk) {
            Observation obs = new Observation();
            // Fields are read in the order toTokens wrote them; a token that is not a number where
            // the id or the doubt belongs throws NumberFormatException.
            obs.id = Long.valueOf(tk.nextToken());
            obs.taxonName = tk.nextToken();
            obs.comment = tk.nextToken();
            obs.doubt = Integer.parseInt(tk.nextToken());
            // Boolean.valueOf gives true only for the text "true", in any case; every other token
            // reads as false.
            obs.sheet = Boolean.valueOf(tk.nextToken()).booleanValue();
            obs.altitude = tk.nextToken();
            String time = tk.nextToken();
            if (!time.equals(NULL)) {
                obs.timeStamp = new Date(Long.parseLong(time));
            }
            // Location's marshaller returns null on a leading NULL token, which matches the NULL
            // written for a missing location.
            obs.location = (Location) Location.LocationMarshaller.instance.fromTokens(tk);
            obs.position = (Position) Position.PositionMarshaller.instance.fromTokens(tk);
            // The releve entry is the last field, so its tokens end the observation's line.
            obs.releveEntry = (ReleveEntry) ReleveEntry.ReleveEntryMarshaller.instance.fromTokens(tk);
            return obs;
        }
    }

    /**
     * Class 'ObservationReference'. This class manages only identity.
     */
    public static class ObservationReference extends Observation {
    }
}
