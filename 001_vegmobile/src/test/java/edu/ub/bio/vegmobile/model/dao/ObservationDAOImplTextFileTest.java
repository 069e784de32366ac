/*
 * Checks that the text-file observation store keeps only the latest state of each observation. Two
 * observations are stored, one is edited and stored again, and the other is deleted. A second
 * store opened on the same base name must then read back just the edited one. The .dat and .del
 * files are removed before each run, so it starts from an empty store.
 */
package edu.ub.bio.vegmobile.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import edu.ub.bio.framework.model.dao.DumpToListProcessor;
import edu.ub.bio.vegmobile.model.Observation;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ObservationDAOImplTextFileTest {

    @Before
    public void removeFiles() {
        new File("textobs.dat").delete();
        new File("textobs.del").delete();
    }

    @Test
    public void storeReadBackAndDelete() {
        ObservationDAOImplTextFile dao = new ObservationDAOImplTextFile("textobs");
        Observation ilex = observation("Quercus ilex L.");
        Observation pinea = observation("Pinus pinea L.");
        dao.store(ilex);
        dao.store(pinea);
        Object firstId = ilex.getId();
        ilex.setComment("edited");
        dao.store(ilex);
        // Storing an edited observation is expected to give it a new id, so the record read back
        // is compared with the current id, not with firstId.
        assertNotEquals(firstId, ilex.getId());
        dao.delete(pinea);

        DumpToListProcessor all = new DumpToListProcessor();
        // A fresh instance is used so that the records come back from the files rather than from
        // the writing instance.
        new ObservationDAOImplTextFile("textobs").processAll(all);
        List list = all.getList();
        assertEquals(1, list.size());
        Observation read = (Observation) list.get(0);
        assertEquals(ilex.getId(), read.getId());
        assertEquals("Quercus ilex L.", read.getTaxonName());
        assertEquals("edited", read.getComment());
    }

    private Observation observation(String taxon) {
        Observation obs = new Observation();
        obs.setTaxonName(taxon);
        obs.setComment("");
        obs.setAltitude("");
        return obs;
    }
}
