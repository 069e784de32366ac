package edu.ub.bio.vegmobile.gps;

/**
 NMEA messages source for position information provided by GPS.
 provides access to the fake or the real source of data.
 */
public interface GPSNMEASource {

    /**
     * start must come before nextData, which the implementations reject when not running.
     */
    public void start();

    public void stop();

    public boolean isRunning();

    /**
     * Retrieves the next NMEA sentence.
     */
    public String nextData();

} //class
