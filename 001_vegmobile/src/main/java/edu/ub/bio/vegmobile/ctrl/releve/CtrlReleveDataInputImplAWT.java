package edu.ub.bio.vegmobile.ctrl.releve;

import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;
import edu.ub.bio.vegmobile.ctrl.main.CtrlMainInput;
import edu.ub.bio.vegmobile.gps.GPSService;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Implementación con UIs en AWT del controlador del panel de ingreso de datos de un relevamiento.
 */
public class CtrlReleveDataInputImplAWT extends CtrlReleveDataInput {

	private UIReleveDataInputAWT uiReleveDataInputAWT;

	public void initToolkit() {
		uiReleveDataInputAWT = new BoundUIReleveDataInputAWT();

		super.setToolkit(new ToolkitAWT(uiReleveDataInputAWT));

	}

	public Object getValue() {
		Releve originalReleve = (Releve) getOriginalValue();
		Releve completedReleve = uiReleveDataInputAWT.getReleve();
		// The form builds a fresh Releve, so the id is copied over to keep storing the same
		// record; a null id is left unset.
		if (originalReleve.getId() != null) {
			completedReleve.setId(originalReleve.getId());
		}
		// Location and entries always come from the original value, never from the form.
		completedReleve.setLocation(originalReleve.getLocation());
		Iterator entries = originalReleve.getEntries().iterator();
		while (entries.hasNext()) {
			ReleveEntry entry = (ReleveEntry) entries.next();
			entry.setReleve(completedReleve);
			completedReleve.getEntries().add(entry);
		}
		return completedReleve;
	}

	public void start(Object parent, Object originalValue) {
		Releve releve = (Releve) originalValue;
		uiReleveDataInputAWT.setReleve(releve);
		super.start(parent, originalValue);
	}

	protected void updateGpsPositionOnView() {
		// Obtener nueva posicion del GPS
		GPSService gpsService = CtrlMainInput.getGeneralConfiguration().getGpsService();
		if (gpsService != null) {
			Position position = gpsService.getLastKnownPosition();
			// Unknown or absent positions leave the field on screen as it was.
			if (position != null && (position != Position.UNKNONW)) {
				uiReleveDataInputAWT.setPosition(position);
			}
		}

	}

	protected void onAcceptClick() {
		Releve releve = (Releve) getValue();
		super.getReleveDAO().store(releve);
		// me aseguro que original value este actualizado
		setOriginalValue(releve);
		super.onAcceptClick();
	}

	class BoundUIReleveDataInputAWT extends UIReleveDataInputAWT {
		protected void postInitComponents() {
			// Keeps the base setup before adding the listeners.
			super.postInitComponents();

			// Para el botón del comando Aceptar
			class AcceptActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent arg0) {
					try {
						BoundUIReleveDataInputAWT.this.checkForm();
						CtrlReleveDataInputImplAWT.this.onAcceptClick();
					} catch (ValidationException e) {
						// TODO mostrar mensaje en label
						System.out.println("[DEBUG] " + e.getMessage());
					}
				}
			}
			cmdAccept.addActionListener(new AcceptActionListener());

			// Para el botón del commando Cancelar
			class CancelActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent arg0) {
					CtrlReleveDataInputImplAWT.this.onCancelClick();
				}
			}
			cmdCancel.addActionListener(new CancelActionListener());

			// Para el botón del GPS
			class GpsActionListener extends ActionAdapter {
				public void actionPerformedImpl(ActionEvent arg0) {
					CtrlReleveDataInputImplAWT.this.updateGpsPositionOnView();
				}
			}
			cmdGps.addActionListener(new GpsActionListener());
		}

	}
}
