/*
 * Warning screen controller. initToolkit builds a UIInfoScreen subclass whose buttons call the
 * inherited accept and cancel handlers, and wraps it in an AWT toolkit. start writes the message
 * into the panel before the base start runs, and setMessageType shows or hides Cancel. initToolkit
 * must run first, because the other methods use the panel it creates.
 */
package edu.ub.bio.vegmobile.ctrl.warnscreen;

import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;

import java.awt.event.ActionEvent;

/**
 * Controller to manage a warning information screen. Draws the message on a
 * {@link UIInfoScreen} and reacts when the user pushes OK/Cancel.
 * 
 */
public class CtrlWarningScreenImplAWT extends CtrlWarningScreen {

    protected UIInfoScreen uiWarningScreen;

    @Override
    public void initToolkit() {
        uiWarningScreen = new BoundUIInfoScreen();
        super.setToolkit(new ToolkitAWT(uiWarningScreen, true));
    }

    @Override
    public Object getValue() {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public void start(Object parent, Object originalValue) {
        // originalValue must be a String: another type fails the cast, and null makes setMessage
        // throw when it reads the length.
        uiWarningScreen.setMessage((String) originalValue);
        super.start(parent, originalValue);
    }

    @Override
    public void setMessageType(int messageType) {
        super.setMessageType(messageType);
        // only message type 30 shows the cancel button
        if (messageType != 30) {
            uiWarningScreen.hideCancelButton();
        } else {
            uiWarningScreen.showCancelButton();
        }
    }

    class BoundUIInfoScreen extends UIInfoScreen {

        /**
         * The UIInfoScreen constructor calls this hook after creating the buttons, so cmdAccept
         * and cmdCancel are already non-null here.
         */
        public void postInitComponents() {
            super.postInitComponents();
            class AcceptActionListener extends ActionAdapter {

                @Override
                public void actionPerformedImpl(ActionEvent arg0) {
                    onAcceptClick();
                }
            }
            cmdAccept.addActionListener(new AcceptActionListener());
            class CancelActionListener extends ActionAdapter {

                @Override
                public void actionPerformedImpl(ActionEvent arg0) {
                    onCancelClick();
                }
            }
            cmdCancel.addActionListener(new CancelActionListener());
        }
    }
}
