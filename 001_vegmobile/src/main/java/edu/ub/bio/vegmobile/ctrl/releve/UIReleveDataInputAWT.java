/*
 * An AWT panel that shows one Releve as a grid of labelled text fields and turns the edited text
 * back into a new Releve. The constructor builds every field once in initComponents, and the panel
 * methods then share those fields as their only state. setReleve and setPosition write into the
 * fields. checkForm reads them and throws ValidationException at the first bad entry. getReleve
 * copies the texts into a fresh Releve and parses substrate and position without guards of its
 * own, so callers run checkForm first. The three buttons get no listeners here; a subclass or the
 * postInitComponents hook attaches them.
 */
package edu.ub.bio.vegmobile.ctrl.releve;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.ui.UIEffects;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.model.Releve;

import java.awt.Button;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ResourceBundle;

import org.jdesktop.layout.GroupLayout;

public class UIReleveDataInputAWT extends Panel {

    // Declaration of variables
    protected Button cmdAccept;
    /**
     * Buttons are protected and get only labels and layout in this class, so pressing Accept,
     * Cancel or GPS does nothing until a subclass or postInitComponents adds listeners.
     */
    protected Button cmdCancel;
    /**
     * A GPS handler can pass the reading to setPosition, which rewrites txtPosition; the layout
     * places this button directly under that field.
     */
    protected Button cmdGps;
    /**
     * The only mandatory field: checkForm rejects an empty code, though the layout does not mark
     * it as required.
     */
    private TextField txtCode;
    private TextField txtComunity;
    private TextField txtHerbLayerCover;
    private TextField txtHerbLayerHeight;
    /**
     * Display only (made non-editable in initComponents): setReleve fills it from the location
     * name, and getReleve does not read it back.
     */
    private TextField txtLocation;
    private TextField txtObservations;
    private TextField txtOrientation;
    private TextField txtPlotArea;
    /**
     * Holds a coordinate as text in the format of CoordinateLatLonConverter, which both formats it
     * in setReleve and setPosition and parses it in checkForm and getReleve.
     */
    private TextField txtPosition;
    private TextField txtShrublandLayerCover;
    private TextField txtShrublandLayerHeight;
    private TextField txtSlope;
    /**
     * The only field held as a number in Releve; every other field is copied as plain text.
     */
    private TextField txtSubstrate;
    private TextField txtTotalCover;
    private TextField txtTreelandLayerCover;
    private TextField txtTreelandLayerHeight;

    
    /**
     * Construct a new UIReleveDataInputAWT
     */
    public UIReleveDataInputAWT () {
        // Creates and lays out every component. It must run before anything else, because all
        // field references stay null until it finishes.
        initComponents ();
        
        // Runs after the fields exist, so an override can use them. Because it is called from the
        // superclass constructor, a subclass override runs before that subclass's own field
        // initializers have been assigned.
        postInitComponents();
    }
    
    /**
     * Empty hook for subclasses, for example to attach listeners to the protected buttons.
     */
    protected void postInitComponents() {
    }
    
	/**
	 * Validates the fields in a fixed order (substrate, then code, then position) and stops at the
	 * first failure: it flashes that field and throws ValidationException with a short message, so
	 * only one error is reported per call. It returns normally when all three checks pass, which
	 * is the precondition getReleve needs for its unguarded parses.
	 */
	public void checkForm() {
		
		// The parse result is discarded; the call runs only to trigger NumberFormatException on
		// text that is not a base-10 int.
		try {
			String substrate = txtSubstrate.getText();
			// An empty substrate is allowed and skips the parse. Example: "" passes, "12" passes,
			// and both "1.5" and "abc" throw and land in the catch.
			if (substrate.length() > 0) {
				Integer.parseInt(substrate);
			}
		} catch (NumberFormatException e) {
			
			// The offending field is flashed before throwing, so the user sees which entry failed
			// even if the caller shows only the message.
			UIEffects.flashComponent(txtSubstrate);
			throw new ValidationException("Sustrate format error.");
		}
		
        // Only an empty string fails; a code made only of spaces has length above zero and passes.
        if (txtCode.getText().length() == 0) {
        	UIEffects.flashComponent(txtCode);
        	throw new ValidationException("Code is mandatory.");
        }

		// Position is optional: an empty field passes, and only non-empty text must match the
		// converter's accepted representation.
		String pos = txtPosition.getText();
		// The same converter instance is used later by getReleve's fromString, so text accepted
		// here is text that getReleve will parse.
		if (pos.length() > 0 && !CoordinateLatLon.CoordinateLatLonConverter.instance.isCorrectRepresentation(pos)) {
        	UIEffects.flashComponent(txtPosition);
        	throw new ValidationException("Illegal position representation.");
		} 
		

   }

   /**
    * Returns a new Releve on every call and never changes the panel. Text fields are copied as
    * their raw strings without trimming. Only substrate and position are converted, and both
    * conversions assume checkForm has already accepted the current text; otherwise
    * Integer.parseInt can throw NumberFormatException here.
    */
   public Releve getReleve() {
        Releve releve = new Releve();
        releve.setTotalCover( txtTotalCover.getText());
        releve.setCode(txtCode.getText());
        releve.setCommunity(txtComunity.getText());
        releve.setHerbLayerCover(txtHerbLayerCover.getText());        
        releve.setHerbLayerHeight( txtHerbLayerHeight.getText());
        releve.setTotalCover( txtTotalCover.getText());

        
        // With an empty position field, no Position is set on the result at all, rather than a
        // Position without coordinates.
        if (txtPosition.getText().length() > 0) {
            Position pos = new Position();
            // The timestamp records when getReleve runs, not when the coordinate was typed or
            // taken from GPS, so calling this twice gives two different dates.
            pos.setDate( new Date());
            // fromString is cast to CoordinateLatLon, so the converter's parse result must be that
            // type for the cast to succeed.
            pos.setCoord(( CoordinateLatLon) CoordinateLatLon.CoordinateLatLonConverter.instance.fromString(txtPosition.getText()));
            releve.setPosition(pos);
        }

        releve.setObservations( txtObservations.getText());
        releve.setOrientation( txtOrientation.getText());
        releve.setPlotArea( txtPlotArea.getText());       
        releve.setShrublandLayerACover( txtShrublandLayerCover.getText());
        releve.setShrublandLayerAHeight( txtShrublandLayerHeight.getText());
        releve.setSlope( txtSlope.getText());
        // Substrate is the one field stored as a number rather than as text; checkForm lets an
        // empty one pass, and it is stored as 0.
        releve.setSubstrate( txtSubstrate.getText().length() == 0 ? 0 : Integer.parseInt( txtSubstrate.getText()));
        // The tree and shrub layer fields are copied as text like the other descriptive fields,
        // with no format check in checkForm.
        releve.setTreelandLayerCover( txtTreelandLayerCover.getText());
        releve.setTreelandLayerHeight( txtTreelandLayerHeight.getText());
        
        return releve;
    }

    /**
     * Overwrites every editable field from the given Releve. The releve must not be null, since
     * its getters are called straight away. A missing location, missing position, or position
     * without coordinates each clears the matching field instead of leaving earlier text in place.
     */
    public void setReleve (final Releve releve) {
        // Text values are passed to setText as the Releve returns them; any formatting or
        // defaulting is left to Releve.
        txtTotalCover.setText( releve.getTotalCover());
        txtCode.setText( releve.getCode());
        txtComunity.setText( releve.getCommunity());
        txtHerbLayerCover.setText( releve.getHerbLayerCover());   

        // The location name is shown only when a location object is present; otherwise the
        // read-only field is cleared.
        if (releve.getLocation() != null ) {
            txtLocation.setText( releve.getLocation().getName());
        } else {
        	txtLocation.setText( "");
        }

        // Both the Position and its coordinate must be present; a Position with a null coordinate
        // displays as an empty field, the same as no Position.
        if (releve.getPosition() != null && releve.getPosition().getCoord() != null ) {
            final String value = CoordinateLatLon.CoordinateLatLonConverter.instance.toString( releve.getPosition().getCoord());
            txtPosition.setText( value);
        } else {
        	txtPosition.setText( "");
        }

        txtObservations.setText( releve.getObservations());
        txtOrientation.setText( releve.getOrientation());
        txtHerbLayerHeight.setText( releve.getHerbLayerHeight());
        txtPlotArea.setText( releve.getPlotArea());
        txtShrublandLayerCover.setText(releve.getShrublandLayerACover());
        txtShrublandLayerHeight.setText( releve.getShrublandLayerAHeight());
        txtSlope.setText( releve.getSlope());
        // The int substrate is always written as digits, so a stored 0 shows as "0" rather than
        // empty. Example: a form saved with an empty substrate becomes 0 in getReleve and then
        // reappears here as "0", and getReleve reads that back as 0 again.
        txtSubstrate.setText( String.valueOf( releve.getSubstrate()));
        txtTreelandLayerCover.setText(releve.getTreelandLayerCover());
        txtTreelandLayerHeight.setText( releve.getTreelandLayerHeight());
    }
    
    public void setPosition(Position position) {
        // Same formatting rule as setReleve: null position or null coordinate clears the field.
        // Only txtPosition changes, so this can refresh the coordinate without touching the user's
        // other edits.
        if (position != null && position.getCoord() != null ) {
            final String value = CoordinateLatLon.CoordinateLatLonConverter.instance.toString(position.getCoord());
            txtPosition.setText( value);
        } else {
        	txtPosition.setText( "");
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
        // Create the form components
        Label lbCode = new Label();
        // All components are created before any text is set or layout is built, because the layout
        // code below refers to every one of them at once.
        txtCode = new TextField();
        Label lbSubstrate = new Label();
        txtSubstrate = new TextField();
        Label lbTreelandLayerHeight = new Label();
        txtTreelandLayerHeight = new TextField();
        Label lbTreelandLayerCover = new Label();
        txtTreelandLayerCover = new TextField();
        Label lbShrublandLayerAHeight = new Label();
        txtShrublandLayerHeight = new TextField();
        Label lbShrublandLayerACover = new Label();
        txtShrublandLayerCover = new TextField();
        Label lbHerbLayerCover = new Label();
        txtHerbLayerCover = new TextField();
        Label lbHerbLayerHeight = new Label();
        txtHerbLayerHeight = new TextField();
        Label lbTotalCover = new Label();
        txtTotalCover = new TextField();
        Label lbOrientation = new Label();
        txtOrientation = new TextField();
        txtSlope = new TextField();
        Label lbSlope = new Label();
        txtPlotArea = new TextField();
        Label lbPlotArea = new Label();
        txtObservations = new TextField();
        Label lbObservations = new Label();
        txtLocation = new TextField();
        Label lbLocation = new Label();
        Label lbPosition = new Label();
        txtPosition = new TextField();
        cmdGps = new Button();
        cmdAccept = new Button();
        cmdCancel = new Button();
        Label lbComunity = new Label();
        txtComunity = new TextField();

        // Initialize the form
        lbCode.setFont(new Font("Dialog", Font.PLAIN, 10));
        // Every label, button caption and initial field text comes from this bundle. getString
        // throws MissingResourceException for a key that is absent, and that would abort the
        // constructor.
        ResourceBundle bundle
        = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/releve/Bundle");
        lbCode.setText(bundle.getString("UIReleveDataInputAWT.lbCode.text"));
        // Every text field takes its initial text from this one shared key, so changing that
        // bundle entry changes the starting content of all fields together.
        txtCode.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));
        // AWT fires this action when Enter is pressed in the field. It forwards to a handler that
        // is empty, so Enter has no effect here.
        txtCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodeActionPerformed(evt);
            }
        });

        // All labels use a 10-point Dialog font; only the GPS button below is smaller, at 8
        // points.
        lbSubstrate.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbSubstrate.setText(bundle.getString("UIReleveDataInputAWT.lbSubstrate.text"));
        txtSubstrate.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbTreelandLayerHeight.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTreelandLayerHeight.setText(bundle.getString("UIReleveDataInputAWT.lbTreelandLayerHeight.text"));
        txtTreelandLayerHeight.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbTreelandLayerCover.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTreelandLayerCover.setText(bundle.getString("UIReleveDataInputAWT.lbTreelandLayerCover.text"));
        txtTreelandLayerCover.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbShrublandLayerAHeight.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbShrublandLayerAHeight.setText(bundle.getString("UIReleveDataInputAWT.lbShrublandLayerAHeight.text"));
        txtShrublandLayerHeight.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbShrublandLayerACover.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbShrublandLayerACover.setText(bundle.getString("UIReleveDataInputAWT.lbShrublandLayerAConver.text"));
        txtShrublandLayerCover.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbHerbLayerCover.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbHerbLayerCover.setText(bundle.getString("UIReleveDataInputAWT.lbHerbLayerCover.text"));
        txtHerbLayerCover.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbHerbLayerHeight.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbHerbLayerHeight.setText(bundle.getString("UIReleveDataInputAWT.lbHerbLayerHeight.text"));
        txtHerbLayerHeight.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));
        txtHerbLayerHeight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtHerbLayerHeightActionPerformed(evt);
            }
        });

        lbTotalCover.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbTotalCover.setText(bundle.getString("UIReleveDataInputAWT.lbTotalCover.text"));
        txtTotalCover.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbOrientation.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbOrientation.setText(bundle.getString("UIReleveDataInputAWT.lbOrientation.text"));
        txtOrientation.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        txtSlope.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbSlope.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbSlope.setText(bundle.getString("UIReleveDataInputAWT.lbSlope.text"));

        txtPlotArea.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));
        txtPlotArea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPlotAreaActionPerformed(evt);
            }
        });

        lbPlotArea.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbPlotArea.setText(bundle.getString("UIReleveDataInputAWT.lbPlotArea.text"));

        txtObservations.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbObservations.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbObservations.setText(bundle.getString("UIReleveDataInputAWT.lbObservations.text"));

        // The location can be changed only through setReleve, never by typing, which matches
        // getReleve not reading it.
        txtLocation.setEditable(false);
        txtLocation.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        lbLocation.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbLocation.setText(bundle.getString("UIReleveDataInputAWT.lbLocation.text"));

        lbPosition.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbPosition.setText(bundle.getString("UIReleveDataInputAWT.lbPosition.text"));

        txtPosition.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));

        // The smaller 8-point font lets the caption fit the GPS button's fixed 40-pixel preferred
        // width set in the layout.
        cmdGps.setFont(new Font("Dialog", Font.PLAIN, 8));
        cmdGps.setLabel(bundle.getString("UIReleveDataInputAWT.cmdGps.label"));

        cmdAccept.setLabel(bundle.getString("UIReleveDataInputAWT.cmdAccept.label"));

        cmdCancel.setLabel(bundle.getString("UIReleveDataInputAWT.cmdCancel.label"));

        lbComunity.setFont(new Font("Dialog", Font.PLAIN, 10));
        lbComunity.setText(bundle.getString("UIReleveDataInputAWT.lbComunity.text"));

        txtComunity.setText(bundle.getString("UIReleveInputAWT.txtPosition.text"));
        txtComunity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtComunityActionPerformed(evt);
            }
        });

        // Lay out the components.
        GroupLayout layout = new GroupLayout(this);
        // GroupLayout here comes from the org.jdesktop.layout library, not javax.swing, so its
        // group and size constants are referred to by full name throughout.
        this.setLayout(layout);
        // Horizontally the form is a four-column grid: a left label column, a 12-pixel gap, narrow
        // fields (preferred 68, growable), a second label column, then wider fields (preferred
        // 105, growable). Code, substrate, community, location, position and observations use
        // their own rows with fields around 236 pixels. Cancel then Accept sit right-aligned at
        // the top, and the GPS button is right-aligned on its own.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cmdCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdAccept, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(lbComunity, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lbTreelandLayerHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lbCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lbShrublandLayerAHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lbSlope, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, lbHerbLayerHeight, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, lbTotalCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(12, 12, 12)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(txtHerbLayerHeight, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtSlope, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTotalCover, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtTreelandLayerHeight, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .add(txtShrublandLayerHeight, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(lbHerbLayerCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(lbPlotArea, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(lbOrientation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(lbTreelandLayerCover, 0, 0, Short.MAX_VALUE)
                                    .add(lbShrublandLayerACover, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txtOrientation, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txtPlotArea, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txtShrublandLayerCover, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                                    .add(txtTreelandLayerCover, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txtHerbLayerCover, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(txtCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lbSubstrate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtSubstrate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 63, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtComunity, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, cmdGps, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(lbLocation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(lbPosition, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(12, 12, 12)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, txtLocation, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, txtPosition, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(lbObservations, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(txtObservations, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Forces all left-column labels to the same width, the widest among them, so that every
        // left-hand field starts at the same x position whatever each translated label's length.
        layout.linkSize(new java.awt.Component[] {lbCode, lbComunity, lbHerbLayerHeight, lbLocation, lbObservations, lbPosition, lbShrublandLayerAHeight, lbSlope, lbTotalCover, lbTreelandLayerHeight}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Does the same for the second label column, so the right-hand fields line up with one
        // another regardless of label text.
        layout.linkSize(new java.awt.Component[] {lbHerbLayerCover, lbOrientation, lbPlotArea, lbShrublandLayerACover, lbTreelandLayerCover}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // Vertically the rows run top to bottom: buttons, code and substrate, community, tree
        // layer, shrub layer, herb layer, total cover with orientation, slope with plot area,
        // location, position, GPS button, observations. Each row uses preferred heights. The final
        // container gap can stretch to Short.MAX_VALUE, so extra panel height collects below the
        // last row instead of spreading the fields apart.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(cmdAccept, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lbCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSubstrate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbSubstrate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(lbComunity, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtComunity, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbTreelandLayerHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtTreelandLayerHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtTreelandLayerCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbTreelandLayerCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbShrublandLayerAHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtShrublandLayerHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtShrublandLayerCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbShrublandLayerACover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtHerbLayerCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbHerbLayerHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtHerbLayerHeight, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbHerbLayerCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbTotalCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtTotalCover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbOrientation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtOrientation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbSlope, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSlope, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lbPlotArea, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtPlotArea, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbLocation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtLocation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbPosition, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtPosition, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdGps, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbObservations, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtObservations, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        
    }

    /**
     * Target of the Enter-key listener on the code field; its body is empty, so the event has no
     * effect.
     */
    private void txtCodeActionPerformed (ActionEvent evt) {
    }

    /**
     * Target of the Enter-key listener on the community field; its body is empty, so the event has
     * no effect.
     */
    private void txtComunityActionPerformed (ActionEvent evt) {
    }

    /**
     * Target of the Enter-key listener on the plot area field; its body is empty, so the event has
     * no effect.
     */
    private void txtPlotAreaActionPerformed (ActionEvent evt) {
    }

    /**
     * Target of the Enter-key listener on the herb layer height field; its body is empty, so the
     * event has no effect.
     */
    private void txtHerbLayerHeightActionPerformed (ActionEvent evt) {
    }
    
}
