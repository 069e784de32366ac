package edu.ub.bio.vegmobile.ctrl.location;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAO;

/**
 * Controlador abstracte per a Location.
 */
public abstract class CtrlLocationInput extends CtrlInput {
    /** Implementació del thesauri de localitats */
    private ThesaurusDAO locationDAO;

    /**
     * Subclasses fill in the position from GPS when the user asks for it.
     */
    protected abstract void onGpsRequest();

    /**
     * Subclasses open the locality thesaurus when the user asks for it.
     */
    protected abstract void onLocThesaurusRequest();

    /**
     * Retorna la implementació del thesauri de localitats.
     * @see #setLocationDAO
     */
    public ThesaurusDAO getLocationDAO() {
        // Null until setLocationDAO is called.
        return locationDAO;
    }

    /**
     * Estableix la implementació del thesauri de localitats.
     * @param locationDAO la implementació del thesauri
     * @see #getLocationDAO
     */
    public void setLocationDAO(ThesaurusDAO locationDAO) {
        this.locationDAO = locationDAO;
    }
}
