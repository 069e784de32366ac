/*
 * Keeps one locality's name, province, country, comment and position, and uses the name as its
 * Entity id. The nested marshaller turns a Location into a line of separated tokens and reads it
 * back in the same field order, and toString shows that same token line.
 */
package edu.ub.bio.vegmobile.model;

import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.Marshaller;
import edu.ub.bio.framework.util.Tokenizer;

/**
 * Data object for a locality: where the observations are taken. The name is its id, as the
 * locality thesaurus keys each Location by its name.
 */
public class Location implements Entity {

    private String name;
    private String province;
    private String country;
    private String comment;
    private Position position;

    public Object getId() {
        return name;
    }

    /**
     * Any id becomes its string form, so a null id is stored as the text "null" rather than as a
     * null name.
     */
    public void setId(Object id) {
        this.name = String.valueOf(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * Shows the marshalled token form, so its output changes whenever the marshaller's format
     * does.
     */
    public String toString() {
        return LocationMarshaller.instance.toTokens(this).toString();
    }

    /**
     * Class 'LocationMarshaller'. Writes name, province, country, comment and the position; reads
     * a leading "[NULL]" as a null location.
     */
    public static class LocationMarshaller implements Marshaller {

        /**
         * Shared instance; the marshaller has no fields, so one object serves every caller.
         */
        public static final LocationMarshaller instance = new LocationMarshaller();

        public CharSequence toTokens(Object obj) {
            Location location = (Location) obj;
            StringBuffer sb = new StringBuffer();
            sb.append(Tokenizer.escape(location.name)).append(SEPARATOR).append(Tokenizer.escape(location.province)).append(SEPARATOR);
            sb.append(Tokenizer.escape(location.country)).append(SEPARATOR).append(Tokenizer.escape(location.comment)).append(SEPARATOR);
            // Either way the position fills the rest of the line: NULL with its own SEPARATOR when
            // it is absent, or whatever the Position marshaller writes, with no extra SEPARATOR
            // added here.
            if (location.position != null) {
                sb.append(Position.PositionMarshaller.instance.toTokens(location.position));
            } else {
                sb.append(NULL).append(SEPARATOR);
            }
            return sb;
        }

        public Object fromTokens(Tokenizer tk) {
            Location location = null;
            String firstToken = tk.nextToken();
            // Only the first token is checked: NULL means no location and nothing more is read, so
            // the tokenizer is left just after it for the caller's next field.
            if (!firstToken.equals(NULL)) {
                location = new Location();
                location.name = firstToken;
                location.province = tk.nextToken();
                location.country = tk.nextToken();
                location.comment = tk.nextToken();
                location.position = (Position) Position.PositionMarshaller.instance.fromTokens(tk);
            }
            return location;
        }
    }
}
