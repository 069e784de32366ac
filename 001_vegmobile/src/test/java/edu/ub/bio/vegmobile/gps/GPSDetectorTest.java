/*
 * Checks the order in which GPSDetector.detect tries its sources. A listener on the
 * GPSMSIDServiceImpl port on localhost wins. Otherwise, among files named COMn: read as serial
 * ports, the lowest-numbered one carrying GPS sentences is chosen, and with neither detect returns
 * null. The After method deletes COM0: to COM9: so that each test starts with no ports.
 */
package edu.ub.bio.vegmobile.gps;

import static edu.ub.bio.vegmobile.ctrl.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class GPSDetectorTest {

    @After
    public void removePorts() {
        for (int port = 0; port < 10; port++) {
            new File("COM" + port + ":").delete();
        }
    }

    @Test
    public void theBridgeWhenItListens() throws Exception {
        try (ServerSocket bridge = new ServerSocket(GPSMSIDServiceImpl.PORT, 5, InetAddress.getByName("localhost"))) {
            assertTrue(new GPSDetector().detect() instanceof GPSMSIDServiceImpl);
        }
    }

    @Test
    public void elseTheLowestPortWithGpsSentencesElseNothing() throws Exception {
        assertNull(new GPSDetector().detect());

        // Port 1 holds only PSRF lines and a bare $GPRMC with no fields, and must not count as a
        // GPS.
        port(1, "$PSRF103,00,00,01,01*25", "$PSRF103,02,00,01,01*27", "$PSRF103,03,00,01,01*26", "$GPRMC");
        // the first line of a port opened mid-sentence is cut
        port(3, "4.3,M,49.6,M,,*55", rmc("4123.1060"), rmc("4123.1060"), rmc("4123.1060"));
        // Port 6 also carries valid sentences, but with latitude 40, so a fix of 41.3851 shows
        // that port 3 was picked.
        port(6, rmc("4000.0000"), rmc("4000.0000"));
        GPSService gps = new GPSDetector().detect();
        assertTrue(gps instanceof GPSNMEAServiceImpl);
        gps.start();
        waitFor(() -> gps.getLastKnownPosition() != null);
        gps.stop();
        // 4123.1060 is 41 degrees and 23.106 minutes: 41 + 23.106/60 = 41.3851.
        assertEquals(41.3851, gps.getLastKnownPosition().getCoord().getLat(), 1e-6);
    }

    private String rmc(String lat) {
        // Builds a complete RMC sentence with the given latitude in NMEA degrees and minutes.
        return "$GPRMC,093015.00,A," + lat + ",N,00207.1640,E,0.4,54.7,121226,,,A*63";
    }

    /**
     * Writes the lines into the file that detect reads as the port with this number.
     */
    private void port(int number, String... lines) throws IOException {
        try (FileWriter out = new FileWriter("COM" + number + ":")) {
            for (String line : lines) {
                out.write(line + "\n");
            }
        }
    }
}
