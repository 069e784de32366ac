/*
 * Binds the configuration form to CtrlConfigInput: it builds the form and a modal ToolkitAWT,
 * fills the form from the current properties when shown, and wires the accept, cancel and GPS
 * buttons. Accepting validates the form and saves every form entry to the file before closing. The
 * GPS button stops a running service, or connects one using the mode currently typed in the form,
 * and updates the status text and switch as it goes.
 */
package edu.ub.bio.vegmobile.ctrl.conf;

import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;
import edu.ub.bio.vegmobile.gps.GPSDetector;
import edu.ub.bio.vegmobile.gps.GPSMSIDServiceImpl;
import edu.ub.bio.vegmobile.gps.GPSNMEAServiceImpl;
import edu.ub.bio.vegmobile.gps.GPSNMEASource;
import edu.ub.bio.vegmobile.gps.GPSNMEASourceImplCOM;
import edu.ub.bio.vegmobile.gps.GPSService;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CtrlConfigInputImplAWT extends CtrlConfigInput {

	private static final Log log = LogFactory.getLog(CtrlConfigInputImplAWT.class);
	private UIConfigInputAWT uiConfigInputAWT;

	/**
	 * This is called from the CtrlInput constructor, so properties is still null here and only the
	 * form and toolkit are built.
	 */
	public void initToolkit() {
		uiConfigInputAWT = new BoundUIConfigInputAWT();
		super.setToolkit(new ToolkitAWT(uiConfigInputAWT));
	}

	public void start(Object parent, Object objectToShow) {
		// With null, the loaded properties are shown and become the original value.
		if (objectToShow == null) {
			objectToShow = properties;
		}
		uiConfigInputAWT.setConfiguration((Properties) objectToShow);
		uiConfigInputAWT.setGpsSwitchState(getGpsService()!= null && getGpsService().isRunning());
		// Because the window is a modal dialog, this returns only once accept, cancel or closing
		// has hidden it.
		super.start(parent, objectToShow);
	}

	class BoundUIConfigInputAWT extends UIConfigInputAWT {
		
		protected void postInitComponents() {
			super.postInitComponents();
			
			class AcceptActionListener extends ActionAdapter {
				
				protected void actionPerformedImpl(ActionEvent arg0) {
					try {
						// A ValidationException keeps the window open and only prints the message,
						// so nothing is saved.
						checkForm();
						onAcceptClick();
					} catch (ValidationException e) {
						System.out.println("[DEBUG] " + e.getMessage());
					}
				}
			}
			cmdAccept.addActionListener(new AcceptActionListener());

			class GPSActionListener extends ActionAdapter {
				
				protected void actionPerformedImpl(ActionEvent arg0) {
					onGPSSwitchClick();
				}
			}
			cmdGPSSwitch.addActionListener(new GPSActionListener());

			class CancelActionListener extends ActionAdapter {
				
				protected void actionPerformedImpl(ActionEvent arg0) {
					onCancelClick();
				}
			}
			cmdCancel.addActionListener(new CancelActionListener());

		}
		
	}
	
	protected void onAcceptClick() {
		Properties newProps = uiConfigInputAWT.getConfiguration();
		
		// setParameter rewrites the file on each call, so n form keys mean n writes; a write
		// failure stops the loop and leaves the window open, with the earlier keys already saved.
		Iterator iter = newProps.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			super.setParameter(key, newProps.getProperty(key));
		}

		super.onAcceptClick();
	}
	
	/**
	 * Reacts to the action of the user pressing the GPS start/stop button.
	 */
	protected void onGPSSwitchClick() {
		// The form stays disabled through connecting, which includes up to about a second of
		// waiting, and is enabled again at the end.
		uiConfigInputAWT.setEnabled(false);
		if (gpsService == null) {
			connectGpsService();
		} else {
			// Stopping drops the service, so the next click builds a fresh one.
			gpsService.stop();
			gpsService = null;
		}
		
		// Shows the switch as on only when the gps service is running.
		if (gpsService != null && gpsService.isRunning()) {
			uiConfigInputAWT.setGpsSwitchState(true);
		} else {
			uiConfigInputAWT.setGpsSwitchState(false);
		}
		uiConfigInputAWT.setEnabled(true);
	}

	/**
	 * Connects to the gps service selected by the gps mode in the form:
	 * autodetection, bridge mode or a COM port number.
	 */
	private void connectGpsService() {
		try {
			// Read the gps mode, as each mode is connected differently.
			int gpsMode =Integer.parseInt(uiConfigInputAWT.getConfiguration().getProperty("system.gps")); 
		
			uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.initializing");
			if (gpsMode == CtrlConfigInput.GPSMODE_AUTO) {
				uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.detecting");	
				GPSDetector detector = new GPSDetector();
				GPSService service = detector.detect();
				// When detection fails, gpsService stays null, the start step is skipped, and the
				// connection failure status replaces this one.
				if (service != null) {
					uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.detectedSuccess");
					this.gpsService = service;
				} else {
					uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.detectedFailure");
				}
			} else if (gpsMode == CtrlConfigInput.GPSMODE_BRIDGE) {
				uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.connecting");
				gpsService = new GPSMSIDServiceImpl();
			} else {
				int portNumber = gpsMode;
				
				uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.connecting");
				BufferedReader reader = new BufferedReader(new FileReader("COM" + portNumber + ":"));
				log.debug("Connecting to gps using reader " + reader + ".");
				GPSNMEASource source = new GPSNMEASourceImplCOM(reader);
				gpsService = new GPSNMEAServiceImpl(source);
			}

			if (gpsService != null) {
				log.debug("Found gps service. Starting.");
				gpsService.start();
				
				// Same wait as in activateGpsService: up to three 333 ms naps for isRunning.
				for (int i = 0; i < 3 && !gpsService.isRunning(); i++) {
					try {
						Thread.sleep(333);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
			
			if (gpsService != null && gpsService.isRunning()) {
				uiConfigInputAWT.setGPSStatus(true, "UIConfigInputAWT.gps.connectionSuccess");
			} else {
				uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.connectionFailure");
			}
		} catch (IOException e) {
			// This is reached when the port cannot be opened, and gpsService is left null.
			uiConfigInputAWT.setGPSStatus(false, "UIConfigInputAWT.gps.connectionFailure");
			log.warn(e.getMessage());
		}
	}

}
