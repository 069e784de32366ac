/*
 * Keeps the application settings in a Properties object loaded from configuration.ini in the
 * working directory, and writes the whole file back on every change. When a system.gps setting is
 * present, construction also creates and starts a GPS service chosen by its number. Subclasses
 * supply the window through initToolkit, which the base constructor calls before properties
 * exists, and they react to the GPS button through onGPSSwitchClick.
 */
package edu.ub.bio.vegmobile.ctrl.conf;

import edu.ub.bio.framework.SystemException;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.gps.GPSDetector;
import edu.ub.bio.vegmobile.gps.GPSMSIDServiceImpl;
import edu.ub.bio.vegmobile.gps.GPSNMEAServiceImpl;
import edu.ub.bio.vegmobile.gps.GPSNMEASource;
import edu.ub.bio.vegmobile.gps.GPSNMEASourceImplCOM;
import edu.ub.bio.vegmobile.gps.GPSService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class CtrlConfigInput extends CtrlInput {

	private static final Log log = LogFactory.getLog(CtrlConfigInput.class);
	
	private static final String CONFIG_PATH = "configuration.ini";

	public static final String COVERSYSTEM_SIMPLE = "0";
	public static final String COVERSYSTEM_EXTENDED = "1";

	public static final int GPSMODE_AUTO = 999;
	public static final int GPSMODE_BRIDGE = 0;
	
	/**
	 * True once a file was loaded or a parameter was stored; false when no file existed at start.
	 */
	public boolean configurationReady;
	
	protected Properties properties;
	protected GPSService gpsService;
	
	public CtrlConfigInput() {
		super();
		InputStream inputStream = null;

		try {
			configurationReady = false;
			properties = new Properties();
			
			File configFile = new File(CONFIG_PATH);
			if (configFile.exists()) {
				log.info("Loading configuration from disk.");
				inputStream = new FileInputStream(CONFIG_PATH);
				properties.load(inputStream);
				configurationReady = true;
			}

			if (properties.containsKey("system.gps")) {
				activateGpsService();
			}

		} catch (IOException ex) {
			log.warn(ex);
			// A read failure aborts construction with an unchecked SystemException, while the
			// finally block still closes the stream.
			throw new SystemException(ex);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				throw new SystemException(ex);
			}
		}
	}
	
	public void activateGpsService() {
		try {
			// The constructor only calls this when the key exists; for example system.gps=3 is
			// neither 999 nor 0, so it opens port COM3:.
			int gpsMode = Integer.parseInt(properties.getProperty("system.gps"));
			// The auto value 999 runs the detection, which leaves gpsService null when no gps answers.
			if (gpsMode == CtrlConfigInput.GPSMODE_AUTO) {
				gpsService = autodetectGpsMode();
			} else if (gpsMode == CtrlConfigInput.GPSMODE_BRIDGE) {
				gpsService = new GPSMSIDServiceImpl();
			} else {
				int portNumber = gpsMode;
				
				BufferedReader reader = new BufferedReader(new FileReader("COM" + portNumber + ":"));
				GPSNMEASource source = new GPSNMEASourceImplCOM(reader);
				gpsService = new GPSNMEAServiceImpl(source);
			}
			// Starts the gps only when it has been instantiated.
			if (gpsService != null) {
				gpsService.start();
				
				// Waits at most three 333 ms naps, about one second, for isRunning, and the
				// service is kept even if it is still not running.
				for (int i = 0; i < 3 && !gpsService.isRunning(); i++) {
					try {
						Thread.sleep(333);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			// A port that cannot be opened is only logged, and gpsService keeps its earlier value.
			log.warn(e.getMessage());
		}
	}
	
	public GPSService autodetectGpsMode() {
		GPSDetector detector = new GPSDetector();
		return detector.detect();
	}
	
	/**
	 * Reacts to the action of the user pressing the GPS start/stop button.
	 */
	protected abstract void onGPSSwitchClick();

	/**
	 * Returns the object from the input window.
	 */
	public Object getValue() {
		// This is the live Properties instance, so changes made by setParameter show through it.
		return properties;
	}

	public String getParameter(String key) {
		return properties.getProperty(key);
	}
	
	public void setParameter(String key, String value) {
		PrintStream ps = null;
		try {
			// Each call rewrites the whole file from properties, because PrintStream(File) creates
			// or truncates it.
			properties.setProperty(key, value);
			
			File configFile = new File(CONFIG_PATH);
			ps = new PrintStream(configFile);
			properties.store(ps, null);
			// PrintStream keeps write errors to itself, so they are asked for here.
			if (ps.checkError()) {
				throw new IOException("Cannot write " + CONFIG_PATH + ".");
			}
			configurationReady = true;
		} catch (IOException ex) {
			// The in-memory value stays changed even when writing fails.
			throw new SystemException(ex);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public boolean isConfigurationReady() {
		return configurationReady;
	}

	public void setConfigurationReady(boolean configurationReady) {
		this.configurationReady = configurationReady;
	}

	/**
	 * Returns the current gps service.
	 */
	public GPSService getGpsService() {
		return gpsService;
	}

}
