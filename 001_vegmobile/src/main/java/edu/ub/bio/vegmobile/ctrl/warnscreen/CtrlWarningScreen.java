package edu.ub.bio.vegmobile.ctrl.warnscreen;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;

/**
 * Controller of a screen that shows a warning message; the message type tells how the user may
 * answer it.
 */
public abstract class CtrlWarningScreen extends CtrlInput {

    private int messageType;

    /**
     * Only stores the type; until set it is zero, the default of any int field.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
