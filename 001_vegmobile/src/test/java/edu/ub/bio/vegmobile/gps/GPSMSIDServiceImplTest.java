/*
 * Checks GPSMSIDServiceImpl against a bridge server on localhost: a line of #-separated fields
 * gives a position, the service stops when the bridge hangs up, and a new start connects again.
 */
package edu.ub.bio.vegmobile.gps;

import static edu.ub.bio.vegmobile.ctrl.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class GPSMSIDServiceImplTest {

    @Test
    public void aBridgeThatHangsUpLeavesTheServiceStoppedAndItConnectsAgain() throws Exception {
        try (ServerSocket bridge = new ServerSocket(GPSMSIDServiceImpl.PORT, 5, InetAddress.getByName("localhost"))) {
            // The 20 second accept timeout makes the test fail rather than hang if the service
            // never connects.
            bridge.setSoTimeout(20000);
            GPSMSIDServiceImpl gps = new GPSMSIDServiceImpl();
            gps.start();
            try (Socket client = bridge.accept();
                 PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
                // Latitude comes first and longitude second among the # fields; the longitude is
                // read back as 2.1194.
                out.println("#41.3851#2.1194#80#*#1.5#");
                waitFor(() -> gps.getLastKnownPosition() != null && gps.getLastKnownPosition().getCoord() != null);
                assertEquals(2.1194, gps.getLastKnownPosition().getCoord().getLon(), 1e-9);
            }
            // Closing the client socket at the end of the try block is what stops the service.
            waitFor(() -> !gps.isRunning());

            gps.start();
            try (Socket client = bridge.accept()) {
                waitFor(gps::isRunning);
            }
            gps.stop();
        }
    }
}
