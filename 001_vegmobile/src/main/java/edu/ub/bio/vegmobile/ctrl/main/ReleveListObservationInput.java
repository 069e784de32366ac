/*
 * Observation editor that refreshes the given releve list after the base finish has run, so the
 * list shows the edited state.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.vegmobile.ctrl.observation.CtrlObservationInputImplAWT;

class ReleveListObservationInput extends CtrlObservationInputImplAWT {

    private final MyCtrlReleveListInput listInput;

    ReleveListObservationInput(MyCtrlReleveListInput input) {
        super();
        this.listInput = input;
    }

    public void finish() {
        super.finish();
        listInput.refreshList();
    }
}
