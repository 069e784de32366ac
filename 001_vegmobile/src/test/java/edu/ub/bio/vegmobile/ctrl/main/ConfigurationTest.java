/*
 * Drives the configuration screen through the main menu and checks that accepted settings reach
 * configuration.ini and come back on the next start, and that an empty username is refused.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.vegmobile.ctrl.conf.CtrlConfigInputImplAWT;

import java.awt.Choice;
import java.awt.Color;
import java.awt.TextField;

import org.junit.Test;

public class ConfigurationTest extends MenuTestBase {

    @Test
    public void choicesAreSavedAndShownAgainNextTime() throws Exception {
        Thread menu = async(main::onChangeConfig);
        // The menu handler blocks while the modal screen shows, so it runs on its own thread while
        // the test waits for the window.
        waitShowing(CtrlMainInput.ctrlConfig);
        Object form = get(CtrlMainInput.ctrlConfig, "uiConfigInputAWT");
        // alice comes from the configuration.ini that MenuTestBase writes before each test.
        assertEquals("alice", ((TextField) get(form, "txtUsername")).getText());
        ((TextField) get(form, "txtUsername")).setText("carol");
        ((Choice) get(form, "lstCoverSystem")).select(0);
        ((Choice) get(form, "lstGPS")).select(3);
        click(form, "cmdAccept");
        ended(menu);

        // A fresh controller reads the saved file, as the next run of the program would.
        CtrlConfigInputImplAWT next = new CtrlConfigInputImplAWT();
        assertTrue(next.isConfigurationReady());
        assertEquals("carol", next.getParameter("user.username"));
        assertEquals("0", next.getParameter("user.coverSystem"));
        // The language was not changed on the form, so it keeps the 0 that MenuTestBase wrote.
        assertEquals("0", next.getParameter("user.language"));
        Thread shown = open(next, null);
        Object nextForm = get(next, "uiConfigInputAWT");
        assertEquals("carol", ((TextField) get(nextForm, "txtUsername")).getText());
        // The saved choices show again: index 3 of the GPS list is COM3, and index 0 of the cover
        // system list is Simple.
        assertEquals("COM3", ((Choice) get(nextForm, "lstGPS")).getSelectedItem());
        assertEquals("Simple", ((Choice) get(nextForm, "lstCoverSystem")).getSelectedItem());
        click(nextForm, "cmdCancel");
        ended(shown);
    }

    @Test
    public void anEmptyUsernameIsRefusedAndFlashes() throws Exception {
        Thread menu = async(main::onChangeConfig);
        waitShowing(CtrlMainInput.ctrlConfig);
        Object form = get(CtrlMainInput.ctrlConfig, "uiConfigInputAWT");
        TextField username = get(form, "txtUsername");
        Color background = username.getBackground();
        username.setText("");
        click(form, "cmdAccept");
        // The refusal shows as a changed background on the username field, while the window stays
        // open and the old name stays saved.
        waitFor(() -> !background.equals(username.getBackground()));
        assertTrue(window(CtrlMainInput.ctrlConfig).isVisible());
        assertEquals("alice", CtrlMainInput.ctrlConfig.getParameter("user.username"));
        click(form, "cmdCancel");
        ended(menu);
    }
}
