package edu.ub.bio.vegmobile.ctrl.releve;

import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;

/**
 * Especificación de un controlador de el panel de ingreso de cobertura
 * de un relevamiento.
 */
public abstract class CtrlReleveCoverInput extends CtrlInput {

	/**
	 * DAO that the concrete controller uses to persist the edited relevamiento when the user
	 * accepts.
	 */
	private ObjectDAO releveDAO;

	public ObjectDAO getReleveDAO() {
		return releveDAO;
	}

	public void setReleveDAO(ObjectDAO releveDAO) {
		this.releveDAO = releveDAO;
	}
}
