/*
 * Drives the observation screens of the main controller through their AWT forms. Each menu action
 * runs on its own thread while the test fills fields and presses buttons looked up by field name.
 * Results are checked against the observations DAO, which is read in full through a
 * DumpToListProcessor or looked up by id. Each test must close the form by accepting or
 * cancelling, then join the menu thread with ended, before it reads what was stored. The helpers
 * montseny and observation supply the locality and the unsaved observations that the tests feed
 * in.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.framework.model.dao.DumpToListProcessor;
import edu.ub.bio.framework.model.dao.IndexedObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.model.Location;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.List;
import java.awt.TextField;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ObservationTest extends MenuTestBase {

    @Test
    public void newObservationsAreStoredAndTheFormClearsForTheNext() throws Exception {
        // With a current locality set, the stored observation is expected to carry it, as the
        // check on getLocation below shows.
        main.setCurrentActiveLocation(montseny());
        Thread menu = async(main::onAddObservation);
        answer(main.ctrlWarningScreen, true);
        waitShowing(main.ctrlObservation);
        Object form = get(main.ctrlObservation, "uiObservationInputAWT");
        TextField taxon = get(form, "txtTaxonName");
        // The starting colour is kept so that a change can show the empty taxon was refused; the
        // store is still empty, as the later count of 1 proves.
        Color background = taxon.getBackground();
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(taxon.getBackground()));

        taxon.setText("Quercus ilex L.");
        ((TextField) get(form, "txtComment")).setText("big tree");
        ((Choice) get(form, "lstTaxDoubt")).select(3);
        ((Checkbox) get(form, "checkSheet")).setState(true);
        click(form, "cmdAccept");
        // Waiting on both the count and the emptied taxon shows that accepting stores the
        // observation and clears the form without closing it.
        waitFor(() -> stored().size() == 1 && taxon.getText().isEmpty());
        taxon.setText("Pinus pinea L.");
        click(form, "cmdAccept");
        waitFor(() -> stored().size() == 2 && taxon.getText().isEmpty());
        // Cancelling an empty form closes it without asking, so the menu thread can end.
        click(form, "cmdCancel");
        ended(menu);

        // Callers do not rely on the order of stored(), so the observation is picked out by its
        // taxon name.
        Observation ilex = (Observation) stored().stream()
                .filter(o -> ((Observation) o).getTaxonName().equals("Quercus ilex L.")).findFirst().get();
        assertEquals("big tree", ilex.getComment());
        assertEquals(3, ilex.getDoubt());
        assertTrue(ilex.isSheet());
        assertEquals("Montseny", ilex.getLocation().getName());
        assertTrue(ilex.getTimeStamp() != null);
        // An observation added outside any releve has no releve entry.
        assertNull(ilex.getReleveEntry());
    }

    @Test
    public void warnsWithoutLocalityAndAsksBeforeLeavingATypedTaxon() throws Exception {
        // With no current locality a warning comes first, and declining it returns without ever
        // showing the observation form.
        Thread menu = async(main::onAddObservation);
        answer(main.ctrlWarningScreen, false);
        ended(menu);
        assertFalse(wasShown(main.ctrlObservation));

        // a locality is set and an entry was just begun: no warning
        main.setCurrentActiveLocation(montseny());
        menu = async(main::onAddObservation);
        waitShowing(main.ctrlObservation);
        assertFalse(window(main.ctrlWarningScreen).isVisible());
        Object form = get(main.ctrlObservation, "uiObservationInputAWT");
        ((TextField) get(form, "txtTaxonName")).setText("Quercus ilex L.");
        // A typed taxon makes cancel ask first, on the observation controller's own warning
        // screen, and a no keeps the form open.
        click(form, "cmdCancel");
        answer(shown(main.ctrlObservation, "ctrlWarningScreen"), false);
        assertTrue(window(main.ctrlObservation).isVisible());
        // A second cancel, answered yes, closes the form, and the typed taxon is never stored.
        click(form, "cmdCancel");
        answer(get(main.ctrlObservation, "ctrlWarningScreen"), true);
        ended(menu);
        assertEquals(0, stored().size());
    }

    @Test
    public void thesaurusFiltersByEachWordAndSetsTheTaxonName() throws Exception {
        Thread menu = async(main::onAddObservation);
        answer(main.ctrlWarningScreen, true);
        waitShowing(main.ctrlObservation);
        Object form = get(main.ctrlObservation, "uiObservationInputAWT");
        TextField taxon = get(form, "txtTaxonName");
        // Both lowercase words must match a term for it to stay, which narrows the options to a
        // single taxon.
        taxon.setText("quercus il");
        click(form, "cmdThesa");
        CtrlInput thesaurus = shown(main.ctrlObservation, "ctrlThesaTaxons");
        List options = get(get(thesaurus, "uiThesaInputAWT"), "lstOptions");
        waitFor(() -> options.getItemCount() == 1);
        // Choosing the short option fills the field with the full name, author included, and
        // closes the thesaurus.
        choose(options, "Quercus ilex");
        waitHidden(thesaurus);
        assertEquals("Quercus ilex L.", taxon.getText());

        // The field is no longer empty, so cancel asks first and the test answers yes.
        click(form, "cmdCancel");
        answer(shown(main.ctrlObservation, "ctrlWarningScreen"), true);
        ended(menu);
    }

    @Test
    public void listShowsNewestFirstAndOpensOrDeletesTheChosenOne() throws Exception {
        // Timestamps of 1000, 2000 and 3000 ms make fagus the newest, so it heads the list; ilex
        // has no locality, so its row has no parentheses.
        Observation ilex = observation("Quercus ilex L.", null, 1000);
        Observation pinea = observation("Pinus pinea L.", montseny(), 2000);
        Observation fagus = observation("Fagus sylvatica L.", montseny(), 3000);
        // Fagus is tied to a releve entry, which the list marks with a leading asterisk.
        Releve releve = new Releve();
        releve.setCode("alice-2026.12.12.10.00");
        main.getReleveDAO().store(releve);
        ReleveEntry entry = new ReleveEntry();
        entry.setReleve(releve);
        entry.setObservation(fagus);
        fagus.setReleveEntry(entry);
        main.getObservationsDAO().store(ilex);
        main.getObservationsDAO().store(pinea);
        main.getObservationsDAO().store(fagus);
        // The entry is added and the releve stored again only after the observations are stored,
        // the same order the releve helper in ReleveTest uses.
        releve.getEntries().add(entry);
        main.getReleveDAO().store(releve);

        Thread menu = async(main::onListObservations);
        CtrlInput list = shown(main, "ctrlObservationList");
        Object listForm = get(list, "uiListInputAWT");
        List rows = get(listForm, "lstEntities");
        assertEquals(Arrays.asList("* Fagus sylvatica L. (Montseny)", "Pinus pinea L. (Montseny)", "Quercus ilex L."),
                Arrays.asList(rows.getItems()));

        choose(rows, "Pinus pinea L. (Montseny)");
        click(listForm, "cmdAccept");
        waitShowing(main.ctrlObservation);
        Object form = get(main.ctrlObservation, "uiObservationInputAWT");
        ((TextField) get(form, "txtComment")).setText("edited");
        click(form, "cmdAccept");
        waitHidden(main.ctrlObservation);
        waitFor(() -> "edited".equals(find(pinea.getId()).getComment()));
        // After it is edited, pinea is expected to move ahead of fagus at the top of the list.
        waitFor(() -> rows.getItem(0).equals("Pinus pinea L. (Montseny)"));

        choose(rows, "Quercus ilex L.");
        click(listForm, "cmdAccept");
        waitShowing(main.ctrlObservation);
        // Delete asks on the observation's warning screen; a yes removes the observation from the
        // DAO and from the list, leaving two rows.
        click(form, "cmdDelete");
        answer(shown(main.ctrlObservation, "ctrlWarningScreen"), true);
        waitHidden(main.ctrlObservation);
        waitFor(() -> rows.getItemCount() == 2);
        assertNull(find(ilex.getId()));
        click(listForm, "cmdCancel");
        ended(menu);
    }

    /**
     * Collects every stored observation through the DAO's processAll.
     */
    private java.util.List stored() {
        DumpToListProcessor all = new DumpToListProcessor();
        main.getObservationsDAO().processAll(all);
        return all.getList();
    }

    /**
     * Looks up by id through the IndexedObjectDAO view of the observations DAO; the deletion check
     * expects null once the observation is gone.
     */
    private Observation find(Object id) {
        return (Observation) ((IndexedObjectDAO) main.getObservationsDAO()).findById(id);
    }

    /**
     * Reads the location thesaurus entry with key montseny, whose name the tests expect to be
     * Montseny.
     */
    private Location montseny() {
        return (Location) main.getLocationThesaurusDAO().findById("montseny");
    }

    /**
     * Builds an unsaved observation with an empty comment and altitude; location may be null, and
     * time is in milliseconds since the epoch, so 1000 is older than 3000.
     */
    private Observation observation(String taxon, Location location, long time) {
        Observation obs = new Observation();
        obs.setTaxonName(taxon);
        obs.setComment("");
        obs.setAltitude("");
        obs.setLocation(location);
        obs.setTimeStamp(new Date(time));
        return obs;
    }
}
