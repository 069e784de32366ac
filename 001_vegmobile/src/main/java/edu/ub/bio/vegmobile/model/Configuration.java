/*
 * Holds the user settings that the configuration screen edits: language, GPS port and username,
 * each kept as a String with plain getters and setters.
 */
package edu.ub.bio.vegmobile.model;

/**
 * Data object for the application configuration: language, GPS port and username.
 */
public class Configuration {

    /**
     * Port value meaning that no GPS port is known; compare it with getPort() as a String.
     */
    public static final String UNKOWN_GPS_PORT = "-1";

    private String language;
    private String port;
    private String username;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
