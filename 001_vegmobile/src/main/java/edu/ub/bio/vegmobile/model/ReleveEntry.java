/*
 * Represents one row of a releve: an observation, its cover text and a row number that stays
 * UNKNOWN_ROW until ReleveEntryList.add assigns one. ReleveEntryMarshaller writes the releve id,
 * observation id, row and cover as '#'-terminated tokens and reads them back into id-only
 * reference objects. RowComparator orders entries by row number.
 */
package edu.ub.bio.vegmobile.model;

import edu.ub.bio.framework.model.dao.Marshaller;
import edu.ub.bio.framework.util.Tokenizer;

import java.util.Comparator;

/**
 * Data object for each row of a Releve.
 *
 */
public class ReleveEntry {

    /**
     * Marks an entry not yet placed; ReleveEntryList.add replaces it with the next free row.
     */
    public final static int UNKNOWN_ROW = -1;
    private Observation observation;
    private Releve releve;
    private int rowNumber = UNKNOWN_ROW;
    private String cover;

    public ReleveEntry() {
    }

    /**
     * Copy Constructor.
     */
    public ReleveEntry(ReleveEntry toClone) {
        // The observation and the releve are shared, not copied; the Releve copy constructor
        // repoints releve afterwards.
        this.observation = toClone.observation;
        this.releve = toClone.releve;
        this.rowNumber = toClone.rowNumber;
        this.cover = toClone.cover;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Releve getReleve() {
        return releve;
    }

    public void setReleve(Releve releve) {
        this.releve = releve;
    }

    public Observation getObservation() {
        return observation;
    }

    public void setObservation(Observation observation) {
        this.observation = observation;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    @Override
    public String toString() {
        return ReleveEntryMarshaller.instance.toTokens(this).toString();
    }

    /**
     * Class 'ReleveEntryMarshaller'
     */
    public static class ReleveEntryMarshaller implements Marshaller {

        public final static ReleveEntryMarshaller instance = new ReleveEntryMarshaller();

        /**
         * Both the releve and the observation must be non-null, since their ids are written. The
         * cover is written last, escaped like every text field, so a null cover comes out empty.
         */
        public CharSequence toTokens(Object obj) {
            ReleveEntry entry = (ReleveEntry) obj;
            StringBuffer sb = new StringBuffer();
            sb.append(entry.getReleve().getId()).append("#");
            sb.append(entry.getObservation().getId()).append("#");
            sb.append(entry.getRowNumber()).append("#");
            sb.append(Tokenizer.escape(entry.getCover())).append("#");
            return sb;
        }

        public Object fromTokens(Tokenizer tk) {
            ReleveEntry entry = null;
            // Peeks at the next token without consuming it. A [NULL] marker is consumed and null
            // is returned; otherwise four tokens are read in the order toTokens writes them.
            if (!tk.isNextTokenEqualsTo("[NULL]")) {
                entry = new ReleveEntry();
                // Only ids are in the stream, so the releve and the observation are set as
                // reference objects that hold nothing but those ids.
                Releve.ReleveReference releveReference = new Releve.ReleveReference();
                releveReference.setId(Long.valueOf(tk.nextToken()));
                entry.setReleve(releveReference);
                Observation.ObservationReference obsReference = new Observation.ObservationReference();
                obsReference.setId(Long.valueOf(tk.nextToken()));
                entry.setObservation(obsReference);
                entry.setRowNumber(Integer.parseInt(tk.nextToken()));
                entry.setCover(tk.nextToken());
            } else {
                tk.nextToken();
            }
            return entry;
        }
    }

    public static class RowComparator implements Comparator {

        public static final RowComparator instance = new RowComparator();

        public int compare(Object o1, Object o2) {
            ReleveEntry r1 = (ReleveEntry) o1;
            ReleveEntry r2 = (ReleveEntry) o2;
            // Negative when r1 has the lower row, so sorting puts rows in ascending order;
            // UNKNOWN_ROW, being -1, sorts before row 0.
            return r1.rowNumber - r2.rowNumber;
        }
    }
}
