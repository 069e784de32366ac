/*
 * Abstract debug-console controller that holds an observationDAO and a releveDAO through plain
 * getters and setters, both null until set; concrete subclasses must supply update().
 */
package edu.ub.bio.vegmobile.ctrl.debug;

import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;

public abstract class CtrlDebugConsole extends CtrlInput {

    public abstract void update();

    private ObjectDAO observationDAO;
    private ObjectDAO releveDAO;

    public ObjectDAO getObservationDAO() {
        return observationDAO;
    }

    public void setObservationDAO(ObjectDAO observationDAO) {
        this.observationDAO = observationDAO;
    }

    public ObjectDAO getReleveDAO() {
        return releveDAO;
    }

    public void setReleveDAO(ObjectDAO releveDAO) {
        this.releveDAO = releveDAO;
    }


}
