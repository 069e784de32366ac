package edu.ub.bio.vegmobile.gps;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.SystemException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Queries a server provided by MSID application.
 * MSID application must be running and the phone connected
 * with the USB cable, etc.
 * This class is the client.
 */
public class GPSMSIDServiceImpl implements GPSService, Runnable {

private static final Log log = LogFactory.getLog(GPSMSIDServiceImpl.class);
private Position lastPosition;
public static final int PORT = 8119;
private Socket socket;

public GPSMSIDServiceImpl() {
    log.info("Starting GPS MSID service. ");

    log.info("Fixing shutdown hook.");
    // Closing the socket at JVM exit unblocks readLine in run so the reading thread ends.
    class ShutdownHook extends Thread {
        public void run() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ex) {
                    log.warn(ex.getMessage());
                }
            }
        }
    }
    Runtime.getRuntime().addShutdownHook(new ShutdownHook());
}

public synchronized void start() {
    log.info("Begining GPS reading.");
    // A thread is started only when no socket exists. The socket is created here and connected in
    // run, so a second quick call starts no second thread.
    if (socket == null) {
        socket = new Socket();
        Thread t = new Thread(this);
        t.start();
    }
}

public synchronized void stop() {
    log.info("Stopping GPS reading.");
    if (socket != null) {
        try {
            socket.close();
            // Clearing the socket lets start open a new connection later.
            socket = null;
        } catch (IOException ioe) {
            log.warn(ioe.getMessage());
        }
    }
}

/**
 Returns true if the GPS is started and running fine.
 */
public boolean isRunning() {
    return (socket != null) && socket.isConnected();
}

private Double parsePart(String part) {
    Double result = null;
    //Unknown values come as "*"
    try {
        // The server marks unknown values with "*", which gives null instead of a number.
        if (! part.equals("*")) {
            // Decimal commas are turned into points, so "41,5" parses as 41.5.
            result = new Double(part.replaceAll(",", "."));
        }
    } catch(NumberFormatException nfe) {
        log.warn(nfe.getMessage());
    }
    return result;
}

private Position parsePosition(String newData) {
    Position result = null;
    //Format: #lat#lon#alt#dir#dilution#...
    String[] parts = newData.split("#");
    CoordinateLatLon coord = new CoordinateLatLon();
    //parts[0] is empty
    Double lat = parsePart(parts[1]);
    Double lon = parsePart(parts[2]);
    Double alt = parsePart(parts[3]);
    // The direction field is parsed but not stored.
    parsePart(parts[4]);
    Double dil = parsePart(parts[5]);
    // A position is built only when the latitude is known; a null longitude with a known latitude
    // throws NullPointerException.
    if (lat != null) {
        coord.setLat(lat.doubleValue());
        coord.setLon(lon.doubleValue());
        result = new Position(coord, new Date());
        if (alt != null) result.setAltitude(alt.doubleValue());
        if (dil != null) result.setDilution(dil.doubleValue());
    }
    return result;
}

public void run() {
    BufferedReader in = null;
    // This thread keeps its own socket, as stop may clear the field while it sleeps.
    Socket current = socket;
    try {
        log.info("Connecting to gps server.");
        current.connect(new InetSocketAddress("localhost", PORT));
        in = new BufferedReader(
            new InputStreamReader(current.getInputStream()));
        String newData;

        log.info("Connection go gps adquired.");
        while (current.isConnected()) {
            newData = in.readLine();
            //the server closed the stream
            if (newData == null) break;
            lastPosition = parsePosition(newData);
            // Reads one line per second; lines queue in the socket meanwhile.
            try {
            Thread.sleep(1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        log.info("GPS disconnected now.");
    } catch (IOException ioe) {
        log.warn(ioe.getMessage());
    } finally {
        log.info("Gps Server disconnected.");
        // After disconnection callers see Position.UNKNONW instead of a stale fix.
        lastPosition = Position.UNKNONW;
        if (in != null) {
            try {
                in.close();
            } catch (IOException ioe) {
                throw new SystemException(ioe);
            }
        }
        // The connection is over, so isRunning says so and start may connect again.
        synchronized (this) {
            if (socket == current) socket = null;
        }
    }
}

/**
 Returns the last fix, or null if no fix was detected.
 */
public Position getLastKnownPosition() {
    return lastPosition;
}

} //class
