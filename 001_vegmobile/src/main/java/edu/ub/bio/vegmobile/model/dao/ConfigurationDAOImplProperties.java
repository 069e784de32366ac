/*
 * Loads and saves the application settings as a Java properties file, config.ini, resolved against
 * the working directory. The loaded Configuration is cached in a static field shared by every
 * instance, so later load() calls return that same object without rereading the file. store()
 * rewrites the file from the given object but leaves the cache untouched. Each of the three keys
 * (language, gpsPort, username) falls back to a fixed default when it is absent.
 */
package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.SystemException;
import edu.ub.bio.vegmobile.model.Configuration;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigurationDAOImplProperties implements ConfigurationDAO {

    private final static String PATH = "config.ini";

    /**
     * Shared by all instances of this class; null means nothing has been loaded yet or the last
     * read failed.
     */
    private static Configuration configurationInstance = null;

    public Configuration load() {
        // Only loadConfiguration is synchronized; this check and the return run outside the lock.
        if (configurationInstance == null) {
            loadConfiguration();
        }
        return configurationInstance;
    }

    /**
     * The cached instance is assigned before the file is read and dropped again if reading throws,
     * so a later load() retries.
     */
    private synchronized void loadConfiguration() {
        InputStream in = null;
        try {
            configurationInstance = new Configuration();
            Properties props = new Properties();
            in = new FileInputStream(PATH);
            // Properties.load(InputStream) reads the text as ISO 8859-1 key=value lines.
            props.load(in);
            // A missing key gets the default, but a key present with an empty value is kept as the
            // empty string.
            String language = props.getProperty("language");
            if (language == null) {
                configurationInstance.setLanguage("ca_ES");
            } else {
                configurationInstance.setLanguage(language);
            }
            String gpsPort = props.getProperty("gpsPort");
            if (gpsPort == null) {
                // Without a gpsPort key the port is set to the Configuration constant for an
                // unknown port.
                configurationInstance.setPort(Configuration.UNKOWN_GPS_PORT);
            } else {
                configurationInstance.setPort(gpsPort);
            }
            String username = props.getProperty("username");
            if (username == null) {
                configurationInstance.setUsername("jhonny");
            } else {
                configurationInstance.setUsername(username);
            }
        } catch (IOException e) {
            configurationInstance = null;
            throw new SystemException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // An exception thrown here replaces any SystemException already leaving the
                    // try block.
                    throw new SystemException(e);
                }
            }
        }
    }

    public void store(Configuration configuration) {
        FileOutputStream out = null;
        try {
            Properties props = new Properties();
            props.setProperty("language", configuration.getLanguage());
            // String.valueOf turns the port into text, since Properties holds only strings.
            props.setProperty("gpsPort", String.valueOf(configuration.getPort()));
            props.setProperty("username", configuration.getUsername());
            // FileOutputStream truncates the file, so every call writes all three keys from
            // scratch.
            out = new FileOutputStream(PATH);
            // With a null comment no user comment is written, though Properties.store still writes
            // its timestamp comment line.
            props.store(out, null);
        } catch (IOException e) {
            throw new SystemException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw new SystemException(e);
                }
            }
        }
    }
}
