/*
 * Builds an AWT panel with a label, a list of strings, and accept and cancel buttons, with texts
 * taken from a resource bundle. The constructor creates and lays out the components first and only
 * then calls postInitComponents, so a subclass overriding it can attach listeners to the buttons
 * and list that already exist. Callers fill the rows with setListElements, read the choice by
 * index with getSelectedIndex, and call checkForm to require a selection.
 */
package edu.ub.bio.vegmobile.ui;

import edu.ub.bio.framework.ui.UIEffects;
import edu.ub.bio.framework.ui.ValidationException;

import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.ResourceBundle;

public class UIListInputAWT extends Panel {

	protected Button cmdAccept;
	protected Button cmdCancel;
	
	private Label lbList;
	
	/**
	 * Protected, like the buttons, so subclasses can bind listeners to it; row positions follow
	 * the order of the elements passed to setListElements.
	 */
	protected List lstEntities;
	
	public UIListInputAWT(){
		
		initComponents();
		postInitComponents();
	}
	
	/**
	 * Metodo vacio que las subclases pueden sobreescribir para anadir logica
	 * adicional tras la inicializacion de los componentes.
	 */
	protected void postInitComponents(){
		
	}
	
	public void clear() {
		lstEntities.clear();
	}
	
	
	/**
	 * With no row selected, flashes the list to draw attention and throws ValidationException,
	 * which callers catch to skip acceptance.
	 */
	public void checkForm(){
		
		if (lstEntities.getSelectedIndex() == -1){
			UIEffects.flashComponent(lstEntities);
			throw new ValidationException("Selection of an observation is mandatory.");
		}
	}
	
	/**
	 * Replaces all rows with each element's toString, in order; a null element throws
	 * NullPointerException partway through.
	 */
	public void setListElements(java.util.List elements){
		
		lstEntities.clear();
		for(int idx = 0; idx < elements.size(); idx++){
			lstEntities.add(elements.get(idx).toString());
		}
		
	}
	
	/**
	 * Returns -1 when no row is selected, which callers treat as no choice.
	 */
	public int getSelectedIndex(){
		return lstEntities.getSelectedIndex();
	}
	
	private void initComponents() {

		lbList = new Label();
		lstEntities = new List();
		cmdCancel = new Button();
		cmdAccept = new Button();

		// getString throws MissingResourceException if the bundle or any of the three keys is
		// absent, so the panel cannot be built without them.
		ResourceBundle bundle = ResourceBundle
		.getBundle("edu/ub/bio/vegmobile/ui/Bundle");

		lbList.setText(bundle.getString("UIListInputAWT.lbList.text")); // NOI18N
		cmdCancel.setLabel(bundle.getString("UIListInputAWT.cmdCancel.label")); // NOI18N
		cmdAccept.setLabel(bundle.getString("UIListInputAWT.cmdAccept.label")); // NOI18N

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				this);
		setLayout(layout);
		// Horizontally the list and label share one column; the list prefers 218 pixels wide and
		// can stretch to Short.MAX_VALUE, and accept then cancel sit right-aligned in that same
		// column.
		layout.setHorizontalGroup(layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										layout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.LEADING)
												.add(
														lstEntities,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														218, Short.MAX_VALUE)
												.add(lbList,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.add(
														org.jdesktop.layout.GroupLayout.TRAILING,
														layout
																.createSequentialGroup()
																.add(
																		cmdAccept,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.RELATED)
																.add(
																		cmdCancel,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		// Vertically the buttons come first, then a fixed 12-pixel gap, the label, a related gap
		// and the list, which prefers 197 pixels tall and absorbs any extra height.
		layout.setVerticalGroup(layout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										layout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.TRAILING)
												.add(cmdCancel,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.add(cmdAccept,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(
										12,
										12, 12).add(lbList,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lstEntities,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										197, Short.MAX_VALUE).addContainerGap()));
	}
	
}
