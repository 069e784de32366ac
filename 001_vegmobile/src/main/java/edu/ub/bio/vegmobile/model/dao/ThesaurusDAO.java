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
     * @param lowestNameLower   The lower case text the name must start with
     * @param mustBeCompletelyLoaded If all terms must be completely loaded
     * @return A List of the matching terms
     */
    List findTermsByPrefix(String lowestNameLower, Flag mustBeCompletelyLoaded);
}
