package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;

import java.awt.List;
import java.awt.TextField;

import org.junit.Test;

public class ObservationTest extends MenuTestBase {

    @Test
    public void thesaurusFiltersByEachWordAndSetsTheTaxonName() throws Exception {
        Thread menu = async(main::onAddObservation);
        answer(main.ctrlWarningScreen, true);
        waitShowing(main.ctrlObservation);
        Object form = get(main.ctrlObservation, "uiObservationInputAWT");
        TextField taxon = get(form, "txtTaxonName");
        taxon.setText("quercus il");
        click(form, "cmdThesa");
        CtrlInput thesaurus = shown(main.ctrlObservation, "ctrlThesaTaxons");
        List options = get(get(thesaurus, "uiThesaInputAWT"), "lstOptions");
        waitFor(() -> options.getItemCount() == 1);
        choose(options, "Quercus ilex");
        waitHidden(thesaurus);
        assertEquals("Quercus ilex L.", taxon.getText());

        click(form, "cmdCancel");
        answer(shown(main.ctrlObservation, "ctrlWarningScreen"), true);
        ended(menu);
    }
}
