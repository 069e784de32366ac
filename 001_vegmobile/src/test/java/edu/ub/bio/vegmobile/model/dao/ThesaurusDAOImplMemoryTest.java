/*
 * Tests the in-memory thesaurus loaded from a gzip-compressed .sec.gz file of 200 lines, each
 * holding a term twice separated by #. It checks that a prefix search is cut to MAX_ROWS or to a
 * smaller explicit limit, and that findById ignores case. It also checks that an absolute path is
 * loaded as given when the static rootFolder points elsewhere.
 */
package edu.ub.bio.vegmobile.model.dao;

import static org.junit.Assert.assertEquals;

import edu.ub.bio.framework.lang.Flag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Test;

public class ThesaurusDAOImplMemoryTest {

    // An absolute name, so that no file-system scan looks for the file elsewhere.
    private final String name = new File("many-taxa").getAbsolutePath();

    @Before
    public void writeTaxa() throws Exception {
        try (Writer out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(name + ".sec.gz")))) {
            for (int i = 0; i < 200; i++) {
                out.write("Hieracium sp" + i + "#Hieracium sp" + i + "\n");
            }
        }
    }

    @Test
    public void aPrefixListsAtMostMaxRowsTerms() throws Exception {
        ThesaurusDAOImplMemory thesaurus = new ThesaurusDAOImplMemory(name);
        assertEquals(ThesaurusDAOImplMemory.MAX_ROWS, thesaurus.findTermsByPrefix("hieracium", new Flag(false)).size());
        // The three-argument call caps the list at 10 of the 200 matching terms.
        assertEquals(10, thesaurus.findTermsByPrefix("Hieracium", new Flag(false), 10).size());
        assertEquals("Hieracium sp7", thesaurus.findById("hieracium sp7"));
    }

    @Test
    public void aPathIsLoadedAsGivenOnceTheRootFolderIsKnown() throws Exception {
        Field rootFolder = ThesaurusDAOImplMemory.class.getDeclaredField("rootFolder");
        rootFolder.setAccessible(true);
        rootFolder.set(null, new File("elsewhere").getAbsolutePath());
        try {
            assertEquals("Hieracium sp7", new ThesaurusDAOImplMemory(name).findById("hieracium sp7"));
        } finally {
            // rootFolder is static, so it is reset in finally to keep the other test from seeing
            // it.
            rootFolder.set(null, null);
        }
    }
}
