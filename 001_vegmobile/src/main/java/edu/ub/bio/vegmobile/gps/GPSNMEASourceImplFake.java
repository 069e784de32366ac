/*
 * Plays back a recorded NMEA dump as a GPS. The constructor reads every line of a classpath
 * resource into an array. After start, each nextData call waits a random time and returns the next
 * line, going back to the first line after the last. After stop, further calls throw.
 */
package edu.ub.bio.vegmobile.gps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 Provides simulation of a GPS.
 */
public class GPSNMEASourceImplFake implements GPSNMEASource {

private static final Log log = LogFactory.getLog(GPSNMEASourceImplFake.class);

private final static String PATH =
    "edu/ub/bio/vegmobile/gps/nmeadump.txt";
private String[] lines;
private int currentLineIdx;
private boolean running;

public GPSNMEASourceImplFake() throws InstantiationException {
    BufferedReader in = null;
    try {
        InputStream resource
            = GPSNMEASourceImplFake.class.getClassLoader().getResourceAsStream(PATH);
        log.info("Init.");
        in = new BufferedReader(new InputStreamReader(resource));
        Vector data = new Vector();
        String line;

        do {
            line = in.readLine();
            if (line != null) data.add(line);
        } while (line != null);
        // The lines are kept in file order and never reread, so the dump is loaded once per
        // instance.
        lines = (String[]) data.toArray(new String[0]);
        log.debug("NMEA data read (" + lines.length + " lines).");
        running = false;
    } catch (IOException ioe) {
        // Read failures surface as InstantiationException, the only checked exception the
        // constructor declares.
        throw new InstantiationException(ioe.getMessage());
    } finally {
        try {
            if (in != null) in.close();
        } catch (IOException ioe) {
            throw new InstantiationException(ioe.getMessage());
        }
    }
}

/**
 * Should be invoked only when .start() was called.
 */
public String nextData() throws IllegalStateException {
   if (! running) throw new IllegalStateException("Fake GPS Not ready. Use .start() before calling nextData.");
   //simulate delay
   try {
        // Math.random is below 1, so the pause lies from 0 up to just under 5000 ms.
        Thread.sleep( (int)(Math.random() * 1000 * 5)); //up to 5 seconds
   } catch (InterruptedException ie) {
        ie.printStackTrace();
   }
   String currentData = lines[currentLineIdx];
   // The index wraps with the modulo: with 3 lines it goes 0, 1, 2, 0, so playback loops forever.
   currentLineIdx = (currentLineIdx + 1) % lines.length;
   return currentData;
}

public void start() {
    log.info("Starting fake gps.");
    this.running = true;
}

public void stop() {
    log.info("Stopping fake gps.");
    this.running = false;
}

public boolean isRunning() {return running;}

} //class
