package edu.ub.bio.vegmobile.ctrl.thesaurus;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAO;

/**
 * Abstract implementation of the controller that handles the input of 
 * a name in the application using the system Thesaurus.
 * 
 */
public abstract class CtrlThesaInput extends CtrlInput {

    /**
     * Set through setDao() before any lookup runs; getDAO() returns null until then.
     */
    private ThesaurusDAO dao;

    /**
     * Called by subclasses whenever the typed text changes, to refresh the options.
     */
    protected abstract void onTextChange();

    /**
     * Called by subclasses when the user picks one of the listed options.
     */
    protected abstract void onOptionClick();

    /**
     * Sets the ThesaurusDAO used to get the data.
     * 
     * @param dao DAO implementation.
     */
    public void setDao(ThesaurusDAO dao) {
        this.dao = dao;
    }

    protected ThesaurusDAO getDAO() {
        return dao;
    }
}
