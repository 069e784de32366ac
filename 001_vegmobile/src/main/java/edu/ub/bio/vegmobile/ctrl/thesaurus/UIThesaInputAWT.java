/*
 * AWT panel for choosing a thesaurus term: a text field with an Accept button, a list of matching
 * options, a status label and a Cancel button. The constructor builds and lays out the widgets,
 * then calls the postInitComponents hook, which a subclass overrides to attach listeners to the
 * protected fields. A controller drives the panel by reading and writing the text, calling
 * startSearch to empty the list and show a searching message, adding options one at a time, and
 * calling searchFinished to update the status.
 */
package edu.ub.bio.vegmobile.ctrl.thesaurus;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * UI class used in the thesaurus input using the AWT toolkit.
 * This class will be bound with the controller class for the 
 * functionality.
 * 
 */
public class UIThesaInputAWT extends Panel {

    /**
     * Loaded once for the class and read by startSearch and searchFinished for the status
     * messages; initComponents loads the same bundle again under a local name.
     */
    static final ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/thesaurus/Bundle");
    protected Button cmdAccept;
    protected Button cmdCancel;
    private Label lbStatus;
    protected List lstOptions;
    protected TextField txtValue;

    /**
     * initComponents must run first, because postInitComponents is where a subclass, such as the
     * controller's bound panel, adds listeners to the buttons, list and text field, and those
     * fields would still be null otherwise.
     */
    public UIThesaInputAWT() {
        initComponents();
        postInitComponents();
    }

    /**
     * Empties the option list but leaves the text field and the status label unchanged.
     */
    public void clear() {
        lstOptions.clear();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        txtValue = new TextField();
        cmdAccept = new Button();
        lstOptions = new List();
        cmdCancel = new Button();
        lbStatus = new Label();

        setMaximumSize(new Dimension(480, 640));

        ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ui/Bundle");
        cmdAccept.setLabel(bundle.getString("UIThesaInputAWT.cmdAccept.label"));
        cmdCancel.setLabel(bundle.getString("UIThesaInputAWT.cmdCancel.label"));

        ResourceBundle bundle1 = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/thesaurus/Bundle");
        lbStatus.setText(bundle1.getString("UIThesaInputAWT.lbStatus.text"));
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        // Horizontally, the status label, the list and a row holding the text field and Accept
        // share one column, with Cancel aligned right; the text field and the list take the extra
        // width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(lbStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE).add(lstOptions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE).add(
                org.jdesktop.layout.GroupLayout.TRAILING,
                layout.createSequentialGroup().add(txtValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cmdAccept, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(org.jdesktop.layout.GroupLayout.TRAILING, cmdCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER).add(txtValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(cmdAccept, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(lstOptions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(lbStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cmdCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        cmdCancel.getAccessibleContext().setAccessibleName("");
    }

    /**
     * Use this method to finish ui components after to be created. This method
     * is called from the constructor of the class.
     */
    protected void postInitComponents() {
    }

    /**
     * Returns the raw text, untrimmed; callers do their own trimming and case folding.
     */
    public String getValue() {
        return txtValue.getText();
    }

    public void setValue(String value) {
        txtValue.setText(value);
    }

    /**
     * The list is emptied before the status switches to the searching text, so results of an
     * earlier search do not stay visible while a new one runs.
     */
    public void startSearch() {
        lstOptions.removeAll();
        lbStatus.setText(bundle.getString("UIThesaInputAWT.lbStatus.searching"));
    }

    public void searchFinished() {
        lbStatus.setText(bundle.getString("UIThesaInputAWT.lbStatus.searchFinished"));
    }

    public void addOption(String option) {
        lstOptions.add(option);
    }

    /**
     * java.awt.List returns null when no item, or more than one item, is selected.
     */
    public String getSelectedValue() {
        return lstOptions.getSelectedItem();
    }

    /**
     * Copies the item strings into a new Vector in list order, so changing the Vector does not
     * change the list.
     */
    public Vector getOptions() {
        Vector items = new Vector();
        for (int idx = 0; idx < lstOptions.getItemCount(); idx++) {
            items.add(lstOptions.getItem(idx));
        }
        return items;
    }
}
