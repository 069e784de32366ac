/*
 * Hands out new identifiers, either from one default sequence or per key.
 */
package edu.ub.bio.framework.model.dao;

public interface IDGenerator {
    public Object newId();

    public Object newIdForKey(Object key);
}
