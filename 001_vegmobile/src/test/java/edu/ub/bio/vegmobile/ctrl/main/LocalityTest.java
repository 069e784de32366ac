/*
 * Drives the location screen from the main menu: choosing a locality from the thesaurus, typing
 * one with a UTM square, and refusing bad input. An accepted locality becomes the main
 * controller's active location, and the tests read back its name and its position as latitude and
 * longitude.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;

import java.awt.Color;
import java.awt.List;
import java.awt.TextField;

import org.junit.Test;

public class LocalityTest extends MenuTestBase {

    @Test
    public void thesaurusListsLocalitiesAndFillsTheChosenOne() throws Exception {
        Thread menu = async(main::onSetLocation);
        // The location controller is made on first use, so shown waits for the field and then for
        // its window.
        CtrlInput location = shown(main, "ctrlLocation");
        Object form = get(location, "uiLocationInputAWT");
        ((TextField) get(form, "txtLocality")).setText("mont");
        click(form, "cmdThesa");
        // The thesaurus screen opens from the location screen and is held in its controller's own
        // field.
        CtrlInput thesaurus = shown(location, "ctrlThesaLocation");
        List options = get(get(thesaurus, "uiThesaInputAWT"), "lstOptions");
        // All four listed names begin with "Mont" and come in alphabetical order.
        waitFor(() -> options.getItemCount() == 4);
        assertEquals(java.util.Arrays.asList("Montgri", "Montsant", "Montseny", "Montserrat"),
                java.util.Arrays.asList(options.getItems()));
        choose(options, "Montseny");
        // Picking an item closes the thesaurus and fills the name, province and coordinates on the
        // location form.
        waitHidden(thesaurus);
        assertEquals("Montseny", ((TextField) get(form, "txtLocality")).getText());
        assertEquals("Barcelona", ((TextField) get(form, "txtProvince")).getText());
        assertEquals("41.77000 , 02.40000", ((TextField) get(form, "txtCoord")).getText());

        click(form, "cmdAccept");
        ended(menu);
        waitFor(() -> main.getCurrentActiveLocation() != null);
        assertEquals("Montseny", main.getCurrentActiveLocation().getName());
        // The longitude 2.4 matches the 02.40000 shown on the form.
        assertEquals(2.4, main.getCurrentActiveLocation().getPosition().getCoord().getLon(), 1e-9);
    }

    @Test
    public void typedLocalityWithAUtmSquareBecomesActiveAsLatLon() throws Exception {
        Thread menu = async(main::onSetLocation);
        CtrlInput location = shown(main, "ctrlLocation");
        Object form = get(location, "uiLocationInputAWT");
        ((TextField) get(form, "txtLocality")).setText("Can Riera");
        ((TextField) get(form, "txtProvince")).setText("Barcelona");
        ((TextField) get(form, "txtCountry")).setText("Spain");
        ((TextField) get(form, "txtNotes")).setText("holm oak wood");
        ((TextField) get(form, "txtCoord")).setText("DF38");
        // The coordinate is a UTM square, not latitude and longitude, yet the stored position is
        // read back below as latitude and longitude.
        click(form, "cmdAccept");
        ended(menu);
        // the accepted locality is handed on once the screen has closed
        waitFor(() -> main.getCurrentActiveLocation() != null);
        assertEquals("Can Riera", main.getCurrentActiveLocation().getName());
        assertEquals("holm oak wood", main.getCurrentActiveLocation().getComment());
        // 41.3685 is checked to within 1e-4, and the reopened form shows the same latitude as
        // 41.36847.
        assertEquals(41.3685, main.getCurrentActiveLocation().getPosition().getCoord().getLat(), 1e-4);
        assertEquals(2.1630, main.getCurrentActiveLocation().getPosition().getCoord().getLon(), 1e-4);

        menu = async(main::onSetLocation);
        // The controller and its form are kept between openings, so the same field objects show
        // the active locality again.
        waitShowing(location);
        assertEquals("Can Riera", ((TextField) get(form, "txtLocality")).getText());
        assertEquals("41.36847 , 02.16300", ((TextField) get(form, "txtCoord")).getText());
        click(form, "cmdCancel");
        ended(menu);
        // Cancelling leaves the active locality as it was.
        assertEquals("Can Riera", main.getCurrentActiveLocation().getName());
    }

    @Test
    public void anEmptyNameOrABadCoordinateIsRefused() throws Exception {
        Thread menu = async(main::onSetLocation);
        CtrlInput location = shown(main, "ctrlLocation");
        Object form = get(location, "uiLocationInputAWT");
        TextField name = get(form, "txtLocality");
        TextField coord = get(form, "txtCoord");
        Color background = name.getBackground();
        coord.setText("41.5 , 2.1");
        // With an empty name the accept is refused and the name field's background changes.
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(name.getBackground()));

        name.setText("Can Riera");
        coord.setText("41.5 north");
        // Now the name is set but the coordinate cannot be read, so the coordinate field changes
        // instead.
        click(form, "cmdAccept");
        waitFor(() -> !background.equals(coord.getBackground()));
        assertTrue(window(location).isVisible());
        click(form, "cmdCancel");
        ended(menu);
        // Neither refused accept set an active location.
        assertNull(main.getCurrentActiveLocation());
    }
}
