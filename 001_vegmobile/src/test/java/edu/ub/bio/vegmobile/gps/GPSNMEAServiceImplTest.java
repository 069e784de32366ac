/*
 * Runs GPSNMEAServiceImpl on GPSNMEASourceImplFake and checks its first fix against the latitude
 * and longitude the fake source is expected to give.
 */
package edu.ub.bio.vegmobile.gps;

import static edu.ub.bio.vegmobile.ctrl.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import edu.ub.bio.biogeolib.Position;

import org.junit.Test;

public class GPSNMEAServiceImplTest {

    @Test
    public void simulatedGpsGivesThePositionOfTheDump() throws Exception {
        GPSService gps = new GPSNMEAServiceImpl(new GPSNMEASourceImplFake());
        gps.start();
        waitFor(() -> gps.getLastKnownPosition() != null);
        Position fix = gps.getLastKnownPosition();
        gps.stop();
        assertEquals(41.38510, fix.getCoord().getLat(), 1e-5);
        assertEquals(2.11940, fix.getCoord().getLon(), 1e-5);
    }
}
