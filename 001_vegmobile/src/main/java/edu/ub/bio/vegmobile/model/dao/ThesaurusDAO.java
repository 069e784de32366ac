package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.lang.Flag;
import edu.ub.bio.framework.model.dao.IndexedObjectDAO;

import java.util.List;

/**
 * Thesaurus terms indexed by id, with lookup by name prefix.
 */
public interface ThesaurusDAO extends IndexedObjectDAO {

    /**
     * Returns the terms whose name starts with the given prefix
     *
     * @param prefix The text the name must start with, in any case
     * @param cancel Turned on to stop a running search
     * @return A List of the matching terms
     */
    List findTermsByPrefix(String prefix, Flag cancel);
}
