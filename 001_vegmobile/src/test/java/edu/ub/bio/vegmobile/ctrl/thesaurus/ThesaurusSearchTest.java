/*
 * Checks that a thesaurus search overtaken by newer text does not replace the newer options. The
 * DAO is an in-memory thesaurus whose lookup for the prefix quercus waits on a latch until the
 * pinus options are on screen. The older search can therefore only finish last. Two latches fix
 * that order between the test thread and the searching thread.
 */
package edu.ub.bio.vegmobile.ctrl.thesaurus;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;

import edu.ub.bio.framework.lang.Flag;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAOImplMemory;

import java.awt.List;
import java.awt.TextField;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ThesaurusSearchTest {

    @Test
    public void aSearchCancelledByNewerTextLeavesTheNewerOptions() throws Exception {
        CountDownLatch newerShown = new CountDownLatch(1);
        CountDownLatch olderEnded = new CountDownLatch(1);
        ThesaurusDAOImplMemory taxa = new ThesaurusDAOImplMemory("thesaurus-taxons") {
            public java.util.List findTermsByPrefix(String prefix, Flag cancel) {
                if (prefix.equals("quercus")) {
                    // this lookup is slow, and ends only after the newer search shows its options
                    try {
                        newerShown.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    // This is counted down before the real lookup runs, so the test then sleeps to
                    // give the older search time to finish.
                    olderEnded.countDown();
                }
                return super.findTermsByPrefix(prefix, cancel);
            }
        };
        CtrlThesaInputImplAWT thesaurus = new CtrlThesaInputImplAWT();
        thesaurus.setDao(taxa);
        Thread shown = open(thesaurus, "quercus");
        Object form = get(thesaurus, "uiThesaInputAWT");
        List options = get(form, "lstOptions");
        // typing starts a newer search
        ((TextField) get(form, "txtValue")).setText("pinus");
        waitFor(() -> Arrays.asList(options.getItems()).contains("Pinus uncinata"));
        newerShown.countDown();
        olderEnded.await();
        // The pause gives the older search time to reach the list if it were going to.
        Thread.sleep(500);
        // Six items means the list still holds the pinus options from the newer search.
        assertEquals(6, options.getItemCount());
        click(form, "cmdCancel");
        ended(shown);
    }
}
