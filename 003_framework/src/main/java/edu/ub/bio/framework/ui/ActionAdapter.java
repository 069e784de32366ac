package edu.ub.bio.framework.ui;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the action on a new thread so the event thread stays free; a click arriving within 200 ms
 * of the one before only beeps.
 */
public abstract class ActionAdapter implements ActionListener {
    private long lastClickTimestamp;

    public void actionPerformed(final ActionEvent evt) {
        if ((System.currentTimeMillis() - lastClickTimestamp) > 200) {
            lastClickTimestamp = System.currentTimeMillis();
            synchronized (evt.getSource()) {
                new Thread() {
                    public void run() {
                        actionPerformedImpl(evt);
                    }
                }.start();
            }
        } else {
            Toolkit.getDefaultToolkit().beep();
            lastClickTimestamp = System.currentTimeMillis();
        }
    }

    protected abstract void actionPerformedImpl(ActionEvent evt);
}
