package edu.ub.bio.vegmobile.gps;

import edu.ub.bio.framework.SystemException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 Provides reading of NMEA sentences from a serial port with a GPS.
 Every sentence read is also appended to a log file.
 */
public class GPSNMEASourceImplCOM implements GPSNMEASource {

private static final Log log = LogFactory.getLog(GPSNMEASourceImplCOM.class);

private boolean running;
private BufferedReader in = null;
private PrintWriter log_file = null;
/**
 * The "HH" pattern is the 24 hour clock, so morning and evening entries have different hour
 * digits.
 */
private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

public GPSNMEASourceImplCOM(BufferedReader in) {
    this.running = false;
    this.in = in;
}

/**
* Should be invoked only when .start() was called.
*/
public String nextData() throws IllegalStateException {
    try {
        if (! running) throw new IllegalStateException("GPS Not ready. Use .start() before calling nextData.");
        // A null reader, or the end of the stream, yields null, which is written to the log file
        // as "null".
        String currentData = (in == null) ? null : in.readLine();
        // Each sentence is appended with a timestamp while the log file is open; a local copy
        // keeps a stop on another thread from clearing it between the check and the write.
        PrintWriter logFile = log_file;
        if (logFile != null) logFile.println(sdf.format(new Date()) + " " + currentData);
        return currentData;
    } catch (IOException ioe) {
        throw new SystemException(ioe);
    }
}

public void start() {
    log.info("Starting gps.");
    this.running = true;
    String nmea_log = "nmea.log";
    try {
        // Opened in append mode, so entries from earlier runs are kept; if it fails the source
        // still runs without logging.
        log_file = new PrintWriter(new BufferedWriter(new FileWriter(nmea_log, true)));
    } catch (IOException ioe) {
        //A missing log file is not an error
        log.warn("No nmea log file: " + ioe.getMessage());
    }
}

public void stop() {
    log.info("Stopping gps.");
    // Only the log file is closed; the serial reader stays open, so start can be called again.
    if (log_file != null) {
        log_file.close();
        log_file = null;
    }
    this.running = false;
}

public boolean isRunning() {return running;}

} //class
