package edu.ub.bio.vegmobile.ctrl.releve;

import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;

/**
 * Controlador de el panel de ingreso de datos de un relevamiento.
 * 
 */
public abstract class CtrlReleveDataInput extends CtrlInput {

	private ObjectDAO releveDAO;

	/**
	 * Called from the GPS button; the implementation refreshes the view with the latest known
	 * position.
	 */
	protected abstract void updateGpsPositionOnView();

	public ObjectDAO getReleveDAO() {
		return releveDAO;
	}

	public void setReleveDAO(ObjectDAO releveDAO) {
		this.releveDAO = releveDAO;
	}
}
