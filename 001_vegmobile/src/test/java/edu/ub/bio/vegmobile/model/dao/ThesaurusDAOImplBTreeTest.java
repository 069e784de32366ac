/*
 * Tests the B-tree thesaurus of locations. Entries stored by a writable instance and then disposed
 * are read back by a read-only one. Lookups by id and by prefix ignore case, and a read-only
 * instance refuses to store. Each test starts with no .dat or .idx file, which lets the last test
 * check that opening a missing tree read-only fails with InstantiationException.
 */
package edu.ub.bio.vegmobile.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.vegmobile.model.Location;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

public class ThesaurusDAOImplBTreeTest {

    // An absolute name, so that no file-system scan looks for the tree elsewhere.
    private final String name = new File("bt-loc").getAbsolutePath();

    @Before
    public void removeFiles() {
        new File(name + ".dat").delete();
        new File(name + ".idx").delete();
    }

    @Test
    public void storedLocationsAreFoundAfterReopeningReadOnly() throws Exception {
        ThesaurusDAOImplBTree writable = new ThesaurusDAOImplBTree(name, false);
        writable.store(location("Montseny", 41.77, 2.40));
        writable.store(location("Montserrat", 41.59, 1.84));
        writable.store(location("Garraf", 41.27, 1.88));
        // The writable thesaurus is disposed before a read-only one opens the same pair of files.
        writable.dispose();

        ThesaurusDAOImplBTree readOnly = new ThesaurusDAOImplBTree(name, true);
        Location found = (Location) readOnly.findById("MontSeny");
        assertEquals("Montseny", found.getName());
        assertEquals(41.77, found.getPosition().getCoord().getLat(), 0);
        // Prefix matches come back in name order, and the all-lower-case full name still matches
        // the stored mixed-case one; null is passed where a flag may be given.
        assertEquals(Arrays.asList("Montseny", "Montserrat"), readOnly.findTermsByPrefix("Monts", null));
        assertEquals(Arrays.asList("Montseny"), readOnly.findTermsByPrefix("montseny", null));
        try {
            readOnly.store(location("Cadi", 42.29, 1.65));
            fail("a read-only thesaurus stores nothing");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void deleteRemovesAnEntityStoredWithAnUpperCaseId() throws Exception {
        ThesaurusDAOImplBTree writable = new ThesaurusDAOImplBTree(name, false);
        writable.store(location("Garraf", 41.27, 1.88));
        // A new Location with the same name is passed to delete, so removal goes by the
        // name-derived key and not by object identity.
        writable.delete(location("Garraf", 41.27, 1.88));
        writable.dispose();

        assertNull(new ThesaurusDAOImplBTree(name, true).findById("garraf"));
    }

    @Test
    public void aPathIsOpenedAsGivenOnceTheRootFolderIsKnown() throws Exception {
        new ThesaurusDAOImplBTree(name, false).dispose();
        Field rootFolder = ThesaurusDAOImplBTree.class.getDeclaredField("rootFolder");
        rootFolder.setAccessible(true);
        // rootFolder is static and is set through reflection to another folder; the test passes if
        // the absolute name still opens, and finally resets the field to null so other tests are
        // not affected.
        rootFolder.set(null, new File("elsewhere").getAbsolutePath());
        try {
            new ThesaurusDAOImplBTree(name, true);
        } finally {
            rootFolder.set(null, null);
        }
    }

    @Test(expected = InstantiationException.class)
    public void aMissingTreeCannotBeOpenedReadOnly() throws Exception {
        new ThesaurusDAOImplBTree(name, true);
    }

    private Location location(String locality, double lat, double lon) {
        Location loc = new Location();
        loc.setName(locality);
        loc.setPosition(new Position(new CoordinateLatLon(lat, lon), new Date()));
        return loc;
    }
}
