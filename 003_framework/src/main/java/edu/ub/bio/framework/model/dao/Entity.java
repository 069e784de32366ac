package edu.ub.bio.framework.model.dao;

import java.io.Serializable;

/**
 * All classes representing entity that is directly mapped to
 * some persistence mechanism must implement this interface.
 */
public interface Entity extends Serializable, Cloneable {
    /**
     * Serializable version shared by every implementing entity class.
     */
    long serialVersionUID = 1;

    Object getId();

    void setId(Object id);
}
