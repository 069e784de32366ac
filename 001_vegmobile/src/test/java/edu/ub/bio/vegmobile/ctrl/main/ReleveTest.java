/*
 * Drives the releve screens of the main controller through their AWT forms, each on a menu thread:
 * creating and editing releves, adding entries to the active releve and editing their covers. Test
 * releves come from the static releve helper, which stores the releve before and after adding its
 * entries. The observation of each entry is therefore stored while its releve already exists.
 * Assertions read back through the releve and observation DAOs. Two tests build a fresh
 * CtrlMainInputImplAWT to show that stored releves keep their entries.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.framework.model.dao.IndexedObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.model.Location;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ReleveTest extends MenuTestBase {

    @Test
    public void newReleveGetsTheUserCodeAndBecomesActive() throws Exception {
        main.setCurrentActiveLocation((Location) main.getLocationThesaurusDAO().findById("montseny"));
        Thread menu = async(main::onAddReleve);
        waitShowing(main.ctrlReleveData);
        Object form = get(main.ctrlReleveData, "uiReleveDataInputAWT");
        // The proposed code is the configured user name, a hyphen, then
        // year.month.day.hour.minute.
        assertTrue(((TextField) get(form, "txtCode")).getText()
                .matches("alice-\\d{4}\\.\\d\\d\\.\\d\\d\\.\\d\\d\\.\\d\\d"));
        assertEquals("Montseny", ((TextField) get(form, "txtLocation")).getText());
        ((TextField) get(form, "txtComunity")).setText("Quercetum ilicis");
        ((TextField) get(form, "txtSubstrate")).setText("2");
        ((TextField) get(form, "txtPosition")).setText("41.77 , 2.4");
        click(form, "cmdAccept");
        ended(menu);

        Releve active = main.getCurrentActiveReleve();
        assertEquals("Quercetum ilicis", active.getCommunity());
        // The substrate text 2 is stored as the integer 2.
        assertEquals(2, active.getSubstrate());
        assertEquals("Montseny", active.getLocation().getName());
        assertEquals(2.4, active.getPosition().getCoord().getLon(), 1e-9);
        // Reading the releve back by id shows it was stored, not only made active.
        Releve stored = (Releve) main.getReleveDAO().findById(active.getId());
        assertEquals("Quercetum ilicis", stored.getCommunity());
    }

    @Test
    public void releveFormRefusesABadSubstrateAnEmptyCodeOrABadPositionButNoSubstrate() throws Exception {
        Thread menu = async(main::onAddReleve);
        waitShowing(main.ctrlReleveData);
        Object form = get(main.ctrlReleveData, "uiReleveDataInputAWT");
        TextField substrate = get(form, "txtSubstrate");
        TextField code = get(form, "txtCode");
        TextField position = get(form, "txtPosition");
        // The code field's starting colour is the reference for all three checks; each refused
        // field changes its background while the form stays open.
        Color background = code.getBackground();
        // A substrate that is not a whole number is refused.
        substrate.setText("2a");
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(substrate.getBackground()));
        substrate.setText("2");
        code.setText("");
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(code.getBackground()));
        code.setText("alice-1");
        // Position text that is not two numbers is refused.
        position.setText("north");
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(position.getBackground()));
        // None of the refused accepts made a releve active.
        assertEquals(null, main.getCurrentActiveReleve());

        // an empty substrate passes, and is stored as 0
        position.setText("");
        substrate.setText("");
        click(form, "cmdAccept");
        ended(menu);
        assertEquals(0, main.getCurrentActiveReleve().getSubstrate());
    }

    @Test
    public void chosenReleveIsEditedAndStoredAgain() throws Exception {
        Releve fagetum = releve("alice-2026.12.01.10.00", "Fagetum");
        releve("alice-2026.12.02.10.00", null);
        Thread menu = async(main::onListReleves);
        CtrlInput list = shown(main, "ctrlReleveList");
        Object listForm = get(list, "uiListInputAWT");
        List rows = get(listForm, "lstEntities");
        // The rows are sorted before comparing, so the list's own order is not relied on; a releve
        // with no community shows only its code.
        java.util.List<String> items = new ArrayList<String>(Arrays.asList(rows.getItems()));
        items.sort(null);
        assertEquals(Arrays.asList("alice-2026.12.01.10.00 (Fagetum)", "alice-2026.12.02.10.00"), items);

        choose(rows, "alice-2026.12.01.10.00 (Fagetum)");
        click(listForm, "cmdAccept");
        waitShowing(main.ctrlReleveData);
        Object form = get(main.ctrlReleveData, "uiReleveDataInputAWT");
        ((TextField) get(form, "txtComunity")).setText("Fagetum sylvaticae");
        click(form, "cmdAccept");
        // The open list is expected to show the new community in the row once the edit is
        // accepted.
        waitFor(() -> Arrays.asList(rows.getItems()).contains("alice-2026.12.01.10.00 (Fagetum sylvaticae)"));
        assertEquals("Fagetum sylvaticae", ((Releve) main.getReleveDAO().findById(fagetum.getId())).getCommunity());
        click(listForm, "cmdCancel");
        ended(menu);
    }

    @Test
    public void releveEditedFromTheListKeepsItsEntriesAfterARestart() throws Exception {
        Releve releve = releve("alice-2026.12.07.10.00", "Fagetum", "Fagus sylvatica L.", "5.5", "Ilex aquifolium L.", "1.1");
        Thread menu = async(main::onListReleves);
        CtrlInput list = shown(main, "ctrlReleveList");
        Object listForm = get(list, "uiListInputAWT");
        choose(get(listForm, "lstEntities"), "alice-2026.12.07.10.00 (Fagetum)");
        click(listForm, "cmdAccept");
        waitShowing(main.ctrlReleveData);
        Object form = get(main.ctrlReleveData, "uiReleveDataInputAWT");
        ((TextField) get(form, "txtSlope")).setText("20");
        click(form, "cmdAccept");
        waitFor(() -> "20".equals(((Releve) main.getReleveDAO().findById(releve.getId())).getSlope()));
        click(listForm, "cmdCancel");
        ended(menu);

        // A new controller reads from storage again, so the entries checked below are the
        // persisted ones, in the order they were added.
        CtrlMainInputImplAWT restarted = new CtrlMainInputImplAWT();
        java.util.List entries = ((Releve) restarted.getReleveDAO().findById(releve.getId())).getEntries().asList();
        assertEquals(2, entries.size());
        assertEquals("Ilex aquifolium L.", ((ReleveEntry) entries.get(1)).getObservation().getTaxonName());
    }

    @Test
    public void deletingAnEntryObservationTakesItOutOfItsReleve() throws Exception {
        Releve releve = releve("alice-2026.12.08.10.00", null,
                "Quercus ilex L.", "4.4", "Arbutus unedo L.", "2.2", "Erica arborea L.", "+.1");
        Thread menu = async(main::onListObservations);
        CtrlInput list = shown(main, "ctrlObservationList");
        Object listForm = get(list, "uiListInputAWT");
        List rows = get(listForm, "lstEntities");
        // Entries in a releve are listed with a leading asterisk, and with no parentheses when
        // they have no locality.
        choose(rows, "* Arbutus unedo L.");
        click(listForm, "cmdAccept");
        waitShowing(main.ctrlObservation);
        click(get(main.ctrlObservation, "uiObservationInputAWT"), "cmdDelete");
        answer(shown(main.ctrlObservation, "ctrlWarningScreen"), true);
        waitFor(() -> rows.getItemCount() == 2);
        click(listForm, "cmdCancel");
        ended(menu);
        // Deleting the observation also removed its entry from the stored releve, leaving two.
        assertEquals(2, ((Releve) main.getReleveDAO().findById(releve.getId())).getEntries().getSize());

        // Replacing the controller rereads storage; the cover screen then has one field per
        // remaining entry, with Erica now second.
        main = new CtrlMainInputImplAWT();
        main.setCurrentActiveReleve((Releve) main.getReleveDAO().findById(releve.getId()));
        menu = async(main::onEditReleveCovers);
        waitShowing(main.ctrlReleveCover);
        java.util.List<TextField> fields = textFields(get(main.ctrlReleveCover, "uiReleveCoverInputAWT"));
        assertEquals(2, fields.size());
        assertEquals("+.1", fields.get(1).getText());
        // Editing the second cover must reach Erica's entry, which shows the entries stayed in
        // step after the removal.
        fields.get(1).setText("1.1");
        click(get(main.ctrlReleveCover, "uiReleveCoverInputAWT"), "cmdAccept");
        ended(menu);
        java.util.List entries = ((Releve) main.getReleveDAO().findById(releve.getId())).getEntries().asList();
        assertEquals("Erica arborea L.", ((ReleveEntry) entries.get(1)).getObservation().getTaxonName());
        assertEquals("1.1", ((ReleveEntry) entries.get(1)).getCover());
    }

    @Test
    public void entryWithoutActiveReleveOnlyWarns() throws Exception {
        Thread menu = async(main::onAddReleveEntry);
        waitShowing(main.ctrlWarningScreen);
        // This warning has no visible cancel button, so it can only be acknowledged.
        assertFalse(((Button) get(get(main.ctrlWarningScreen, "uiWarningScreen"), "cmdCancel")).isVisible());
        answer(main.ctrlWarningScreen, true);
        ended(menu);
        assertFalse(wasShown(main.ctrlObservation));
    }

    @Test
    public void entriesJoinTheActiveReleveWithTheirCovers() throws Exception {
        // The releve starts with no entries, so the second entry accepted here is expected to get
        // row number 1.
        Releve releve = releve("alice-2026.12.03.10.00", "Quercetum ilicis");
        main.setCurrentActiveReleve(releve);
        Thread menu = async(main::onAddReleveEntry);
        answer(main.ctrlWarningScreen, true);
        waitShowing(main.ctrlObservation);
        Object form = get(main.ctrlObservation, "uiObservationInputAWT");
        // The form labels the active releve by its code.
        assertEquals("alice-2026.12.03.10.00", ((Label) get(form, "lbCurrentReleveName")).getText());
        TextField taxon = get(form, "txtTaxonName");
        TextField cover = get(form, "txtReleveCover");
        taxon.setText("Quercus ilex L.");
        // The cover field rewrites ++ as (+), and that rewritten form is what the entry stores.
        cover.setText("++");
        waitFor(() -> cover.getText().equals("(+)"));
        click(form, "cmdAccept");
        // the form clears the taxon first and the cover after it
        waitFor(() -> taxon.getText().isEmpty() && cover.getText().isEmpty());

        taxon.setText("Viburnum tinus L.");
        Color background = cover.getBackground();
        // a code cut short is refused, as is one that is no code
        cover.setText("3");
        waitFor(() -> cover.getText().equals("3."));
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(cover.getBackground()));
        Thread.sleep(1300);
        // 7.7 is refused as a cover code.
        cover.setText("7.7");
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(cover.getBackground()));
        cover.setText("3");
        waitFor(() -> cover.getText().equals("3."));
        // After 3 and the added dot, 3.2 completes a valid code, and the entry is accepted.
        cover.setText("3.2");
        click(form, "cmdAccept");
        waitFor(() -> taxon.getText().isEmpty());
        click(form, "cmdCancel");
        ended(menu);

        Releve stored = (Releve) main.getReleveDAO().findById(releve.getId());
        java.util.List entries = stored.getEntries().asList();
        assertEquals(2, entries.size());
        ReleveEntry first = (ReleveEntry) entries.get(0);
        ReleveEntry second = (ReleveEntry) entries.get(1);
        assertEquals("(+)", first.getCover());
        assertEquals("Quercus ilex L.", first.getObservation().getTaxonName());
        assertEquals("3.2", second.getCover());
        assertEquals(1, second.getRowNumber());
        Observation viburnum = (Observation) ((IndexedObjectDAO) main.getObservationsDAO())
                .findById(second.getObservation().getId());
        // The test requires the entry held by the stored releve and the entry the stored
        // observation points to to be the same instance.
        assertSame(second, viburnum.getReleveEntry());
    }

    @Test
    public void coversWarnWithoutReleveOrEntriesElseAreStored() throws Exception {
        // With no active releve, a warning is shown and acknowledged.
        Thread menu = async(main::onEditReleveCovers);
        answer(main.ctrlWarningScreen, true);
        ended(menu);
        // An active releve with no entries also only warns, and the cover screen never appears.
        main.setCurrentActiveReleve(releve("alice-2026.12.04.10.00", null));
        menu = async(main::onEditReleveCovers);
        answer(main.ctrlWarningScreen, true);
        ended(menu);
        assertFalse(wasShown(main.ctrlReleveCover));

        Releve releve = releve("alice-2026.12.05.10.00", null, "Quercus ilex L.", "2.2", "Erica arborea L.", "+.1");
        main.setCurrentActiveReleve(releve);
        menu = async(main::onEditReleveCovers);
        waitShowing(main.ctrlReleveCover);
        java.util.List<TextField> fields = textFields(get(main.ctrlReleveCover, "uiReleveCoverInputAWT"));
        assertEquals("2.2", fields.get(0).getText());
        assertEquals("+.1", fields.get(1).getText());
        fields.get(0).setText("3.3");
        // r is accepted and stored as a cover.
        fields.get(1).setText("r");
        click(get(main.ctrlReleveCover, "uiReleveCoverInputAWT"), "cmdAccept");
        ended(menu);

        java.util.List entries = ((Releve) main.getReleveDAO().findById(releve.getId())).getEntries().asList();
        assertEquals("3.3", ((ReleveEntry) entries.get(0)).getCover());
        assertEquals("r", ((ReleveEntry) entries.get(1)).getCover());
        // The active releve held in memory shows the new cover as well as the stored one.
        assertEquals("3.3", ((ReleveEntry) main.getCurrentActiveReleve().getEntries().asList().get(0)).getCover());
    }

    /**
     * Builds the releve on this test's controller.
     */
    private Releve releve(String code, String community, String... taxaAndCovers) {
        return releve(main, code, community, taxaAndCovers);
    }

    /** Stores a releve with an entry for each pair of taxon and cover, as the program does. */
    static Releve releve(CtrlMainInput main, String code, String community, String... taxaAndCovers) {
        // The releve is stored once before the loop and again after it, so the entries added in
        // between are saved with it.
        Releve releve = new Releve();
        releve.setCode(code);
        releve.setCommunity(community);
        main.getReleveDAO().store(releve);
        // Arguments come in pairs, a taxon and then its cover, so an even count is expected.
        for (int i = 0; i < taxaAndCovers.length; i += 2) {
            Observation obs = new Observation();
            obs.setTaxonName(taxaAndCovers[i]);
            obs.setTimeStamp(new Date());
            ReleveEntry entry = new ReleveEntry();
            entry.setReleve(releve);
            entry.setObservation(obs);
            entry.setCover(taxaAndCovers[i + 1]);
            // Entry and observation point to each other before the observation is stored.
            obs.setReleveEntry(entry);
            main.getObservationsDAO().store(obs);
            releve.getEntries().add(entry);
        }
        main.getReleveDAO().store(releve);
        return releve;
    }

    /**
     * Collects the panel's direct TextField children in component order, which the cover tests
     * take to be entry order.
     */
    private java.util.List<TextField> textFields(Container panel) {
        java.util.List<TextField> fields = new ArrayList<TextField>();
        for (Component c : panel.getComponents()) {
            if (c instanceof TextField) {
                fields.add((TextField) c);
            }
        }
        return fields;
    }
}
