package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.vegmobile.model.Configuration;

/**
 * Reads and writes the single application configuration; implementations choose the storage.
 */
public interface ConfigurationDAO {

    /**
     * Retrieves the configuration
     *
     * @return Configuration
     */
    Configuration load();

    /**
     * Persists the configuration
     *
     * @param configuration
     */
    void store(Configuration configuration);
}
