/*
 * Lists observations newest first, sorting the loaded entities with DateComparator in postProcess.
 * Accepting one opens the main controller's observation editor on it. If the edited observation
 * belongs to a releve entry, that releve becomes the current one, and the list is then refreshed.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.framework.ui.ComponentTools;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.ui.CtrlListInputImplAWT;

import java.util.Collections;

class MyCtrlObservationListInput extends CtrlListInputImplAWT {

    private final CtrlMainInputImplAWT main;

    MyCtrlObservationListInput(CtrlMainInputImplAWT main) {
        this.main = main;
    }

    public void postProcess() {
        Collections.sort(entities, new DateComparator(this));
    }

    protected void onAcceptClick() {
        Observation originalObservation = (Observation) getValue();
        main.ctrlObservation.start(ComponentTools.findTopLevelAncestor(main.uiMainInputAWT), originalObservation);
        Observation obs = (Observation) main.ctrlObservation.getValue();
        // Only observations linked to a releve entry change the current releve; plain observations
        // leave it as it was.
        if (obs.getReleveEntry() != null) {
            main.setCurrentActiveReleve(obs.getReleveEntry().getReleve());
        }
        refreshList();
    }

    protected String createEntityDescription(Object obj) {
        Observation currentObs = (Observation) obj;
        StringBuffer desc = new StringBuffer();
        // The star marks releve entries: a releve observation of "Pinus" at "Site A" reads "*
        // Pinus (Site A)", and a plain one without location reads "Pinus".
        if (currentObs.getReleveEntry() != null) {
            desc.append("* ");
        }
        desc.append(currentObs.getTaxonName());
        if (currentObs.getLocation() != null) {
            desc.append(" (").append(currentObs.getLocation().getName()).append(")");
        }
        return desc.toString();
    }
}
