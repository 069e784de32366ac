/*
 * Abstract base for an observation-entry controller. It holds the taxon thesaurus, the DAOs for
 * observations and relevés, a deletion flag and a warning screen for subclasses to use, and it
 * leaves the thesaurus-request and delete-observation clicks for a concrete UI controller to
 * implement.
 */
package edu.ub.bio.vegmobile.ctrl.observation;

import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.ctrl.warnscreen.CtrlWarningScreen;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAO;

public abstract class CtrlObservationInput extends CtrlInput {

    private ThesaurusDAO thesaurusTaxons;
    private ObjectDAO observacionesDAO;
    private ObjectDAO releveDAO;
    /**
     * Only setDeleted changes this flag, so once set to true it stays true until a caller clears
     * it; a caller can read it after the input ends to tell a deletion from an accept or cancel.
     */
    private boolean deleted;

    /**
     * Protected so that subclasses can create the confirmation screen and then reuse it.
     */
    protected CtrlWarningScreen ctrlWarningScreen;

    protected abstract void onTaxonThesaurusRequestClick();
    protected abstract void onDeleteObservationClick();

    public ThesaurusDAO getThesaurus() {
        return thesaurusTaxons;
    }

    public void setThesaurus(ThesaurusDAO taxons) {
        this.thesaurusTaxons = taxons;
    }

    public ObjectDAO getObservacionesDAO() {
        return observacionesDAO;
    }

    public void setObservacionesDAO(ObjectDAO observaciones) {
        this.observacionesDAO = observaciones;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean b) {
        deleted = b;
    }

    public ObjectDAO getReleveDAO() {
        return releveDAO;
    }

    public void setReleveDAO(ObjectDAO releveDAO) {
        this.releveDAO = releveDAO;
    }
}
