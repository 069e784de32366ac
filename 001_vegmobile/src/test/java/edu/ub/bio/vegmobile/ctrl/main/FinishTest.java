/*
 * Checks that finishing from the menu ends the program with exit value 0 and leaves the data file
 * free of removal markers, and that the next start rebuilds the links between the releve, its
 * entries and their observations.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.framework.model.dao.DumpToListProcessor;
import edu.ub.bio.framework.model.dao.IndexedObjectDAO;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FinishTest extends MenuTestBase {

    /**
     * Runs in a JVM of its own: stores a releve with two entries, edits one of them, then
     * finishes as the menu's finish button does.
     */
    public static void main(String[] args) {
        // The data files are already gone here, because the spawning test's @Before deleted them
        // before this JVM started.
        CtrlMainInputImplAWT main = new CtrlMainInputImplAWT();
        Releve releve = ReleveTest.releve(main, "alice-2026.12.06.10.00", "Fagetum",
                "Fagus sylvatica L.", "5.5", "Ilex aquifolium L.", "1.1");
        Observation fagus = ((ReleveEntry) releve.getEntries().asList().get(0)).getObservation();
        fagus.setComment("edited");
        // The edited observation is stored again, so the file written at finish must hold the
        // comment "edited".
        main.getObservationsDAO().store(fagus);
        main.onFinish();
    }

    @Test
    public void finishExitsCompactsAndTheNextStartLinksEverything() throws Exception {
        // onFinish ends its JVM, so main runs in a child java process started with this JVM's java
        // binary and class path, which shares this console's output.
        Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), FinishTest.class.getName()).inheritIO().start();
        assertTrue(program.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, program.exitValue());
        // ISO-8859-1 maps every byte to one character, so the raw file reads without decoding
        // errors.
        String data = new String(Files.readAllBytes(new File("vegdata.dat").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(data.contains("edited"));
        // No [REMOVED] marker is left in the file after finishing.
        assertFalse(data.contains("[REMOVED]"));

        CtrlMainInputImplAWT next = new CtrlMainInputImplAWT();
        DumpToListProcessor releves = new DumpToListProcessor();
        next.getReleveDAO().processAll(releves);
        assertEquals(1, releves.getList().size());
        Releve releve = (Releve) releves.getList().get(0);
        List entries = releve.getEntries().asList();
        assertEquals(2, entries.size());
        for (Object item : entries) {
            ReleveEntry entry = (ReleveEntry) item;
            Observation obs = (Observation) ((IndexedObjectDAO) next.getObservationsDAO())
                    .findById(entry.getObservation().getId());
            // Each entry's observation is the very object that the observation store holds for
            // that id, and the back links from observation to entry and from entry to releve point
            // at the loaded objects.
            assertSame(obs, entry.getObservation());
            assertSame(entry, obs.getReleveEntry());
            assertSame(releve, entry.getReleve());
        }
        assertEquals("edited", ((ReleveEntry) entries.get(0)).getObservation().getComment());
    }
}
