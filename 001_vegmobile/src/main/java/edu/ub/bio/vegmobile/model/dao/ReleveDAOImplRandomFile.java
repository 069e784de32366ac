/*
 * Random-file DAO for releves that also wires each releve's entries to observations held by a
 * second indexed DAO. After the base constructor loads the releves, the constructor sets each
 * entry's releve and swaps the entry's observation for the instance that DAO holds, pointing that
 * observation back at the entry. The observation DAO must therefore be loaded first and hold every
 * id the releves refer to. store points each persisted observation at its entry before appending
 * the releve.
 */
package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.IndexedObjectDAO;
import edu.ub.bio.framework.model.dao.ObjectDAOProcessor;
import edu.ub.bio.framework.util.Tokenizer;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReleveDAOImplRandomFile extends IndexedObjectDAOImplRandomFile {

    private static final Log log = LogFactory.getLog(ReleveDAOImplRandomFile.class);

    private IndexedObjectDAO observationDAO;

    public ReleveDAOImplRandomFile(String fileName, IndexedObjectDAO dao) {
        super(fileName);
        // The base constructor has already loaded the releves by now; linking needs this DAO, so
        // it runs only after the assignment.
        this.observationDAO = dao;
        linkReleveWithObservations();
    }

    private void linkReleveWithObservations() {
        Iterator relevesIter = super.entities.values().iterator();
        while (relevesIter.hasNext()) {
            Releve currentReleve = (Releve) relevesIter.next();
            Iterator entriesIter = currentReleve.getEntries().iterator();
            while (entriesIter.hasNext()) {
                ReleveEntry entry = (ReleveEntry) entriesIter.next();
                entry.setReleve(currentReleve);
                // A referenced id missing from the observation DAO gives null here, and the next
                // line then throws NullPointerException.
                Observation obs = (Observation) observationDAO.findById(entry.getObservation().getId());
                obs.setReleveEntry(entry);
                entry.setObservation(obs);
            }
        }
    }

    /**
     * Runs every observation through the processor below so entries that still hold a releve
     * placeholder get resolved.
     */
    private void linkObservationsWithReleve() {
        observationDAO.processAll(new LinkObservationsWithReleveProcessor());
    }

    private class LinkObservationsWithReleveProcessor implements ObjectDAOProcessor {
        public void process(Object obj) {
            Observation obs = (Observation) obj;
            ReleveEntry entry = obs.getReleveEntry();
            if (entry != null) {
                // Only placeholder references are resolved; an entry already tied to a real releve
                // is left alone, so it is not added to the list a second time.
                if (entry.getReleve() instanceof Releve.ReleveReference) {
                    Long id = (Long) entry.getReleve().getId();
                    // The placeholder's id must be a Long present in this DAO's map, or
                    // currentReleve is null and the add below throws.
                    Releve currentReleve = (Releve) entities.get(id);
                    entry.setReleve(currentReleve);
                    entry.setObservation(obs);
                    currentReleve.getEntries().add(entry);
                }
            }
        }
    }

    public void store(Entity obj) {

        Releve releve = (Releve) obj;
        Iterator entries = releve.getEntries().iterator();
        while (entries.hasNext()) {
            ReleveEntry currentEntry = (ReleveEntry) entries.next();
            // Every entry's observation must already be stored in the observation DAO, or this
            // lookup returns null.
            Observation persistedObservation = (Observation) observationDAO.findById(currentEntry.getObservation().getId());
            persistedObservation.setReleveEntry(currentEntry);
        }
        // The base store appends the record, assigns an id if the releve has none, and puts it in
        // the map.
        super.store(obj);
    }

    protected Entity unmarshallObject(String line) {
        Tokenizer tk = new Tokenizer(line, "#");
        return (Entity) Releve.ReleveMarshaller.instance.fromTokens(tk);
    }

    protected CharSequence marshallObject(Object object) {
        return Releve.ReleveMarshaller.instance.toTokens(object);
    }
}
