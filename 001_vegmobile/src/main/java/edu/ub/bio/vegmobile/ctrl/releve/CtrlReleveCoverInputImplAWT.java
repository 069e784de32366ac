/*
 * Lets the user edit the cover values of a releve in an AWT panel and saves the edited releve.
 * initToolkit must run before start, because start hands the releve to the panel it creates. When
 * Accept is pressed, the form is checked first. The controller then builds a new releve from the
 * original value and fills in the covers typed into the panel. It stores that releve through the
 * DAO and only then passes control to the base accept handling.
 */
package edu.ub.bio.vegmobile.ctrl.releve;

import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

public class CtrlReleveCoverInputImplAWT extends CtrlReleveCoverInput {

	private UIReleveCoverInputAWT uiReleveCoverInputAWT;

	public void initToolkit() {
		uiReleveCoverInputAWT = new BoundUIReleveCoverInputAWT();
		super.setToolkit(new ToolkitAWT(uiReleveCoverInputAWT));
	}

	public void start(Object parent, Object originalValue) {
		Releve releve = (Releve) originalValue;
		uiReleveCoverInputAWT.setReleve(releve);
		super.start(parent, originalValue);
	}

	public Object getValue() {
		List entryValues = uiReleveCoverInputAWT.getReleveEntries();
		Releve oldReleve = (Releve) getOriginalValue();
		Releve newReleve = new Releve(oldReleve);
		Iterator entries = newReleve.getEntries().iterator();
		while (entries.hasNext()) {
			ReleveEntry currentNewEntry = (ReleveEntry) entries.next();
			// The panel numbers its text fields 0, 1, 2 in layout order, so an entry with row
			// number 2 takes the third field; a row number not below the field count throws
			// IndexOutOfBoundsException.
			ReleveEntry newValueEntry = (ReleveEntry) entryValues.get(currentNewEntry.getRowNumber());
			currentNewEntry.setCover(newValueEntry.getCover());
		}

		return newReleve;

	}

	protected void onAcceptClick() {
		Releve releve = (Releve) getValue();
		super.getReleveDAO().store(releve);
		super.onAcceptClick();
	}

	class BoundUIReleveCoverInputAWT extends UIReleveCoverInputAWT {

		public void postInitComponents() {
			// Para el botón cmdAccept
			class AcceptActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent arg0) {
					try {
						// A ValidationException skips saving entirely; the panel stays open and
						// only a debug line is printed.
						BoundUIReleveCoverInputAWT.this.checkForm();
						CtrlReleveCoverInputImplAWT.this.onAcceptClick();
					} catch (ValidationException e) {
						// TODO mostrar mensaje en label
						System.out.println("[DEBUG] " + e.getMessage());
					}
				}
			}
			cmdAccept.addActionListener(new AcceptActionListener());

			// Para el botón cmdCancel
			class CancelActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent arg0) {
					CtrlReleveCoverInputImplAWT.this.onCancelClick();
				}
			}
			cmdCancel.addActionListener(new CancelActionListener());
		}
	}
}
