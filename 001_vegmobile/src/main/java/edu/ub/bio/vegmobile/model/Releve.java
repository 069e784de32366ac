/*
 * Holds one releve: plot descriptors mostly kept as text, a location, a position, a substrate code
 * and a list of entries, one per observation. ReleveMarshaller turns a releve into a flat run of
 * '#'-terminated tokens and back. It writes the scalar fields, then the nested location and
 * position, then an entry count followed by each entry, and fromTokens must read them in exactly
 * that order. ReleveEntryList stores entries by observation id and hands them out sorted by row
 * number, so toTokens, toString and the copy constructor all see entries in row order. The copy
 * constructor gives the copy its own entry objects that point back at the copy.
 */
package edu.ub.bio.vegmobile.model;

import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.Marshaller;
import edu.ub.bio.framework.util.Tokenizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data object for releve entity.
 *
 */
public class Releve implements Entity {

    /**
     * Boxed Long that stays null until setId or fromTokens fills it.
     */
    private Long id;
    private String code;
    private String community;
    private Location location;
    private Position position;
    /**
     * Plain int that is 0 until set; unlike the text descriptors below, fromTokens parses it as a
     * number.
     */
    private int substrate;
    /**
     * The descriptors from here to observations are free text, not numbers; the marshaller writes
     * each one escaped and reads each back with a single nextToken call.
     */
    private String ph;
    private String carbonates;
    private String treelandLayerHeight;
    private String treelandLayerCover;
    private String shrublandLayerAHeight;
    private String shrublandLayerACover;
    private String herbLayerHeight;
    private String herbLayerCover;
    private String totalCover;
    private String orientation;
    private String slope;
    private String plotArea;
    private String observations;
    /**
     * Created with the releve and never replaced by the shown code, so getEntries never returns
     * null; the copy constructor and fromTokens fill it through add.
     */
    private ReleveEntryList entries = new ReleveEntryList();

    public Releve() {
    }

    /**
     * Copy constructor. The entries are copied and attached to the new releve.
     */
    public Releve(Releve releveToBeCloned) {
        // Location and position are shared with the source, not copied, so changing one of those
        // objects affects both releves; only the entries get new objects.
        id = releveToBeCloned.id;
        code = releveToBeCloned.code;
        community = releveToBeCloned.community;
        location = releveToBeCloned.location;
        position = releveToBeCloned.position;
        substrate = releveToBeCloned.substrate;
        ph = releveToBeCloned.ph;
        carbonates = releveToBeCloned.carbonates;
        treelandLayerHeight = releveToBeCloned.treelandLayerHeight;
        treelandLayerCover = releveToBeCloned.treelandLayerCover;
        shrublandLayerAHeight = releveToBeCloned.shrublandLayerAHeight;
        shrublandLayerACover = releveToBeCloned.shrublandLayerACover;
        herbLayerHeight = releveToBeCloned.herbLayerHeight;
        herbLayerCover = releveToBeCloned.herbLayerCover;
        totalCover = releveToBeCloned.totalCover;
        orientation = releveToBeCloned.orientation;
        slope = releveToBeCloned.slope;
        plotArea = releveToBeCloned.plotArea;
        observations = releveToBeCloned.observations;
        // Entries come back in row order and each copy keeps its row number, so add does not
        // renumber them. setReleve repoints each copy to this releve because the entry copy
        // constructor still refers to the source.
        Iterator iter = releveToBeCloned.entries.iterator();
        while (iter.hasNext()) {
            ReleveEntry oldEntry = (ReleveEntry) iter.next();
            ReleveEntry newEntry = new ReleveEntry(oldEntry);
            newEntry.setReleve(this);
            entries.add(newEntry);
        }
    }

    /**
     * Returns the Long id typed as Object to satisfy Entity; null when not yet set.
     */
    public Object getId() {
        return id;
    }

    /**
     * Casts its argument to Long, so passing any other type throws ClassCastException.
     */
    public void setId(Object id) {
        this.id = (Long) id;
    }

    /**
     * Returns the live list, not a copy, so add and remove calls by callers change this releve
     * directly.
     */
    public ReleveEntryList getEntries() {
        return entries;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getCarbonates() {
        return carbonates;
    }

    public void setCarbonates(String carbonates) {
        this.carbonates = carbonates;
    }

    public String getHerbLayerCover() {
        return herbLayerCover;
    }

    public void setHerbLayerCover(String herbLayerCover) {
        this.herbLayerCover = herbLayerCover;
    }

    public String getHerbLayerHeight() {
        return herbLayerHeight;
    }

    public void setHerbLayerHeight(String herbLayerHeight) {
        this.herbLayerHeight = herbLayerHeight;
    }

    public String getTotalCover() {
        return totalCover;
    }

    public void setTotalCover(String totalCover) {
        this.totalCover = totalCover;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getPlotArea() {
        return plotArea;
    }

    public void setPlotArea(String plotArea) {
        this.plotArea = plotArea;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getShrublandLayerACover() {
        return shrublandLayerACover;
    }

    public void setShrublandLayerACover(String shrublandLayerACover) {
        this.shrublandLayerACover = shrublandLayerACover;
    }

    public String getShrublandLayerAHeight() {
        return shrublandLayerAHeight;
    }

    public void setShrublandLayerAHeight(String shrublandLayerAHeight) {
        this.shrublandLayerAHeight = shrublandLayerAHeight;
    }

    public String getSlope() {
        return slope;
    }

    public void setSlope(String slope) {
        this.slope = slope;
    }

    public int getSubstrate() {
        return substrate;
    }

    public void setSubstrate(int substrate) {
        this.substrate = substrate;
    }

    public String getTreelandLayerCover() {
        return treelandLayerCover;
    }

    public void setTreelandLayerCover(String treelandLayerCover) {
        this.treelandLayerCover = treelandLayerCover;
    }

    public String getTreelandLayerHeight() {
        return treelandLayerHeight;
    }

    public void setTreelandLayerHeight(String treelandLayerHeight) {
        this.treelandLayerHeight = treelandLayerHeight;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    /**
     * Compares every descriptor, the location, the position and the entries, but not id, so two
     * releves with different ids and the same content count as equal. The getClass test means a
     * ReleveReference never equals a plain Releve, even when every field matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Releve other = (Releve) obj;
        // Each text check treats two nulls as equal: the same reference passes, and otherwise this
        // side must be non-null and equal to the other.
        if (this.code != other.code && (this.code == null || !this.code.equals(other.code))) {
            return false;
        }
        if (this.community != other.community && (this.community == null || !this.community.equals(other.community))) {
            return false;
        }
        if (this.location != other.location && (this.location == null || !this.location.equals(other.location))) {
            return false;
        }
        if (this.position != other.position && (this.position == null || !this.position.equals(other.position))) {
            return false;
        }
        if (this.substrate != other.substrate) {
            return false;
        }
        if (this.ph != other.ph && (this.ph == null || !this.ph.equals(other.ph))) {
            return false;
        }
        if (this.carbonates != other.carbonates && (this.carbonates == null || !this.carbonates.equals(other.carbonates))) {
            return false;
        }
        if (this.treelandLayerHeight != other.treelandLayerHeight && (this.treelandLayerHeight == null || !this.treelandLayerHeight.equals(other.treelandLayerHeight))) {
            return false;
        }
        if (this.treelandLayerCover != other.treelandLayerCover && (this.treelandLayerCover == null || !this.treelandLayerCover.equals(other.treelandLayerCover))) {
            return false;
        }
        if (this.shrublandLayerAHeight != other.shrublandLayerAHeight && (this.shrublandLayerAHeight == null || !this.shrublandLayerAHeight.equals(other.shrublandLayerAHeight))) {
            return false;
        }
        if (this.shrublandLayerACover != other.shrublandLayerACover && (this.shrublandLayerACover == null || !this.shrublandLayerACover.equals(other.shrublandLayerACover))) {
            return false;
        }
        if (this.herbLayerHeight != other.herbLayerHeight && (this.herbLayerHeight == null || !this.herbLayerHeight.equals(other.herbLayerHeight))) {
            return false;
        }
        if (this.herbLayerCover != other.herbLayerCover && (this.herbLayerCover == null || !this.herbLayerCover.equals(other.herbLayerCover))) {
            return false;
        }
        if (this.totalCover != other.totalCover && (this.totalCover == null || !this.totalCover.equals(other.totalCover))) {
            return false;
        }
        if (this.orientation != other.orientation && (this.orientation == null || !this.orientation.equals(other.orientation))) {
            return false;
        }
        if (this.slope != other.slope && (this.slope == null || !this.slope.equals(other.slope))) {
            return false;
        }
        if (this.plotArea != other.plotArea && (this.plotArea == null || !this.plotArea.equals(other.plotArea))) {
            return false;
        }
        if (this.observations != other.observations && (this.observations == null || !this.observations.equals(other.observations))) {
            return false;
        }
        if (this.entries != other.entries && (this.entries == null || !this.entries.equals(other.entries))) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same fields as equals, in the same order, with multiplier 53 starting from 7. Null
     * fields add 0, and id is left out so that equal releves hash alike.
     */
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.code != null ? this.code.hashCode() : 0);
        hash = 53 * hash + (this.community != null ? this.community.hashCode() : 0);
        hash = 53 * hash + (this.location != null ? this.location.hashCode() : 0);
        hash = 53 * hash + (this.position != null ? this.position.hashCode() : 0);
        hash = 53 * hash + this.substrate;
        hash = 53 * hash + (this.ph != null ? this.ph.hashCode() : 0);
        hash = 53 * hash + (this.carbonates != null ? this.carbonates.hashCode() : 0);
        hash = 53 * hash + (this.treelandLayerHeight != null ? this.treelandLayerHeight.hashCode() : 0);
        hash = 53 * hash + (this.treelandLayerCover != null ? this.treelandLayerCover.hashCode() : 0);
        hash = 53 * hash + (this.shrublandLayerAHeight != null ? this.shrublandLayerAHeight.hashCode() : 0);
        hash = 53 * hash + (this.shrublandLayerACover != null ? this.shrublandLayerACover.hashCode() : 0);
        hash = 53 * hash + (this.herbLayerHeight != null ? this.herbLayerHeight.hashCode() : 0);
        hash = 53 * hash + (this.herbLayerCover != null ? this.herbLayerCover.hashCode() : 0);
        hash = 53 * hash + (this.totalCover != null ? this.totalCover.hashCode() : 0);
        hash = 53 * hash + (this.orientation != null ? this.orientation.hashCode() : 0);
        hash = 53 * hash + (this.slope != null ? this.slope.hashCode() : 0);
        hash = 53 * hash + (this.plotArea != null ? this.plotArea.hashCode() : 0);
        hash = 53 * hash + (this.observations != null ? this.observations.hashCode() : 0);
        hash = 53 * hash + (this.entries != null ? this.entries.hashCode() : 0);
        return hash;
    }

    /**
     * Gives the full marshalled token text, entries included, so printing a releve needs every
     * entry to have both a releve and an observation set.
     */
    @Override
    public String toString() {
        return ReleveMarshaller.instance.toTokens(this).toString();
    }

    /**
     * Class 'ReleveMarshaller'
     */
    public static class ReleveMarshaller implements Marshaller {

        /**
         * Shared instance used by toString; the marshaller holds no state, so one instance serves
         * every call.
         */
        public static final ReleveMarshaller instance = new ReleveMarshaller();

        /**
         * Reads tokens in the order toTokens writes them. A leading [NULL] token yields an empty
         * Releve with a null id rather than null, and no further tokens are consumed.
         */
        public Object fromTokens(Tokenizer tk) {
            Releve releve = new Releve();
            String firstToken = tk.nextToken();
            if (!firstToken.equals("[NULL]")) {
                releve.setId(Long.valueOf(firstToken));
                releve.setCode(tk.nextToken());
                releve.setCommunity(tk.nextToken());
                // Substrate is the only scalar parsed as a number; a non-numeric token throws
                // NumberFormatException.
                releve.substrate = Integer.parseInt(tk.nextToken());
                releve.herbLayerCover = tk.nextToken();
                releve.treelandLayerCover = tk.nextToken();
                releve.treelandLayerHeight = tk.nextToken();
                releve.shrublandLayerACover = tk.nextToken();
                releve.shrublandLayerAHeight = tk.nextToken();
                releve.herbLayerHeight = tk.nextToken();
                releve.totalCover = tk.nextToken();
                releve.slope = tk.nextToken();
                releve.observations = tk.nextToken();
                releve.orientation = tk.nextToken();
                releve.carbonates = tk.nextToken();
                releve.ph = tk.nextToken();
                releve.plotArea = tk.nextToken();
                // Location and position are read by their own marshallers from the same tokenizer,
                // so they must come after plotArea and before the entry count, as written.
                releve.location = (Location) Location.LocationMarshaller.instance.fromTokens(tk);
                releve.position = (Position) Position.PositionMarshaller.instance.fromTokens(tk);

                // Read Entries
                int entriesLen = Integer.parseInt(tk.nextToken());
                ReleveEntry entry;
                for (int idx = 0; idx < entriesLen; idx++) {
                    // Entries arrive with explicit row numbers, so add keeps those numbers instead
                    // of appending. Each entry's releve is the id-only ReleveReference built by
                    // the entry marshaller, not the releve being built here.
                    entry = (ReleveEntry) ReleveEntry.ReleveEntryMarshaller.instance.fromTokens(tk);
                    releve.getEntries().add(entry);
                }
            }
            return releve;
        }

        /**
         * Each field is followed by '#'. Text fields go through Tokenizer.escape, so a '#' typed
         * inside a field such as observations stays in it and a null field is written empty.
         */
        public CharSequence toTokens(Object obj) {
            StringBuffer sb = new StringBuffer();
            Releve releve = (Releve) obj;
            // The id is appended without escaping and substrate as a number. The rest follow in
            // this order: code, community, substrate, herb cover, tree cover and height, shrub
            // cover and height, herb height, total cover, slope, observations, orientation,
            // carbonates, ph and plot area. fromTokens reads them in the same order, so any new
            // field must take the same slot in both.
            sb.append(releve.id).append("#").append(Tokenizer.escape(releve.code)).append("#").append(Tokenizer.escape(releve.community)).append("#").
                    append(releve.substrate).append("#").append(Tokenizer.escape(releve.herbLayerCover)).append("#").append(Tokenizer.escape(releve.treelandLayerCover)).
                    append("#").append(Tokenizer.escape(releve.treelandLayerHeight)).append("#").append(Tokenizer.escape(releve.shrublandLayerACover)).append("#").
                    append(Tokenizer.escape(releve.shrublandLayerAHeight)).append("#").append(Tokenizer.escape(releve.herbLayerHeight)).append("#").append(Tokenizer.escape(releve.totalCover)).
                    append("#").append(Tokenizer.escape(releve.slope)).append("#").append(Tokenizer.escape(releve.observations)).append("#").append(Tokenizer.escape(releve.orientation)).
                    append("#").append(Tokenizer.escape(releve.carbonates)).append("#").append(Tokenizer.escape(releve.ph)).append("#").append(Tokenizer.escape(releve.plotArea)).append("#");
            // A null location or position is written as the single token [NULL]# in place of its
            // nested fields.
            if (releve.getLocation() != null) {
                sb.append(Location.LocationMarshaller.instance.toTokens(releve.getLocation()));
            } else {
                sb.append("[NULL]").append("#");
            }

            if (releve.getPosition() != null) {
                sb.append(Position.PositionMarshaller.instance.toTokens(releve.getPosition()));
            } else {
                sb.append("[NULL]").append("#");
            }

            // Write Entries
            sb.append(releve.getEntries().getSize()).append("#");
            // The count written just before is getSize, and the iterator yields entries sorted by
            // row number, so the reader gets exactly that many entries, in row order.
            Iterator iter = releve.getEntries().iterator();
            while (iter.hasNext()) {
                ReleveEntry entry = (ReleveEntry) iter.next();
                sb.append(ReleveEntry.ReleveEntryMarshaller.instance.toTokens(entry));
            }
            return sb;
        }
    }

    /**
     * Class 'ReleveReference'. This class manages only identity.
     */
    public static class ReleveReference extends Releve {
    }

    /**
     * Entries of a releve, keyed by observation id and iterated in row order.
     */
    public static class ReleveEntryList implements Iterable {

        /**
         * Keyed by observation id, so each observation appears at most once and a second add for
         * the same observation replaces the first. HashMap order is arbitrary, which is why asList
         * sorts.
         */
        private Map entries = new HashMap();

        public ReleveEntryList() {
        }

        /**
         * An entry with UNKNOWN_ROW gets the current size as its row, placing it after the others:
         * with rows 0, 1 and 2 stored, the new entry gets row 3. An entry that already has a row
         * keeps it.
         */
        public void add(ReleveEntry entry) {
            if (entry.getRowNumber() == ReleveEntry.UNKNOWN_ROW) {
                entry.setRowNumber(entries.size());
            }
            entries.put(entry.getObservation().getId(), entry);
        }

        /**
         * Takes the entry out and numbers the rows left 0..n-1 again, keeping their order.
         */
        public void remove(ReleveEntry entry) {
            // Removal is by observation id, so whichever entry holds that observation is removed,
            // not only this object.
            entries.remove(entry.getObservation().getId());
            // asList copies only references, so setRowNumber here changes the stored entries: rows
            // 0, 1 and 2 with row 1 removed become 0 and 1.
            List rows = asList();
            for (int idx = 0; idx < rows.size(); idx++) {
                ((ReleveEntry) rows.get(idx)).setRowNumber(idx);
            }
        }

        /**
         * Looks up by the observation's id and returns null when that observation has no entry.
         */
        public ReleveEntry findByObservation(Observation obs) {
            return (ReleveEntry) entries.get(obs.getId());
        }

        /**
         * Builds a new sorted list on every call, so sorting never disturbs the map and callers
         * may change the list freely, at the cost of one sort per call.
         */
        public List asList() {
            List list = new ArrayList(entries.values());
            Collections.sort(list, ReleveEntry.RowComparator.instance);
            return list;
        }

        /**
         * Iterates over a fresh sorted snapshot, so calling remove on the list during iteration
         * does not break it, and Iterator.remove affects only the snapshot, not the map.
         */
        public Iterator iterator() {
            return asList().iterator();
        }

        public int getSize() {
            return entries.size();
        }
    }
}
