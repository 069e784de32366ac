/*
 * Tests the GPS from the configuration screen in two modes: a local bridge socket that serves a
 * fixed fix line, and a port read as a file of NMEA sentences. Once connected, the bridge fix must
 * appear on the location, releve and observation screens and be stored with a new observation. A
 * mode whose port cannot be opened must leave no GPS service. connect and disconnect press the
 * same GPS switch button, so each test disconnects before it ends.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.ub.bio.framework.model.dao.DumpToListProcessor;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.model.Observation;

import java.awt.Choice;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

public class GpsTest extends MenuTestBase {

    @After
    public void removePort() {
        // Deletes the COM4: file that the port test writes, so it is not left in the working
        // folder.
        new File("COM4:").delete();
    }

    @Test
    public void bridgeModeGivesTheFixToEachScreen() throws Exception {
        // Listens on localhost port 8119 with a backlog of 5; closing the resource at the end
        // stops the bridge.
        try (ServerSocket bridge = new ServerSocket(8119, 5, InetAddress.getByName("localhost"))) {
            // serve blocks in accept, so it runs on its own thread while the test connects.
            async(() -> serve(bridge, "#41.3851#2.1194#80#*#1.5#"));
            Object form = connect(0, "GPS connected.");
            // Waits until the service has read a first fix before any screen asks for it.
            waitFor(() -> main.ctrlConfig.getGpsService().getLastKnownPosition() != null);

            Thread menu = async(main::onSetLocation);
            CtrlInput location = shown(main, "ctrlLocation");
            Object locationForm = get(location, "uiLocationInputAWT");
            click(locationForm, "cmdGPS");
            // Coordinates show as latitude and longitude with five decimals, the longitude padded
            // to two integer digits: 2.1194 becomes 02.11940.
            waitFor(() -> "41.38510 , 02.11940".equals(((TextField) get(locationForm, "txtCoord")).getText()));
            click(locationForm, "cmdCancel");
            ended(menu);

            menu = async(main::onAddReleve);
            waitShowing(main.ctrlReleveData);
            Object releveForm = get(main.ctrlReleveData, "uiReleveDataInputAWT");
            TextField position = get(releveForm, "txtPosition");
            // The field is cleared first, so the text checked below can only come from the GPS
            // button.
            position.setText("");
            click(releveForm, "cmdGps");
            waitFor(() -> "41.38510 , 02.11940".equals(position.getText()));
            click(releveForm, "cmdCancel");
            ended(menu);

            menu = async(main::onAddObservation);
            // Adding an observation first shows the warning screen; accepting it leads on to the
            // observation screen.
            answer(main.ctrlWarningScreen, true);
            waitShowing(main.ctrlObservation);
            Object observationForm = get(main.ctrlObservation, "uiObservationInputAWT");
            assertEquals("41.38510 , 02.11940", ((TextField) get(observationForm, "txtCurrentGpsData")).getText());
            ((TextField) get(observationForm, "txtTaxonName")).setText("Quercus ilex L.");
            click(observationForm, "cmdAccept");
            // An emptied taxon name shows that the observation was accepted and the form was
            // reset.
            waitFor(() -> ((TextField) get(observationForm, "txtTaxonName")).getText().isEmpty());
            click(observationForm, "cmdCancel");
            ended(menu);
            DumpToListProcessor stored = new DumpToListProcessor();
            main.getObservationsDAO().processAll(stored);
            Observation ilex = (Observation) stored.getList().get(0);
            assertEquals(41.3851, ilex.getPosition().getCoord().getLat(), 1e-9);
            assertEquals("80.0", ilex.getAltitude());
            disconnect(form);
        }
    }

    @Test
    public void comModeReadsThePortAndAPortThatCannotBeOpenedFails() throws Exception {
        try (PrintWriter out = new PrintWriter(new FileWriter("COM4:"))) {
            // a receiver sends several sentences a second, and each is read as it comes
            for (int i = 0; i < 40; i++) {
                out.println("$GPGSV,3,1,11,03,03,111,00,04,15,270,00,06,01,010,00,13,06,292,00*74");
            }
            // In NMEA degrees-and-minutes form, 00207.1640 E is 2 degrees 7.1640 minutes, and 2 +
            // 7.164 / 60 = 2.1194, the longitude asserted below.
            out.println("$GPRMC,093015.00,A,4123.1060,N,00207.1640,E,0.4,54.7,121226,,,A*63");
            out.println("$GPGGA,093015.00,4123.1060,N,00207.1640,E,1,07,1.2,80.5,M,49.6,M,,*55");
        }
        Object form = connect(4, "GPS connected.");
        waitFor(() -> main.ctrlConfig.getGpsService().getLastKnownPosition() != null);
        assertEquals(2.1194, main.ctrlConfig.getGpsService().getLastKnownPosition().getCoord().getLon(), 1e-6);
        disconnect(form);

        // Index 7 picks a port that cannot be opened: the status reports failure and no service is
        // kept.
        connect(7, "GPS connection failed.");
        assertNull(main.ctrlConfig.getGpsService());
    }

    /** Opens the configuration screen, picks the GPS mode and presses the GPS button. */
    private Object connect(int mode, String status) throws Exception {
        Thread menu = async(main::onChangeConfig);
        waitShowing(main.ctrlConfig);
        Object form = get(main.ctrlConfig, "uiConfigInputAWT");
        ((Choice) get(form, "lstGPS")).select(mode);
        click(form, "cmdGPSSwitch");
        waitFor(() -> status.equals(((Label) get(form, "lbGpsMessage")).getText()));
        click(form, "cmdAccept");
        ended(menu);
        return form;
    }

    private void disconnect(Object form) throws Exception {
        Thread menu = async(main::onChangeConfig);
        waitShowing(main.ctrlConfig);
        // The same button stops a running service; the form passed in is the one connect returned,
        // which the controller shows again.
        click(form, "cmdGPSSwitch");
        waitFor(() -> main.ctrlConfig.getGpsService() == null);
        click(form, "cmdCancel");
        ended(menu);
    }

    /** The test's MSID bridge: sends the line to its client every 200 ms. */
    private static void serve(ServerSocket bridge, String line) {
        try (Socket client = bridge.accept();
             PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
            // checkError flushes and turns true once a write has failed, as after the client
            // closes, and that ends the loop.
            while (!out.checkError()) {
                out.println(line);
                Thread.sleep(200);
            }
        } catch (Exception e) {
            // the client has gone
        }
    }
}
