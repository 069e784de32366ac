/*
 * An AWT form panel for editing a location: locality name, province, country, one free-text
 * coordinate and notes, plus several buttons. setLocality fills the fields from a Location, and
 * setPosition always shows the coordinate in latitude/longitude form. getLocality builds a new
 * Location from the fields. It reads the coordinate text as latitude/longitude if that converter
 * accepts it and otherwise as UTM, which it then converts. checkForm is the validation step meant
 * to run before getLocality. The positionDate field carries the position's timestamp from
 * setPosition through to getLocality.
 */
package edu.ub.bio.vegmobile.ctrl.location;

import edu.ub.bio.biogeolib.CoordConverter;
import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.CoordinateUTM;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.ui.Converter;
import edu.ub.bio.framework.ui.UIEffects;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.model.Location;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Date;
import java.util.ResourceBundle;

import org.jdesktop.layout.GroupLayout;

/**
 * The panel attaches no listeners to its buttons, so whatever reacts to Accept, Cancel, GPS or the
 * other buttons must be wired from outside or by a subclass through the protected fields.
 */
public class UILocationInputAWT extends Panel {

    /**
     * Timestamp of the position last shown, or null when there is none; getLocality replaces a
     * null with the current time and keeps it, so repeated getLocality calls reuse the same date.
     */
    private Date positionDate = null;

    /** Creates new form UILocationInputAWT */
    public UILocationInputAWT () {
        // Widgets must exist before postInitComponents runs, because a subclass hook may touch the
        // protected fields, which are null until initComponents assigns them.
        initComponents ();

        /* Post init components */
        postInitComponents();
    }

    /**
     * Empty hook for subclasses, run at the end of the constructor; because it is called from the
     * superclass constructor, a subclass's own field initializers have not run yet when it
     * executes.
     */
    protected void postInitComponents() {

    }

    /**
     * Both null and Position.UNKNONW clear the coordinate text and forget the date, so a later
     * getLocality stamps the current time instead.
     */
    public void setPosition(Position pos) {
        if (pos != null && pos != Position.UNKNONW) {
            // The coordinate is always rendered in latitude/longitude notation, even if it was
            // originally typed as UTM.
            Converter conv = new CoordinateLatLon.CoordinateLatLonConverter();
            // A known position without a coordinate still keeps its date: the field is emptied but
            // positionDate stays non-null.
            if (pos.getCoord () == null)
                txtCoord.setText ("");
            else
                txtCoord.setText (conv.toString (pos.getCoord ()));
            // Kept so getLocality rebuilds the Position with its original timestamp rather than
            // the time of editing.
            positionDate = pos.getDate();
        } else {
            txtCoord.setText ("");
            positionDate = null;
        }
    }

    /**
     * The location must not be null, since it is dereferenced directly; a null position inside it
     * is handled by setPosition.
     */
    public void setLocality (Location location) {
        setPosition (location.getPosition ());
        txtCountry.setText (location.getCountry ());
        txtLocality.setText (location.getName());
        txtNotes.setText (location.getComment ());
        txtProvince.setText (location.getProvince());
    }

    /**
     * Returns a fresh Location on every call; the object passed to setLocality is never modified.
     */
    public Location getLocality () {
        Location location = new Location ();

        location.setCountry (txtCountry.getText ());

        // Stored back into the field, so the position date is fixed by the first call that needs
        // it.
        if ( positionDate == null ) {
            // If date is empty define new date
            positionDate = new Date();
        }

        /* Set the location position */

        CoordinateLatLon coordLatLon = null;
        // Only an empty string skips parsing; text made of spaces has a non-zero length and goes
        // to the converters.
        String coordValue = txtCoord.getText ();
        // When the text is empty, coordLatLon stays null and the Position is created with no
        // coordinate but still with a date.
        if ( coordValue.length() > 0) {
            // Get the string value and calculate the coords
            Converter conv = new CoordinateLatLon.CoordinateLatLonConverter();
            // Latitude/longitude is tried first and any other text is handed to the UTM converter;
            // only checkForm rejects text that neither converter accepts, so calling it beforehand
            // keeps this branch to valid UTM.
            if ( conv.isCorrectRepresentation(coordValue )) {
                coordLatLon = (CoordinateLatLon) conv.fromString(coordValue );
            } else {
                conv = new CoordinateUTM.CoordinateUTMConverter();
                CoordinateUTM coordUTM = (CoordinateUTM) conv.fromString (coordValue);
                // UTM input is converted through the shared CoordConverter instance, so the stored
                // coordinate is always latitude/longitude.
                coordLatLon = CoordConverter.getInstance().utmToLatLon(coordUTM);
            }
        }

        /* Create/Update the position object */
        Position pos = new Position(coordLatLon, positionDate);
        // A Position is always attached, even when no coordinate was entered.
        location.setPosition (pos);

        /* Set locality name */
        location.setName (txtLocality.getText ());
        location.setComment (txtNotes.getText ());
        location.setProvince (txtProvince.getText ());

        return location;
    }

    /**
     * Returns normally when the form is acceptable; otherwise it flashes the offending field and
     * throws ValidationException at the first problem. Because the name is checked first, a form
     * with an empty name and a bad coordinate reports only the name.
     */
    public void checkForm () {
        // nombre de localidad
        if (txtLocality.getText().length() == 0) {
            // The field is flashed before throwing, so the user sees which input failed even if
            // the exception is only logged.
            UIEffects.flashComponent(txtLocality);
            throw new ValidationException("Location name is mandatory.");
        }

        // Coordenades
        String value = txtCoord.getText();
        // The coordinate is optional: empty text passes without any conversion attempt.
        if (value . length () > 0) {
            Converter conv1 = new CoordinateLatLon.CoordinateLatLonConverter ();
            // Uses the same latitude/longitude-then-UTM order as getLocality, so both methods
            // agree on which texts parse.
            boolean correctRep = conv1.isCorrectRepresentation (value);
            if (!correctRep) {
                Converter conv2 = new CoordinateUTM.CoordinateUTMConverter();
                correctRep = conv2.isCorrectRepresentation (value);
                if (!correctRep) {
                    UIEffects.flashComponent(txtCoord);
                    // The raw text is quoted back in the message so the user can see what was
                    // rejected.
                    throw new ValidationException(value + " is not a valid coordinate.");
                }
            }
        }
    }

    /**
     * Builds every widget, takes every label, initial text and button caption from the resource
     * bundle and lays them out; labels are locals, while only text fields and buttons are kept as
     * fields.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        txtLocality = new TextField();
        Label lbProvince = new Label();
        txtProvince = new TextField();
        Label lbCountry = new Label();
        txtCountry = new TextField();
        Label lbCoords = new Label();
        txtCoord = new TextField();
        cmdToUTM = new Button();
        cmdGPS = new Button();
        Label lbNotes = new Label();
        txtNotes = new TextField();
        cmdCancel = new Button();
        cmdAccept = new Button();
        cmdThesa = new Button();
        cmdToLatLon = new Button();
        Label lbLocality = new Label();

        // 240x320 is the preferred panel size.
        setPreferredSize(new Dimension(240, 320));
        // ResourceBundle.getString throws MissingResourceException for an absent key, so every key
        // used below must exist in this bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ui/Bundle");
        // Initial field contents also come from the bundle; a non-empty value here would prefill
        // the name and pass checkForm's empty-name test.
        txtLocality.setText(bundle.getString("UILocationInputAWT.txtLocality.text"));

        lbProvince.setText(bundle.getString("UILocationInputAWT.label2.text"));

        txtProvince.setText(bundle.getString("UILocationInputAWT.txtProvince.text"));

        lbCountry.setText(bundle.getString("UILocationInputAWT.label3.text"));

        txtCountry.setText(bundle.getString("UILocationInputAWT.txtCountry.text"));

        lbCoords.setText(bundle.getString("UILocationInputAWT.label4.text"));

        txtCoord.setText(bundle.getString("UILocationInputAWT.txtCoord.text"));

        cmdToUTM.setFont(new Font("Dialog", Font.PLAIN, 10));
        cmdToUTM.setLabel(bundle.getString("UILocationInputAWT.cmdToUTM.label"));
        // The UTM and lat/lon conversion buttons are created hidden but still placed in the
        // layout, so showing them later needs no layout change.
        cmdToUTM.setVisible(false);

        cmdGPS.setFont(new Font("Dialog", Font.PLAIN, 10));
        cmdGPS.setLabel(bundle.getString("UILocationInputAWT.cmdGPS.label"));

        lbNotes.setText(bundle.getString("UILocationInputAWT.label5.text"));

        txtNotes.setText(bundle.getString("UILocationInputAWT.txtNotes.text"));

        cmdCancel.setLabel(bundle.getString("UILocationInputAWT.cmdCancel.label"));

        cmdAccept.setLabel(bundle.getString("UILocationInputAWT.cmdAccept.label"));

        cmdThesa.setLabel(bundle.getString("UILocationInputAWT.cmdThesa.label"));

        // The action command text comes from the bundle, so any listener comparing commands must
        // match the bundle value.
        cmdToLatLon.setActionCommand(bundle.getString("UILocationInputAWT.cmdToLatLon.actionCommand"));
        cmdToLatLon.setFont(new Font("Dialog", Font.PLAIN, 10));
        cmdToLatLon.setLabel(bundle.getString("UILocationInputAWT.cmdToLatLon.label"));
        cmdToLatLon.setVisible(false);

        lbLocality.setText(bundle.getString("UILocationInputAWT.label1.text"));

        // GroupLayout from the org.jdesktop.layout package lays out plain AWT components here.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally: a label column beside a field column, the name field sharing its row with
        // the small thesaurus button (24 wide), the notes label and GPS button on one row, the
        // notes field at full width, and Accept/Cancel aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(133, 133, 133)
                            .add(cmdToUTM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(0, 0, 0)
                            .add(cmdToLatLon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(0, 0, 0))
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                        .add(lbProvince, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                                        .add(lbCountry, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                                        .add(lbCoords, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                                        .add(lbLocality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(txtProvince, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                        .add(txtCountry, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                            .add(txtLocality, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(cmdThesa, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                                        .add(txtCoord, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)))
                                .add(layout.createSequentialGroup()
                                    .add(lbNotes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 110, Short.MAX_VALUE)
                                    .add(cmdGPS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(txtNotes, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                            .addContainerGap()))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cmdAccept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()))
                )
        );

        // All five labels get the same width so their fields start at one x position, including
        // lbNotes, which sits in a different group.
        layout.linkSize(new Component[] {lbLocality, lbProvince, lbCountry, lbCoords, lbNotes}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Vertically, two parallel branches: the hidden conversion buttons at a fixed 103-pixel
        // offset, overlapping the form rows, and the main column with Accept/Cancel at the top, a
        // 24-pixel gap, then the locality, province, country, coordinate, notes/GPS and notes
        // rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(103, 103, 103)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cmdToLatLon, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .add(cmdToUTM, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cmdCancel, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(cmdAccept, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(24, 24, 24)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(txtLocality, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lbLocality, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(cmdThesa, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtProvince, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lbProvince, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtCountry, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lbCountry, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(lbCoords, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(txtCoord, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lbNotes, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(cmdGPS, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtNotes, GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(67, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected Button cmdAccept;
    /**
     * The widget fields are protected so subclasses can attach listeners and read or prefill the
     * inputs.
     */
    protected Button cmdCancel;
    protected Button cmdGPS;
    protected Button cmdThesa;
    protected Button cmdToLatLon;
    protected Button cmdToUTM;
    /**
     * Holds free text in either latitude/longitude or UTM notation; only checkForm and getLocality
     * interpret it.
     */
    protected TextField txtCoord;
    protected TextField txtCountry;
    protected TextField txtLocality;
    protected TextField txtNotes;
    protected TextField txtProvince;
    // End of variables declaration//GEN-END:variables

}
