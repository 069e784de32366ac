/*
 * Observation editor that refreshes the given observation list after the base finish has run, so
 * the list shows the edited state.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.vegmobile.ctrl.observation.CtrlObservationInputImplAWT;

class ObservationListObservationInput extends CtrlObservationInputImplAWT {
    private final MyCtrlObservationListInput listInput;

    ObservationListObservationInput(MyCtrlObservationListInput input) {
        this.listInput = input;
    }

    public void finish() {
        super.finish();
        listInput.refreshList();
    }
}
