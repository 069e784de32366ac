/*
 * Builds the main menu as one AWT panel: a title, section labels and nine buttons, their texts
 * read from the Bundle resource and stacked in a single column by a GroupLayout. The constructor
 * creates and lays out every component, then calls postInitComponents, an empty hook that
 * subclasses override to attach listeners to the protected buttons. The labels stay private
 * because they only show text.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import java.awt.Button;
import java.awt.Label;

/**
 * Main menu of the VegMobile application.
 *
 */
public class UIMainInputAWT extends java.awt.Panel {

    /** Creates new form UIMainInput */
    public UIMainInputAWT() {
        // Order matters: the hook runs after initComponents, so overrides find every button
        // created; swapped, listeners would be added to null fields.
        initComponents();
        // Because it is called from the constructor, an override runs before the subclass's own
        // field initializers and constructor body, so it must not rely on subclass fields being
        // set.
        postInitComponents();
    }

    /**
     * Hook for subclasses, called once the components have been created.
     */
    protected void postInitComponents() {
    }
    /**
     * Buttons are protected so a subclass can add listeners in postInitComponents; each takes its
     * label from the bundle key UIMainInputAWT.<field name>.label.
     */
    protected Button cmdAddReleveEntry;
    protected Button cmdConfig;
    protected Button cmdEditCovers;
    protected Button cmdFinish;
    protected Button cmdListObservations;
    protected Button cmdListReleve;
    protected Button cmdNewObservation;
    protected Button cmdNewReleve;
    protected Button cmdSetLocality;
    /**
     * Labels only display bundle texts and are not reachable from subclasses.
     */
    private Label lbAbout;
    private Label lbObservations;
    private Label lbReleve;
    private Label lbTitle;


    /**
     * Creates all thirteen components, sets fonts, alignment and texts, then installs the layout;
     * a key missing from the bundle makes getString throw MissingResourceException and the panel
     * is not built.
     */
    private void initComponents() {
        lbTitle = new Label();
        cmdSetLocality = new Button();
        cmdNewObservation = new Button();
        cmdListObservations = new Button();
        cmdFinish = new Button();
        lbAbout = new Label();
        cmdNewReleve = new Button();
        lbObservations = new Label();
        lbReleve = new Label();
        cmdListReleve = new Button();
        cmdAddReleveEntry = new Button();
        cmdConfig = new Button();
        cmdEditCovers = new Button();

        // The title is the largest text, bold 18-point Dialog, centered within its stretched
        // width.
        lbTitle.setAlignment(java.awt.Label.CENTER);
        lbTitle.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
        // Loaded with the same base name the controller uses, so both read one resource family for
        // the default locale.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/main/Bundle"); // NOI18N
        lbTitle.setText(bundle.getString("UIMainInputAWT.lbTitle.text")); // NOI18N

        cmdSetLocality.setLabel(bundle.getString("UIMainInputAWT.cmdSetLocality.label")); // NOI18N

        cmdNewObservation.setLabel(bundle.getString("UIMainInputAWT.cmdNewObservation.label")); // NOI18N

        cmdListObservations.setLabel(bundle.getString("UIMainInputAWT.cmdListObservations.label")); // NOI18N

        cmdFinish.setLabel(bundle.getString("UIMainInputAWT.cmdFinish.label")); // NOI18N

        // lbAbout ends up last in the vertical layout, at the bottom of the panel.
        lbAbout.setAlignment(java.awt.Label.CENTER);
        lbAbout.setText(bundle.getString("UIMainInputAWT.lbAbout.text")); // NOI18N

        cmdNewReleve.setLabel(bundle.getString("UIMainInputAWT.cmdNewReleve.label")); // NOI18N

        // Section headers use bold 14-point, one step below the title; lbObservations sits above
        // the observation buttons and lbReleve above the releve buttons.
        lbObservations.setAlignment(java.awt.Label.CENTER);
        lbObservations.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        lbObservations.setText(bundle.getString("UIMainInputAWT.lbObservations.text")); // NOI18N

        lbReleve.setAlignment(java.awt.Label.CENTER);
        lbReleve.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        lbReleve.setText(bundle.getString("UIMainInputAWT.lbReleve.text")); // NOI18N

        cmdListReleve.setLabel(bundle.getString("UIMainInputAWT.cmdListReleve.label")); // NOI18N

        cmdAddReleveEntry.setLabel(bundle.getString("UIMainInputAWT.cmdAddReleveEntry.label")); // NOI18N

        cmdConfig.setLabel(bundle.getString("UIMainInputAWT.cmdConfig.label")); // NOI18N

        cmdEditCovers.setLabel(bundle.getString("UIMainInputAWT.cmdEditCovers.label")); // NOI18N

        // GroupLayout here comes from the org.jdesktop.layout package and is set on this AWT
        // Panel; in it every component has to be placed in both the horizontal and the vertical
        // group.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // All thirteen components share one leading-aligned column between container gaps, each
        // with default minimum, preferred width 219 and maximum Short.MAX_VALUE, so they widen
        // together: in a panel wider than 219 plus the gaps, every button and label takes the same
        // full width. Order in this group does not decide screen order.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(cmdSetLocality, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(lbTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(lbAbout, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdFinish, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(lbObservations, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdNewObservation, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, cmdListObservations, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, lbReleve, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdNewReleve, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdListReleve, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdAddReleveEntry, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdConfig, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                    .add(cmdEditCovers, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: title, fixed 44 gap, locality, observation header and buttons, releve
        // header and buttons, edit covers, a gap of preferred 59 that may grow to Short.MAX_VALUE,
        // config, finish, fixed 36 gap, about. Components are held at preferred height, so in a
        // taller panel the extra room can go to that growing gap, keeping config, finish and about
        // toward the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lbTitle, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(44, 44, 44)
                .add(cmdSetLocality, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbObservations, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdNewObservation, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdListObservations, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbReleve, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdNewReleve, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdListReleve, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdAddReleveEntry, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdEditCovers, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 59, Short.MAX_VALUE)
                .add(cmdConfig, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cmdFinish, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(36, 36, 36)
                .add(lbAbout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }


}
