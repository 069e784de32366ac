package edu.ub.bio.vegmobile.gps;

import edu.ub.bio.biogeolib.Position;

/**
 Gives the position of a GPS: the MSID bridge or a device sending NMEA sentences.
 */
public interface GPSService {

    /**
     * After start, getLastKnownPosition may stay null until the first fix arrives.
     */
    public void start();

    public void stop();

    /**
     Returns true if the GPS is started and running fine.
     */
    public boolean isRunning();

    /**
     Returns the last fix, or null if no fix was detected.
     */
    public Position getLastKnownPosition();

} //class
