/*
 * Lists releves in the order loaded, since postProcess does nothing. Accepting one opens the main
 * controller's releve data editor on the selection and refreshes the list afterwards.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.framework.ui.ComponentTools;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.ui.CtrlListInputImplAWT;

class MyCtrlReleveListInput extends CtrlListInputImplAWT {

    private final CtrlMainInputImplAWT main;

    MyCtrlReleveListInput(CtrlMainInputImplAWT main) {
        this.main = main;
    }

    protected void postProcess() {
    }

    protected void onAcceptClick() {
        main.ctrlReleveData.start(ComponentTools.findTopLevelAncestor(main.uiMainInputAWT), getValue());
        refreshList();
    }

    protected String createEntityDescription(Object obj) {
        Releve currentReleve = (Releve) obj;
        StringBuffer desc = new StringBuffer();
        desc.append(currentReleve.getCode());
        // The community is appended only when present, giving for example "CODE (community)" or
        // just "CODE".
        if (currentReleve.getCommunity() != null) {
            desc.append(" (").append(currentReleve.getCommunity()).append(")");
        }
        return desc.toString();
    }
}
