/*
 * Abstract list-selection input whose subclasses reload their entries with refreshList, drawing
 * objects from the DAO held here.
 */
package edu.ub.bio.vegmobile.ui;

import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;

public abstract class CtrlListInput extends CtrlInput {
	
	private ObjectDAO dao;
	
	public abstract void refreshList();

	public ObjectDAO getDAO() {
		return dao;
	}
	
	public void setDAO(ObjectDAO dao){
		this.dao = dao;
	}
}
