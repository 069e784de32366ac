package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;

import java.awt.List;
import java.awt.TextField;

import org.junit.Test;

public class LocalityTest extends MenuTestBase {

    @Test
    public void thesaurusListsLocalitiesAndFillsTheChosenOne() throws Exception {
        Thread menu = async(main::onSetLocation);
        CtrlInput location = shown(main, "ctrlLocation");
        Object form = get(location, "uiLocationInputAWT");
        ((TextField) get(form, "txtLocality")).setText("mont");
        click(form, "cmdThesa");
        CtrlInput thesaurus = shown(location, "ctrlThesaLocation");
        List options = get(get(thesaurus, "uiThesaInputAWT"), "lstOptions");
        waitFor(() -> options.getItemCount() == 4);
        assertEquals(java.util.Arrays.asList("Montgri", "Montsant", "Montseny", "Montserrat"),
                java.util.Arrays.asList(options.getItems()));
        choose(options, "Montseny");
        waitHidden(thesaurus);
        assertEquals("Montseny", ((TextField) get(form, "txtLocality")).getText());
        assertEquals("Barcelona", ((TextField) get(form, "txtProvince")).getText());
        assertEquals("41.77000 , 02.40000", ((TextField) get(form, "txtCoord")).getText());

        click(form, "cmdAccept");
        ended(menu);
        assertEquals("Montseny", main.getCurrentActiveLocation().getName());
        assertEquals(2.4, main.getCurrentActiveLocation().getPosition().getCoord().getLon(), 1e-9);
    }
}
