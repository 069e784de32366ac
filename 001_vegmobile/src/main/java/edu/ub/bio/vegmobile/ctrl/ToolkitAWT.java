/*
 * Wraps a form in a scroll pane inside either a modal dialog or a plain frame, sized to the screen
 * but never wider than the 480 by 640 default. The controller passed to show is kept, so closing
 * the window marks it cancelled and finishes it, while hide only makes the window invisible.
 */
package edu.ub.bio.vegmobile.ctrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A ToolkitAWT is an implementation of toolkit in Java AWT.
 * 
 */
public class ToolkitAWT implements Toolkit {
	static final Log log = LogFactory.getLog(Toolkit.class);
	public static final Dimension DEFAULT_SIZE = new Dimension(480, 640);
	protected Window window;
	protected CtrlInput ctrl;
	
	/**
	 * When modal, the dialog gets a new hidden Frame as owner, and setVisible(true) in show then
	 * blocks the caller until the window is hidden.
	 */
	public ToolkitAWT(Component form, boolean modal) {
		if (modal) {
			Dialog d;
			d = new Dialog(new Frame());
			d.setModal(true);
			
			window = d;
		} else {
			window = new Frame();
		}
		class CloseWindowListener extends WindowAdapter {
			 public void windowClosing(WindowEvent arg0) {
				 // ctrl is only assigned in show, so this listener depends on show having run
				 // first.
				 ctrl.setCancelled(true);
				 ctrl.finish();
			 }
		 }
		window.addWindowListener(new CloseWindowListener());
		
		// Screens up to 480 wide keep their own size; wider ones get the full default, height
		// included, so 800x600 becomes 480x640.
		Dimension size = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		if (size.width > DEFAULT_SIZE.width) {
			size = DEFAULT_SIZE;
		}
		window.setLocation(0, 0);
		window.setSize(size);
		
		window.addWindowListener(new CloseWindowListener());
		
		JScrollPane pane = new JScrollPane(form);
		pane.setDoubleBuffered(false);
		window.add(pane);
		
		// Disabled: this creates a thread that sets the focus on the
		// first text field in the dialog.
		if (false) {
 			Thread gainFocusThread = new FocusFirstComponentThread(this);
			gainFocusThread.start();
		}
	}

	/**
	 * Depth-first search for the visible TextField with the smallest screen y, comparing matches
	 * inside nested containers too; getLocationOnScreen throws while the window is not showing,
	 * and the focus thread waits that out.
	 */
	final Component findFirstFocusableComponent(Container container) {
		Component candidate = null;
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i].isVisible() && components[i] instanceof TextField) {
				if (candidate == null) {
					candidate = components[i];
				} else if (components[i].getLocationOnScreen().getY() < candidate.getLocationOnScreen().getY()) {
					candidate = components[i];
					}
			} else if (components[i] instanceof Container) {
				Component recursiveCandidate = findFirstFocusableComponent((Container) components[i]);

				if (recursiveCandidate != null) {
					if (candidate == null ||
						recursiveCandidate.getLocationOnScreen().getY() < candidate.getLocationOnScreen().getY()) {
						candidate = recursiveCandidate;
					}
				}
			}
		}
		return candidate;
	}

	public ToolkitAWT(Component form) {
		this(form, true);
	}
	
	
	public void show(Object parent, CtrlInput ctrl) {
		log.debug("Showing: " + ctrl.getClass().getSimpleName() + ".");
		
		this.ctrl = ctrl;
		window.setVisible(true);
	}
	
	public void hide() {
		window.setVisible(false);
		log.debug("Hided: " + ctrl.getClass().getSimpleName() + ".");
	}
	
	public void showError(String message) {
		System.out.println("ERROR: " + message);
	}
}
