package edu.ub.bio.vegmobile.gps;

import edu.ub.bio.framework.SystemException;

import java.io.BufferedReader;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GPSDetector {

static final Log log = LogFactory.getLog(GPSDetector.class);

/**
 Detects GPS. Returns null if no GPS detected, or
 the GPS detected, configured and ready to be used.
 The MSID TCP server is tried first, then the COM ports.
 */
public GPSService detect() {
    GPSService result;

    //Detect TCP
    result = detectTCP();
    if (result == null) result = detectCOM();

    return result;
}

/**
 Checks whether the MSID server accepts connections on its TCP port
 and, if so, returns a GPSMSIDServiceImpl ready to be started.
 */
private GPSService detectTCP() {
    GPSService result = null;
    TCPPortChecker trialPort = new TCPPortChecker(GPSMSIDServiceImpl.PORT);
    trialPort.doCheck();
    if (trialPort.isSuccess()) {
        result = new GPSMSIDServiceImpl();
    }
    return result;
}

/**
 Creates a GPSNMEAServiceImpl with NMEA source (GPSNMEASourceImplCOM)
 */
private GPSService detectCOM() {
    GPSService result = null;
    // Ten checkers cover ports COM0: to COM9:, each in its own thread so one blocking port cannot
    // hold up the others.
    Thread[] trialThread = new Thread[10];
    COMPortChecker[] trialRunner = new COMPortChecker[trialThread.length];
    int i;

    //doCheck for each port
    for (i=0; i<trialThread.length; i++) {
        trialRunner[i] = new COMPortChecker(i);
        trialThread[i] = new Thread(trialRunner[i]);
        trialThread[i].start(); //Separate threads
    }

    //Wait finalization of each thread
    for (i=0; i<trialThread.length; i++) {
        try {
            // Waits at most 10 seconds per thread, in sequence, so the total wait can reach 100
            // seconds; a thread still running is read as not successful.
            trialThread[i].join(10000);
        } catch (InterruptedException ie) {
            throw new SystemException(ie);
        }
    }

    //Pick the first port that answered with NMEA data
    int port = -1;
    // The lowest numbered successful port wins; readers opened on other successful ports are
    // released. A checker still blocked in its read keeps its port.
    for (i=0; (port == -1) && i<trialThread.length; i++) {
        if (trialRunner[i].isSuccess()) port = i;
    }
    for (; i<trialThread.length; i++) {
        if (trialRunner[i].isSuccess()) {
            try {
                trialRunner[i].getGpsInputChannel().close();
            } catch (IOException ioe) {
                log.warn(ioe.getMessage());
            }
        }
    }
    if (port != -1) {
        BufferedReader in = trialRunner[port].getGpsInputChannel();
        GPSNMEASource gpsNmeaSource
            = new GPSNMEASourceImplCOM(in);
        result = new GPSNMEAServiceImpl(gpsNmeaSource);
    }

    return result;
}

} //class
