/*
 * Round-trips a relevé and its observations through the two random-access file stores, then
 * reopens both and checks that the object graph comes back linked. The relevé store is built on
 * the observation store it is given. The entries of a reloaded relevé must be the very objects
 * that the reopened observation store returns from findById, and each entry must point back to its
 * relevé and its observation. The test also checks that location, position and observation fields
 * survive the round trip. An observation stored outside any relevé must come back with a null
 * location, position and entry.
 */
package edu.ub.bio.vegmobile.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.vegmobile.model.Location;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ObservationReleveStoreTest {

    @Before
    public void removeFiles() {
        // Each store leaves a .dat and a .bak file under its base name, and both are removed so a
        // run never starts on the records of an earlier one.
        for (String name : new String[] {"rt-obs", "rt-rel"}) {
            new File(name + ".dat").delete();
            new File(name + ".bak").delete();
        }
    }

    @Test
    public void observationsAndReleveComeBackLinkedAfterReload() {
        ObservationDAOImplRandomFile observations = new ObservationDAOImplRandomFile("rt-obs");
        // The relevé store resolves its entries through the observation store it is given, and the
        // reload below builds the pair the same way.
        ReleveDAOImplRandomFile releves = new ReleveDAOImplRandomFile("rt-rel", observations);

        Location montseny = new Location();
        montseny.setName("Montseny");
        montseny.setProvince("Barcelona");
        montseny.setCountry("Spain");
        montseny.setComment("beech wood");
        montseny.setPosition(new Position(new CoordinateLatLon(41.77, 2.4), new Date(1000)));

        Releve releve = new Releve();
        releve.setCode("alice-2026.12.12.21.30");
        releve.setCommunity("Fagetum");
        releve.setSubstrate(3);
        releve.setLocation(montseny);
        // the GPS has lost its fix, and ph is left empty
        releve.setPosition(Position.UNKNONW);
        releve.setObservations("plot #2, by the path");
        // The relevé is stored here with no entries and stored again once its two entries are
        // added, and the reload finds it by releve.getId() taken after both stores.
        releves.store(releve);

        Observation fagus = entry(releve, "Fagus sylvatica L.", "4.4");
        fagus.setComment("north slope, tag #14");
        fagus.setDoubt(3);
        fagus.setSheet(true);
        fagus.setAltitude("1120");
        fagus.setLocation(montseny);
        Position fix = new Position(new CoordinateLatLon(41.771, 2.401), new Date(5000), 1120);
        fix.setDilution(1.5);
        fagus.setPosition(fix);
        fagus.setTimeStamp(new Date(6000));
        // The observation is stored before its entry joins the relevé, and the relevé is stored
        // after both, so every entry refers to an observation the observation store already holds.
        observations.store(fagus);
        releve.getEntries().add(fagus.getReleveEntry());
        Observation ilex = entry(releve, "Ilex aquifolium L.", "+.2");
        observations.store(ilex);
        releve.getEntries().add(ilex.getReleveEntry());
        releves.store(releve);
        Observation loose = new Observation();
        loose.setTaxonName("Hedera helix L.");
        observations.store(loose);
        // Both stores are closed before new instances are opened on the same names, so everything
        // checked below is read back from the files.
        observations.close();
        releves.close();

        ObservationDAOImplRandomFile observations2 = new ObservationDAOImplRandomFile("rt-obs");
        ReleveDAOImplRandomFile releves2 = new ReleveDAOImplRandomFile("rt-rel", observations2);
        Releve reloaded = (Releve) releves2.findById(releve.getId());
        assertEquals("alice-2026.12.12.21.30", reloaded.getCode());
        assertEquals("Montseny", reloaded.getLocation().getName());
        assertEquals("plot #2, by the path", reloaded.getObservations());
        assertEquals("", reloaded.getPh());
        // Position.UNKNONW is expected to come back as a position whose coordinate is null, not as
        // a null position.
        assertNull(reloaded.getPosition().getCoord());
        List entries = reloaded.getEntries().asList();
        assertEquals(2, entries.size());
        ReleveEntry first = (ReleveEntry) entries.get(0);
        ReleveEntry second = (ReleveEntry) entries.get(1);
        // Row numbers start at zero and follow the order in which entries were added: Fagus is row
        // 0 and Ilex comes second.
        assertEquals(0, first.getRowNumber());
        assertEquals("4.4", first.getCover());
        assertEquals("+.2", second.getCover());
        assertSame(reloaded, first.getReleve());
        // assertSame rather than assertEquals: the entry must hold the same instance that the
        // reopened observation store hands out for that id.
        assertSame(observations2.findById(fagus.getId()), first.getObservation());
        assertSame(observations2.findById(ilex.getId()), second.getObservation());
        assertSame(first, first.getObservation().getReleveEntry());

        Observation fagus2 = first.getObservation();
        assertEquals("Fagus sylvatica L.", fagus2.getTaxonName());
        assertEquals("north slope, tag #14", fagus2.getComment());
        assertEquals(3, fagus2.getDoubt());
        assertTrue(fagus2.isSheet());
        assertEquals("1120", fagus2.getAltitude());
        assertEquals(new Date(6000), fagus2.getTimeStamp());
        assertEquals("Barcelona", fagus2.getLocation().getProvince());
        assertEquals("beech wood", fagus2.getLocation().getComment());
        assertEquals(41.77, fagus2.getLocation().getPosition().getCoord().getLat(), 1e-9);
        // The coordinate is compared by equals, while dilution and altitude must come back
        // exactly, with zero tolerance.
        assertEquals(fix.getCoord(), fagus2.getPosition().getCoord());
        assertEquals(1.5, fagus2.getPosition().getDilution(), 0);
        assertEquals(1120, fagus2.getPosition().getAltitude(), 0);

        Observation loose2 = (Observation) observations2.findById(loose.getId());
        assertEquals("Hedera helix L.", loose2.getTaxonName());
        assertNull(loose2.getLocation());
        assertNull(loose2.getPosition());
        assertNull(loose2.getReleveEntry());
    }

    /**
     * Builds an observation and its relevé entry linked both ways with the given cover, and the
     * caller still has to store it and add the entry to the relevé.
     */
    private Observation entry(Releve releve, String taxon, String cover) {
        Observation obs = new Observation();
        obs.setTaxonName(taxon);
        ReleveEntry entry = new ReleveEntry();
        entry.setObservation(obs);
        entry.setReleve(releve);
        entry.setCover(cover);
        obs.setReleveEntry(entry);
        return obs;
    }
}
