/*
 * Stores and deletes entities, and feeds stored objects to a processor callback.
 */
package edu.ub.bio.framework.model.dao;

public interface ObjectDAO {
    void processAll(ObjectDAOProcessor processor);

    void store(Entity object);

    void delete(Entity object);

}
