/*
 * Callback that receives objects one at a time from ObjectDAO.processAll.
 */
package edu.ub.bio.framework.model.dao;

public interface ObjectDAOProcessor {
    void process(Object obj);
}
