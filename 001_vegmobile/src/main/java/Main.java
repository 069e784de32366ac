import edu.ub.bio.vegmobile.ctrl.main.CtrlMainInput;
import edu.ub.bio.vegmobile.ctrl.main.CtrlMainInputImplAWT;

import java.awt.Frame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.BasicConfigurator;

/**
 * Entry point of the application: configures logging and starts the main
 * input controller, exiting once it has finished.
 */
public class Main {

	private static final Log log = LogFactory.getLog(Main.class);
	public static void main(String[] args) throws InstantiationException {
		BasicConfigurator.configure();
				
		log.info("Starting.");
		
		CtrlMainInput ctrlMain = new CtrlMainInputImplAWT();
		
		// A new Frame is used as parent; start returns only after the input window is hidden when
		// the toolkit is modal.
		ctrlMain.start(new Frame(), null);
		
		// Exit explicitly, as AWT threads may keep the JVM running.
		System.exit(0);
	}

}
