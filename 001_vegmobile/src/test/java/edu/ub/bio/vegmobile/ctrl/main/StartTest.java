/*
 * Checks a first start with no configuration. By the time the test runs, the splash screen has
 * been shown and hidden, and the thesauri and DAOs are loaded. Start then shows the configuration
 * form, and accepting it writes configuration.ini and brings up the menu.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.vegmobile.model.Location;

import java.awt.Frame;
import java.awt.TextField;

import org.junit.Test;

public class StartTest extends MenuTestBase {

    /**
     * Returning null instead of a configuration gives the first-start case this test needs.
     */
    protected String configure() {
        return null;
    }

    @Test
    public void firstStartShowsSplashThenConfigurationThenMenu() throws Exception {
        assertTrue(wasShown(main.ctrlSplash));
        assertFalse(window(main.ctrlSplash).isVisible());
        // The taxon thesaurus maps a lowercase key to the full name with its author.
        assertEquals("Quercus ilex L.", main.getTaxonThesaurusDAO().findById("quercus ilex"));
        assertEquals("Girona", ((Location) main.getLocationThesaurusDAO().findById("montgri")).getProvince());
        assertNotNull(main.getObservationsDAO());
        assertNotNull(main.getReleveDAO());

        // start runs on its own thread, which is expected to end only after finish is called.
        Thread running = async(() -> main.start(new Frame(), null));
        waitShowing(CtrlMainInput.ctrlConfig);
        Object form = get(CtrlMainInput.ctrlConfig, "uiConfigInputAWT");
        ((TextField) get(form, "txtUsername")).setText("alice");
        click(form, "cmdAccept");
        waitShowing(main);
        assertTrue(new java.io.File("configuration.ini").exists());

        main.finish();
        ended(running);
    }
}
