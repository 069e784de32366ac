/*
 * Lets the user pick one object out of everything a DAO yields, shown as text rows in an AWT list
 * panel. initToolkit must run first, because it creates the panel that start, refreshList and
 * getValue use. start clears the panel and calls refreshList, which collects each DAO object into
 * entities, runs the postProcess hook, then turns entities into descriptions for the rows. A
 * selected row index maps straight back into that same list, so getValue returns the chosen
 * object.
 */
package edu.ub.bio.vegmobile.ui;

import edu.ub.bio.framework.model.dao.ObjectDAOProcessor;
import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public abstract class CtrlListInputImplAWT extends CtrlListInput {

	protected UIListInputAWT uiListInputAWT;

	/**
	 * After refreshList this is the same list object as entities, so row i of the panel is entity
	 * i.
	 */
	private List loadedEntities = new ArrayList();
	protected List descriptions = new ArrayList();
	protected List entities = new ArrayList();
	
	public void initToolkit(){
		
		uiListInputAWT = new BoundUIInputListAWT();
		
		super.setToolkit(new ToolkitAWT(uiListInputAWT));
	}
	
	/**
	 * Returns null when no row is selected (index -1); otherwise the entity at that row.
	 */
	public Object getValue(){
	
		Object result = null;
		int idx = uiListInputAWT.getSelectedIndex();
		if (idx != -1){
			result = loadedEntities.get(idx);
		}
		
		return result;
	}
	
	public void start(Object parent, Object originalValue) {
		uiListInputAWT.clear();
		// REVISAR: Remarcar la entrada seleccionada
		// Para cambiar el contenido del listado es necesario hacer .clear() y luego .add() sobre cada entrada
		refreshList();
		super.start(parent, originalValue);
	}
	
	protected abstract String createEntityDescription(Object entity);
	protected abstract void postProcess();
	
	/**
	 * postProcess runs after loading and before descriptions are built, so changes it makes to
	 * entities show up in the rows.
	 */
	public void refreshList() {
		entities.clear();
		descriptions.clear();
		DescriptionListProcessorDump proc = new DescriptionListProcessorDump();
		
		getDAO().processAll(proc);
		
		postProcess();
		
		loadedEntities = proc.getEntities();
		uiListInputAWT.setListElements(proc.getDescriptions());
	}
	
	class DescriptionListProcessorDump implements ObjectDAOProcessor {
		
		public void process(Object obj){
			entities.add(obj);
		}

		/**
		 * Rebuilds only when the counts differ: after refreshList clears both lists, three loaded
		 * entities give 0 != 3, so three descriptions are made; with no entities both sizes are 0
		 * and the empty list is returned.
		 */
		public List getDescriptions() {
			
			// Llenamos perezosamente la lista de descripciones
			if (descriptions.size() != entities.size()){
				descriptions.clear();
				for(int idx = 0; idx < entities.size(); idx++){
					String desc = createEntityDescription(entities.get(idx));
					descriptions.add(desc);
				}
			}
			
			return descriptions;
		}
		
		public List getEntities(){
			return entities;
		}
	}

	class BoundUIInputListAWT extends UIListInputAWT {
		
		protected void postInitComponents(){
			super.postInitComponents();
			
			// Accept and a list action both validate first; with no selection the error is printed
			// and onAcceptClick is not reached.
			class EditActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent event) {
					try {
						checkForm();
						onAcceptClick();
					} catch (ValidationException e) {
						System.out.println("[DEBUG] " + e.getMessage());
					}
				}
			}
			
			cmdAccept.addActionListener(new EditActionListener());
			lstEntities.addActionListener(new EditActionListener());
			
			class CancelActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent event) {
					onCancelClick();
				}
			}

			cmdCancel.addActionListener(new CancelActionListener());
	
		}
		
	}
}
