/*
 * A form panel for entering one plant observation: setObservation copies an Observation into the
 * fields and switches between a relevé layout (cover field and relevé code shown, GPS and height
 * hidden) and a standalone layout (the reverse). setCurrentPosition pushes GPS fixes into the
 * display and height fields. checkForm validates the entry by throwing ValidationException, and
 * getObservation builds a new Observation from the field values. A text listener expands shorthand
 * cover codes as they are typed, and a key listener makes backspace clear the cover field.
 * getObservation tells the two layouts apart by the relevé label's visibility, so setObservation
 * should run before it; AWT components start visible, so without that call a relevé entry is
 * always built.
 */
package edu.ub.bio.vegmobile.ctrl.observation;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.ui.Converter;
import edu.ub.bio.framework.ui.UIEffects;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.conf.CtrlConfigInput;
import edu.ub.bio.vegmobile.ctrl.main.CtrlMainInput;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.ReleveEntry;
import edu.ub.bio.vegmobile.model.TaxonomicDoubt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class UIObservationInputAWT extends JPanel {

    /**
     * These are the accepted cover codes, comma separated: the simple system's single codes and
     * the extended system's ones. checkForm accepts the entered text only as one whole code.
     */
    private static final String VALID_COVERS = "+,1,2,3,4,5,(+),+.1,+.2,+.3,1.1,1.2,1.3,1.4,2.1,2.2,2.3,2.4,3.1,3.2,3.3,3.4,3.5,4.1,4.2,4.3,4.4,4.5,5.1,5.2,5.3,5.4,5.5,R,r,x,(x)";

    /** Creates new form UIObservationInputAWT */
    public UIObservationInputAWT() {
        initComponents();
        postInitComponents();
    }

    /**
     * Runs after initComponents because it fills the already created doubt list. Items are added
     * for doubt values 0 through 5 in order, so the item at position n stands for doubt value n,
     * and index-based selection here and in setObservation depends on that order.
     */
    protected void postInitComponents() {
        Converter conv = new TaxonomicDoubt.TaxonomicDoubtConverter();
        for (int idx = 0; idx < 6; idx++) {
            String literal = conv.toString(new Integer(idx));
            // Each item reads "n - literal", and getObservation hands this whole text back to the
            // converter, so this format and the converter's parsing must stay in step.
            lstTaxDoubt.addItem(idx + " - " + literal);
        }
        // The default selection is the item of doubt value OK.
        lstTaxDoubt.select(TaxonomicDoubt.OK);
        txtTaxonName.requestFocus();
    }

    /**
     * Fills the form from a stored or new observation and picks the layout. Fields are overwritten
     * except the locality, which is only set when a location exists; otherwise it keeps its
     * earlier text.
     */
    public void setObservation(Observation observation) {
        // Delete is only offered for observations that already have an id; a new observation has
        // none.
        cmdDelete.setVisible(observation.getId() != null);
        txtTaxonName.setText(observation.getTaxonName());
        txtComment.setText(observation.getComment());
        lstTaxDoubt.select(observation.getDoubt());
        checkSheet.setState(observation.isSheet());
        // The date is shown as year.month.day hour:minute in a read-only field and is never read
        // back by getObservation.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        if (observation.getPosition() != null) {
            txtShowDate.setText(sdf.format(observation.getPosition().getDate()));
        } else {
            // With no position the current time is shown instead, so the displayed date is not
            // stored anywhere.
            txtShowDate.setText(sdf.format(new Date()));
        }
        if (observation.getLocation() != null) {
            txtLocalityName.setText(observation.getLocation().getName());
        }
        txtHeight.setText(observation.getAltitude());
        // No relevé entry means a standalone observation: the cover and relevé fields are hidden
        // and the GPS and height fields are shown.
        if (observation.getReleveEntry() == null) {
            txtReleveCover.setVisible(false);
            lbCurrentReleveName.setVisible(false);
            lbReleve.setVisible(false);
            lbCover.setVisible(false);
            lbHeight.setVisible(true);
            txtHeight.setVisible(true);
            txtCurrentGpsData.setVisible(true);
            lbCurrentGps.setVisible(true);
        } else {
            txtReleveCover.setVisible(true);
            lbCurrentReleveName.setVisible(true);
            lbReleve.setVisible(true);
            lbCover.setVisible(true);
            txtReleveCover.setText(observation.getReleveEntry().getCover());
            lbCurrentReleveName.setText(observation.getReleveEntry().getReleve().getCode());
            lbHeight.setVisible(false);
            txtHeight.setVisible(false);
            txtCurrentGpsData.setVisible(false);
            lbCurrentGps.setVisible(false);
        }
        txtTaxonName.requestFocus();
    }
    private static DecimalFormat df = new DecimalFormat("0"); // No decimals.

    /**
     * Receives GPS fixes. A usable fix overwrites both the coordinate text and the height field,
     * replacing any height typed by hand; a null position or coordinate only clears the coordinate
     * text and leaves the height as it was.
     */
    public void setCurrentPosition(Position position) {
        if (position != null && position.getCoord() != null) {
            String value = CoordinateLatLon.CoordinateLatLonConverter.instance.toString(position.getCoord());
            txtCurrentGpsData.setText(value);
            // The altitude is rounded to a whole number by the shared formatter; an altitude of
            // 412.7 becomes "413".
            txtHeight.setText(df.format(position.getAltitude()));
        } else {
            txtCurrentGpsData.setText("");
        }
    }

    /**
     * Builds a new Observation from the fields rather than updating the one passed to
     * setObservation. Id, position and location are not set here, so a caller that needs them must
     * carry them over. The height is copied even when the relevé layout hides its field.
     */
    public Observation getObservation() {
        Converter conv = new TaxonomicDoubt.TaxonomicDoubtConverter();
        Observation obs = new Observation();
        obs.setTaxonName(txtTaxonName.getText());
        obs.setComment(txtComment.getText());
        obs.setAltitude(txtHeight.getText());
        obs.setSheet(checkSheet.getState());
        // The converter gets the full selected item text, such as "0 - literal", not just the
        // number.
        Integer doubt = (Integer) conv.fromString(lstTaxDoubt.getSelectedItem());
        obs.setDoubt(doubt);
        // Visibility stands for relevé mode. The new entry only gets the cover text and a back
        // link to the observation; its relevé is not set here.
        if (lbReleve.isVisible()) {
            ReleveEntry entry = new ReleveEntry();
            entry.setCover(txtReleveCover.getText());
            entry.setObservation(obs);
            obs.setReleveEntry(entry);
        }

        return obs;
    }

    /**
     * Validates the form and reports only the first problem. The offending field is flashed and a
     * ValidationException is thrown, so callers must catch it to keep the form open. An empty
     * cover passes, which allows standalone observations.
     */
    public void checkForm() {
        if (txtTaxonName.getText().length() == 0) {
            UIEffects.flashComponent(txtTaxonName);
            throw new ValidationException("Taxon name is mandatory.");
        }
        String cover = txtReleveCover.getText();
        if (cover.length() > 0) {
            // The text is not trimmed, so "1.2" is accepted while " 1.2", "1." and "6" are
            // rejected. An extended entry left as "3." after auto-completion fails until a second
            // digit is typed.
            if (!Arrays.asList(VALID_COVERS.split(",")).contains(cover)) {
                UIEffects.flashComponent(txtReleveCover);
                throw new ValidationException("Cover value is not valid.");
            }
        }
    }

    /**
     * Expands shorthand cover notations typed by the user.
     *
     * @param currentValue
     */
    private void autoCompletCover(String currentValue) {
        // The shorthand rules match whole field contents and exclude one another, so at most one
        // replacement applies. Each result ("(+)", "(x)", "R" or a digit followed by a dot)
        // matches no rule, so a text event raised by the replacement changes nothing further.
        String newText = null;
        if (currentValue.equals("++")) {
            newText = "(+)";
        }
        if (currentValue.equals("xx")) {
            newText = "(x)";
        }
        if (currentValue.equals("rr")) {
            newText = "R";
        }
        // Only the extended cover system turns on extended notation. Any other value leaves single
        // digits as typed.
        boolean extendedNotation = CtrlMainInput.getGeneralConfiguration().getParameter("user.coverSystem")
                .equals(CtrlConfigInput.COVERSYSTEM_EXTENDED);
        // A single digit gains a dot, for example "3" becomes "3.", so the next typed digit
        // completes an extended code such as "3.2". A lone "+" is left alone because it is not a
        // digit.
        if (extendedNotation && currentValue.length() == 1 && "12345".contains(currentValue)) {
            newText = currentValue + ".";
        }
        if (newText != null) {
            txtReleveCover.setText(newText);
            // The caret is moved to the end so typing continues after the inserted characters
            // instead of before them.
            txtReleveCover.setCaretPosition(newText.length());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // All widgets are created first because the layout below refers to every one of them.
        lbTaxon = new Label();
        txtTaxonName = new TextField();
        cmdThesa = new Button();
        lbComment = new Label();
        txtComment = new TextField();
        cmdCancel = new Button();
        cmdAccept = new Button();
        lbLocality = new Label();
        lbDoubt = new Label();
        lstTaxDoubt = new Choice();
        txtLocalityName = new TextField();
        cmdDelete = new Button();
        lbDate = new Label();
        txtShowDate = new TextField();
        lbHeight = new Label();
        txtHeight = new TextField();
        lbSheet = new Label();
        checkSheet = new Checkbox();
        lbCurrentGps = new Label();
        txtCurrentGpsData = new TextField();
        lbReleve = new Label();
        txtReleveCover = new TextField();
        lbCurrentReleveName = new Label();
        lbCover = new Label();

        lbTaxon.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Every visible text comes from this resource bundle, so each key used below must exist in
        // it or getString fails while the panel is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/observation/Bundle");
        lbTaxon.setText(bundle.getString("UIObservationInputAWT.lbTaxon.text"));

        cmdThesa.setLabel(bundle.getString("UIObservationInputAWT.cmdThesa.label"));

        lbComment.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbComment.setText(bundle.getString("UIObservationInputAWT.lbComment.text"));

        cmdCancel.setLabel(bundle.getString("UIObservationInputAWT.cmdCancel.label"));

        cmdAccept.setLabel(bundle.getString("UIObservationInputAWT.cmdAccept.label"));

        lbLocality.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbLocality.setText(bundle.getString("UIObservationInputAWT.lbLocality.text"));

        lbDoubt.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbDoubt.setText(bundle.getString("UIObservationInputAWT.lbDoubt.text"));

        // Locality, date and GPS fields are read-only displays filled by the setters; users cannot
        // change their values from the form.
        txtLocalityName.setEditable(false);
        txtLocalityName.setText(bundle.getString("UIObservationInputAWT.txtLocalityName.text"));

        cmdDelete.setLabel(bundle.getString("UIObservationInputAWT.cmdDelete.label"));

        lbDate.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbDate.setText(bundle.getString("UIObservationInputAWT.lbDate.text"));

        txtShowDate.setEditable(false);
        txtShowDate.setText(bundle.getString("UIObservationInputAWT.txtShowDate.text"));

        lbHeight.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbHeight.setText(bundle.getString("UIObservationInputAWT.lbHeight.text"));

        txtHeight.setText(bundle.getString("UIObservationInputAWT.txtHeight.text"));

        lbSheet.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbSheet.setText(bundle.getString("UIObservationInputAWT.lbSheet.text"));

        checkSheet.setLabel(bundle.getString("UIObservationInputAWT.checkSheet.label"));

        lbCurrentGps.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbCurrentGps.setText(bundle.getString("UIObservationInputAWT.lbCurrentGps.text"));

        txtCurrentGpsData.setEditable(false);
        txtCurrentGpsData.setText(bundle.getString("UIObservationInputAWT.txtCurrentGpsData.text"));

        lbReleve.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbReleve.setText(bundle.getString("UIObservationInputAWT.lbReleve.text"));

        txtReleveCover.setText(bundle.getString("UIObservationInputAWT.txtReleveCover.text"));
        // Every change to the cover text, typed or set in code, goes through autoCompletCover.
        txtReleveCover.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent evt) {
                txtReleveCoverTextValueChanged(evt);
            }
        });
        // Key typing is watched separately because backspace must clear the whole field.
        txtReleveCover.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtReleveCoverKeyTyped(evt);
            }
        });

        lbCurrentReleveName.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbCurrentReleveName.setText(bundle.getString("UIObservationInputAWT.lbCurrentReleveName.text"));

        lbCover.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbCover.setText(bundle.getString("UIObservationInputAWT.lbCover.text"));

        // Horizontally, a column of labels sits beside a column of stretchable fields, with the
        // buttons aligned to the right and the relevé, GPS, height/sheet and comment rows spanning
        // the full width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lbTaxon, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                            .add(lbDoubt, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                            .add(lbLocality, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                            .add(lbDate, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                            .add(lbCover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(txtTaxonName, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cmdThesa, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                            .add(lstTaxDoubt, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                            .add(txtLocalityName, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                            .add(txtShowDate, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, txtReleveCover, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(cmdAccept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, cmdDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(lbReleve, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbCurrentReleveName, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(lbCurrentGps, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCurrentGpsData, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(lbHeight, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtHeight, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbSheet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(checkSheet, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                        .add(63, 63, 63))
                    .add(layout.createSequentialGroup()
                        .add(lbComment, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtComment, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // All labels share one width so the fields beside them line up, even though several rows
        // are laid out as separate sequential groups.
        layout.linkSize(new Component[] {lbComment, lbCover, lbCurrentGps, lbDate, lbDoubt, lbHeight, lbLocality, lbReleve, lbTaxon}, GroupLayout.HORIZONTAL);

        // Top to bottom: accept and cancel, delete, relevé code, taxon, cover, doubt, locality,
        // date, GPS, height with sheet, and comment. Extra vertical space goes to the final gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(cmdAccept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cmdDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lbReleve, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbCurrentReleveName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lbTaxon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cmdThesa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtTaxonName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(9, 9, 9)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbCover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtReleveCover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lbDoubt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lstTaxDoubt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lbLocality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtLocalityName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lbDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtShowDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbCurrentGps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtCurrentGpsData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lbHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSheet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(checkSheet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Passes the current cover text, not the event, to the auto-completion.
     */
    private void txtReleveCoverTextValueChanged(TextEvent evt)//GEN-FIRST:event_txtReleveCoverTextValueChanged
    {//GEN-HEADEREND:event_txtReleveCoverTextValueChanged
        autoCompletCover(txtReleveCover.getText());
}//GEN-LAST:event_txtReleveCoverTextValueChanged

    private void txtReleveCoverKeyTyped(KeyEvent evt)//GEN-FIRST:event_txtReleveCoverKeyTyped
    {//GEN-HEADEREND:event_txtReleveCoverKeyTyped
        // Without clearing, deleting the dot from "3." would leave "3", which auto-completion in
        // the extended system would at once turn back into "3.".
        if (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
            // When user presses the backspace key, we clean text box and not only the last char.
            txtReleveCover.setText("");
        }
}//GEN-LAST:event_txtReleveCoverKeyTyped
    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected Checkbox checkSheet;
    /**
     * Buttons and several text fields are protected so subclasses can reach them; no action
     * listeners for the buttons are attached in this class.
     */
    protected Button cmdAccept;
    protected Button cmdCancel;
    protected Button cmdDelete;
    protected Button cmdThesa;
    private Label lbComment;
    private Label lbCover;
    private Label lbCurrentGps;
    private Label lbCurrentReleveName;
    private Label lbDate;
    private Label lbDoubt;
    private Label lbHeight;
    private Label lbLocality;
    private Label lbReleve;
    private Label lbSheet;
    private Label lbTaxon;
    /**
     * Holds the six doubt items added in postInitComponents, in doubt order.
     */
    private Choice lstTaxDoubt;
    protected TextField txtComment;
    protected TextField txtCurrentGpsData;
    private TextField txtHeight;
    private TextField txtLocalityName;
    /**
     * Read by checkForm even when the relevé layout is hidden, so leftover text in it is still
     * validated.
     */
    protected TextField txtReleveCover;
    protected TextField txtShowDate;
    protected TextField txtTaxonName;
    // End of variables declaration//GEN-END:variables
}
