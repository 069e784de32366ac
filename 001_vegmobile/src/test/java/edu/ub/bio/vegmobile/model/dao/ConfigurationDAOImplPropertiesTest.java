/*
 * Checks ConfigurationDAOImplProperties on config.ini in the working directory. Load throws
 * SystemException while the file is absent, and keys missing from the file take defaults. Store
 * writes every key under its property name, the unchanged username included.
 */
package edu.ub.bio.vegmobile.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.ub.bio.framework.SystemException;
import edu.ub.bio.vegmobile.model.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Test;

public class ConfigurationDAOImplPropertiesTest {

    @Test
    public void loadsDefaultsForMissingKeysAndStores() throws Exception {
        new File("config.ini").delete();
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                new ConfigurationDAOImplProperties().load();
                fail("a missing file fails each load");
            } catch (SystemException expected) {
            }
        }

        try (FileWriter out = new FileWriter("config.ini")) {
            out.write("username=alice\n");
        }
        ConfigurationDAO dao = new ConfigurationDAOImplProperties();
        Configuration conf = dao.load();
        assertEquals("alice", conf.getUsername());
        assertEquals("ca_ES", conf.getLanguage());
        // A missing gpsPort key loads as UNKOWN_GPS_PORT.
        assertEquals(Configuration.UNKOWN_GPS_PORT, conf.getPort());

        conf.setLanguage("en_GB");
        conf.setPort("3");
        // The port set to 3 is written under the key gpsPort.
        dao.store(conf);
        Properties stored = new Properties();
        try (FileInputStream in = new FileInputStream("config.ini")) {
            stored.load(in);
        }
        assertEquals("en_GB", stored.getProperty("language"));
        assertEquals("3", stored.getProperty("gpsPort"));
        assertEquals("alice", stored.getProperty("username"));
    }
}
