/*
 * Turns a stream of NMEA sentences into a current position. The constructor stores the source and
 * registers a shutdown hook that stops the source and then clears it. start starts the source and
 * a thread running run, which keeps pulling sentences while the source is running. RMC sentences
 * replace the stored position, and GGA and GSA sentences add altitude and dilution to it. stop
 * only stops the source, so the loop ends at its next check.
 */
package edu.ub.bio.vegmobile.gps;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.DegreesDecimalConverter;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.SystemException;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 Implementation of GPSService using NMEA sentences
 and GPSNMEASource. It parses (and stores) the
 last position information.
 */
public class GPSNMEAServiceImpl implements GPSService, Runnable {

private static final Log log = LogFactory.getLog(GPSNMEAServiceImpl.class);
private GPSNMEASource source;
private Position lastPosition;

public GPSNMEAServiceImpl(GPSNMEASource source) {
    this.setSource(source);

    log.info("Fixing gps shutdown hook.");
    class ShutdownHook extends Thread {
        public void run() {
            getSource().stop();
            setSource(null);
        }
    }
    Runtime.getRuntime().addShutdownHook(new ShutdownHook());
}

public void start() {
    if (source == null) throw new SystemException("Source not setted.");
    // The source's running flag stands for the whole service, so a second start while it runs only
    // logs a warning and starts no second reader thread.
    if (! source.isRunning()) {
        log.info("Begining GPS reading.");
        source.start();
        Thread t = new Thread(this);
        t.start();
    } else {
        log.warn("Attempting to start gps service when it was already running.");
    }
}

public void stop() {
    if (source.isRunning()) {
        log.info("Stopping GPS reading.");
        source.stop();
    } else {
        log.warn("Attempting to stop gps service when it was already stopped.");
    }
}

/**
 Returns true if the GPS is started and running fine.
 */
public boolean isRunning() {
    return source.isRunning();
}

/**
 * Field 15 of the comma split is taken as the dilution; it is set on the stored position object,
 * so callers holding that object from getLastKnownPosition see it change in place.
 */
private void parseDilution(String newData) {
    if (lastPosition != null) {
        String[] parts = newData.split(",");
        double dilution = Double.parseDouble(parts[15]);
        lastPosition.setDilution(dilution);
    }
}

private void parseAltitude(String newData) {
    if (lastPosition != null) {
        String[] parts = newData.split(",");
        double altitude = Double.parseDouble(parts[9]);
        lastPosition.setAltitude(altitude);
    }
}

private Position parsePosition(String newData) {
    Position result = null;

    //RMC fields: 2 status, 3/4 latitude (ddmm.mmmm, N/S), 5/6 longitude (dddmm.mmmm, E/W)
    String[] parts = newData.split(",");
    // Only status "A" gives a fix; any other status yields Position.UNKNONW, which stops later
    // altitude and dilution updates until the next valid RMC.
    if (parts[2].equals("A")) {
        CoordinateLatLon coord = new CoordinateLatLon();
        String latValue = parts[3];
          // Latitude has two degree digits: for "4123.4567" the converter gets 41 degrees and
          // 23.4567 minutes, and an "S" hemisphere makes the result negative.
          DegreesDecimalConverter convLat = new DegreesDecimalConverter(
                    Double.parseDouble(latValue.substring(0,2)),
                Double.parseDouble(latValue.substring(2)),0);
          double lat = convLat.getDecimal();
          if (parts[4].equals("S")) lat = lat*(-1);
        String lonValue = parts[5];
        // Longitude has three degree digits, so "00212.3400" splits into 2 degrees and 12.34
        // minutes, and "W" negates the result.
        DegreesDecimalConverter convLon = new DegreesDecimalConverter(
            Double.parseDouble(lonValue.substring(0,3)),
          Double.parseDouble(lonValue.substring(3)),0);
          double lon = convLon.getDecimal();
          if (parts[6].equals("W")) lon = lon*(-1);
        coord.setLat(lat);
        coord.setLon(lon);
        result = new Position(coord, new Date());
        log.debug("GPS new position read.");
    } else {
        result = Position.UNKNONW;
        log.debug("GPS position lost: " + newData + ".");
    }
    return result;
}

public void run() {
    log.debug("NMEA gps running.");
    String currentData;

    // The null test on source lets the loop end once the shutdown hook has cleared it.
    while ((source != null) && source.isRunning()) {
        currentData = source.nextData();
        if (currentData != null) {
            if (currentData.startsWith("$GPRMC")) {
                lastPosition = parsePosition(currentData);
            } else if (currentData.startsWith("$GPGGA")) {
                // Before the first RMC, lastPosition is null; that passes this test, and
                // parseAltitude then skips it.
                if (lastPosition != Position.UNKNONW) parseAltitude(currentData);
            } else if (currentData.startsWith("$GPGSA")) {
                if (lastPosition != Position.UNKNONW) parseDilution(currentData);
            }
        }
        // Sentences are read as fast as the device sends them; the loop only waits a second when
        // the source has nothing to give.
        if (currentData == null) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }
    log.debug("NMEA gps finished.");
}

/**
 * Returns the last fix, or null if no fix was detected.
 */
public Position getLastKnownPosition() {
    return lastPosition;
}

public GPSNMEASource getSource() {
    return source;
}
public void setSource(GPSNMEASource source) {
    this.source = source;
}

} //class
