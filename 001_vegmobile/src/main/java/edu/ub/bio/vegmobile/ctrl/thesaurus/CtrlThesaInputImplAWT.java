package edu.ub.bio.vegmobile.ctrl.thesaurus;

import edu.ub.bio.framework.lang.Flag;
import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Thesaurus input control implementation using AWT toolkit and bound to 
 * {@link UIThesaInputAWT} ui class.
 * 
 * 
 */
public class CtrlThesaInputImplAWT extends CtrlThesaInput {

    protected UIThesaInputAWT uiThesaInputAWT;

    @Override
    public void initToolkit() {
        uiThesaInputAWT = new BoundUIThesaInputAWT();
        super.setToolkit(new ToolkitAWT(uiThesaInputAWT));
    }

    /**
     * Gets the value provided by the User.
     * 
     * @return Value found for the entered name, or the original value if cancelled.
     */
    @Override
    public Object getValue() {
        // A cancelled input yields the value passed to start(), so the caller keeps what it had.
        Object value;
        if (isCancelled()) {
            value = getOriginalValue();
        } else {
            String key = uiThesaInputAWT.getValue();
            // Keys are looked up in lower case, so the typed text's case does not matter.
            value = getDAO().findById(key.toLowerCase());
        }
        return value;
    }

    @Override
    public void start(Object parent, Object originalValue) {
        // Clearing before setting the value keeps options from a previous use off the list until
        // the new search fills it.
        uiThesaInputAWT.clear();
        uiThesaInputAWT.setValue((String) originalValue);
        // Starts a search for the original value so options are shown as soon as the screen opens.
        fillList();
        super.start(parent, originalValue);
    }

    /*
     * update the options thread
     */
    private UpdateOptionsThread updateOptionsThread = null;

    /**
     * Background search that fills the options list. The constructor starts its own thread, so
     * creating one begins the search at once. A set flag means cancelled or done; every stage
     * checks it and stops early.
     */
    class UpdateOptionsThread implements Runnable {

        private Flag finished = new Flag(false);

        public UpdateOptionsThread() {
            new Thread(this).start();
        }

        public void cancel() {
            finished.turnOn();
        }

        public boolean isFinished() {
            return finished.isOn();
        }

        @Override
        public void run() {
            uiThesaInputAWT.startSearch();
            String filterValue = uiThesaInputAWT.getValue();
            // Only the first word goes to the DAO prefix search; further words filter the result
            // here. For "quercus il" the DAO gets "quercus" and each term must then have a second
            // word starting with "il".
            String[] filterParts = filterValue.trim().split(" ");
            List terms = getDAO().findTermsByPrefix(filterParts[0], finished);
            if (finished.isOff() && filterParts.length > 1) {
                List filteredList = new ArrayList();
                for (int idx = 0; idx < terms.size() && finished.isOff(); idx++) {
                    String currentTerm = (String) terms.get(idx);
                    String[] currentTermParts = currentTerm.split(" ");
                    // A term with fewer words than the filter can never match all filter words.
                    if (currentTermParts.length >= filterParts.length) {
                        boolean matching = true;
                        int idxpar = 0;
                        while (matching && idxpar < filterParts.length) {
                            // Each word is compared as a case-insensitive prefix of the word in
                            // the same position, so word order matters.
                            matching = currentTermParts[idxpar].toLowerCase().startsWith(filterParts[idxpar].toLowerCase());
                            idxpar++;
                        }
                        if (matching) {
                            filteredList.add(currentTerm);
                        }
                    }
                }
                terms = filteredList;
            }
            // A cancelled search leaves the list to the newer one, clearing and adding nothing, so
            // the list does not mix or lose results of two searches.
            if (finished.isOff()) {
                uiThesaInputAWT.clear();
            }
            for (int idx = 0; idx < terms.size() && finished.isOff(); idx++) {
                uiThesaInputAWT.addOption((String) terms.get(idx));
            }
            if (finished.isOff()) {
                uiThesaInputAWT.searchFinished();
            }
            // Marks the search finished so fillList() does not cancel a thread that has already
            // ended.
            finished.turnOn();
        }
    }
    /**
     * Static, so it is shared by every instance of this controller, not only this one.
     */
    private static final Object lock = new Object();

    public void fillList() {
        synchronized (lock) {
            // Cancels the running search before starting a new one, so only the newest text's
            // results reach the list.
            if (updateOptionsThread != null && !updateOptionsThread.isFinished()) {
                updateOptionsThread.cancel();
            }
            updateOptionsThread = new UpdateOptionsThread();
        }
    }

    /**
     * Manage the event when the text of the text field it's changed.
     * Refreshes the list of options.
     */
    @Override
    protected void onTextChange() {
        fillList();
    }

    /**
     * Manage the event when an option of the list it's clicked.
     * Triggers the corresponding method of the superclass.
     */
    @Override
    protected void onOptionClick() {
        // Copies the chosen option into the text field first, since getValue() reads the text
        // field rather than the list selection.
        uiThesaInputAWT.setValue(uiThesaInputAWT.getSelectedValue());
        onAcceptClick();
    }

    /**
     * Bound ui class that allow the correct binding of the components
     * with the controller even when they are changed.
     */
    class BoundUIThesaInputAWT extends UIThesaInputAWT {

        @Override
        protected void postInitComponents() {
            super.postInitComponents();
            /*
             * Bind Accept button
             *
             */
            class AcceptActionListener extends ActionAdapter {

                @Override
                public void actionPerformedImpl(ActionEvent arg0) {
                    onAcceptClick();
                }
            }
            cmdAccept.addActionListener(new AcceptActionListener());
            /* 
             * Bind cancel button
             */
            class CancelActionListener extends ActionAdapter {

                @Override
                public void actionPerformedImpl(ActionEvent arg0) {
                    onCancelClick();
                }
            }
            cmdCancel.addActionListener(new CancelActionListener());
            /*
             * Bind option chooser
             */
            class OptionsActionListener implements ActionListener, ItemListener {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    onOptionClick();
                }

                @Override
                public void itemStateChanged(ItemEvent arg0) {
                    onOptionClick();
                }
            }
            // Only the item listener is registered, so a selection change, not a double-click
            // action, triggers onOptionClick().
            lstOptions.addItemListener(new OptionsActionListener());
            /*
             * Bind text value change
             */
            class TextValueListener implements TextListener {

                @Override
                public void textValueChanged(TextEvent arg0) {
                    onTextChange();
                }
            }
            txtValue.addTextListener(new TextValueListener());
        }
    }
}
