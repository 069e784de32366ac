/*
 * Runs in the background to put keyboard focus on the topmost visible text field of a ToolkitAWT
 * window, retrying while that window is not yet showing on screen.
 */
package edu.ub.bio.vegmobile.ctrl;

import java.awt.Component;
import java.awt.IllegalComponentStateException;

class FocusFirstComponentThread extends Thread {
	private final ToolkitAWT toolkitAWT;

	FocusFirstComponentThread(ToolkitAWT toolkitAWT) {
		super();
		this.toolkitAWT = toolkitAWT;
	}

	public void run() {
		// Focus on the first text field, when there is one.
		int i = 0;
		Component candidate = null;
		// Each failed lookup costs one 100 ms nap, and the search gives up after ten of them.
		do {
			try {
				candidate = this.toolkitAWT.findFirstFocusableComponent(this.toolkitAWT.window);
			} catch (IllegalComponentStateException e) {
				toolkitAWT.log
						.debug("Waiting for visible window.");
				i++;
				try {
					this.sleep(100); // Napping...
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		} while (candidate == null && i < 10);

		if (candidate != null) {
			candidate.requestFocus();
		}
	}
}
