package edu.ub.bio.vegmobile.gps;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for checking one COM port (gets a NMEA sentence).
 * The portNumber property is set at constructor.
 */
public class COMPortChecker extends PortChecker {

private static final Log log = LogFactory.getLog(COMPortChecker.class);
protected BufferedReader in = null;

public COMPortChecker(int portNumber) {
    super(portNumber);
}

/**
 * Reads up to three lines and succeeds once a line starts with "$GP"; the end of the stream ends
 * it too.
 */
protected void doCheck() {
    String portName = "COM" + portNumber + ":";
    success = false;
    try {
        log.debug("Opening input channel " + portName + ".");
        in = new BufferedReader(new FileReader(portName));
        String line; int lineCount = 0;
        do {
            line = in.readLine();
            if (line != null && line.startsWith("$GP")) success = true;
            lineCount++;
        } while (! success && line != null && lineCount < 3);
        // A port without NMEA data is not used, so its reader is released.
        if (! success) in.close();
        log.info("Port " + portName + " finalizó con " + success + ".");
    } catch(Exception e) {
        success = false;
        // On failure the reader is closed here, so getGpsInputChannel may return a closed reader.
        try {
            if (in != null) in.close();
        } catch (IOException ioe) {
            // closing failed, the port is reported as unavailable anyway
        }
        log.info("Port " + portName + " not available (" + e.getMessage() + ").");
    }
}

public BufferedReader getGpsInputChannel() {
    return in;
}

} //class
