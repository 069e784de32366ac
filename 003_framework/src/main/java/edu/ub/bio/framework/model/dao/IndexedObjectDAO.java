/*
 * Object store that can also look up one stored object by id.
 */
package edu.ub.bio.framework.model.dao;

public interface IndexedObjectDAO extends ObjectDAO {
    Object findById(Object searchId);
}
