/*
 * Builds an AWT settings form for username, cover system, language and GPS mode, and converts it
 * to and from a Properties object. The constructor lays out the widgets with localized labels,
 * then fills the three Choice lists from comma-separated bundle entries. Subclasses hook in
 * actions by overriding postInitComponents and calling super. Choices are stored as their selected
 * index, so setConfiguration and getConfiguration round-trip only while the bundle lists keep the
 * same order. setGPSStatus updates the GPS status line and, through setGpsSwitchState, the GPS
 * button label.
 */
package edu.ub.bio.vegmobile.ctrl.conf;

import edu.ub.bio.framework.ui.UIEffects;
import edu.ub.bio.framework.ui.ValidationException;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class UIConfigInputAWT extends Panel {
    /**
     * Used only to log the raw status key in setGPSStatus.
     */
    private static final Log log = LogFactory.getLog(UIConfigInputAWT.class);
    /** Bundle de internacionalització */
    public static final ResourceBundle bundle =
        ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/conf/Bundle");

	/**
	 * The buttons and the GPS choice are protected so a subclass can attach listeners or read the
	 * GPS mode; the other widgets are reached only through this class's methods.
	 */
	protected Button cmdAccept;
    protected Button cmdCancel;
    protected Button cmdGPSSwitch;
    private Label lbCoverSystem;
    private Label lbGPS;
    private Label lbGpsMessage;
    private Label lbLanguage;
    private Label lbUsername;
    private Choice lstCoverSystem;
    protected Choice lstGPS;
    private Choice lstLanguage;
    private TextField txtUsername;

    public UIConfigInputAWT() {
        initComponents();
        // Must follow initComponents, because it fills Choices created there. Since it is called
        // from the constructor, an override runs before the subclass's own field initializers.
        postInitComponents();
    }

    /**
     * To be overriden. Actions for components need a binding.
     */
    protected void postInitComponents() {
        // Adapta els continguts dels choices a l'idioma
        String[] languages = bundle.getString("UIConfigInputAWT.languages").split(",");
        // Each comma-separated entry becomes one item, in bundle order; for example "A, B" adds
        // "A" and "B", and that order fixes which index getConfiguration stores.
        for (int i=0; i<languages.length; i++)
            lstLanguage.add(languages[i].trim());

        // An empty entry between two commas still adds an empty item, which shifts every later
        // index by one.
        String[] coverSystems = bundle.getString("UIConfigInputAWT.coverSystems").split(",");
        for (int i=0; i<coverSystems.length; i++)
            lstCoverSystem.add(coverSystems[i].trim()); // .trim() per qualsevol accident

        // The GPS list follows the same rule; its index is what setConfiguration later reads back
        // from the system.gps key.
        String[] gpsModes = bundle.getString("UIConfigInputAWT.gpsModes").split(",");
        for (int i=0; i<gpsModes.length; i++)
            lstGPS.add(gpsModes[i].trim());
    }

    /**
     * Omple el formulari amb els valors passats.
     * @param conf Les configuracions de l'usuari
     * @see #getConfiguration
     */
    public void setConfiguration(Properties conf) {
        txtUsername.setText(conf.getProperty("user.username"));

        int sel;
        // Each selection is applied only when its key exists, so a missing key leaves that Choice
        // as it was. The value must be a decimal index: Integer.parseInt throws
        // NumberFormatException otherwise, and Choice.select throws IllegalArgumentException for
        // an index outside the list, e.g. "3" when only three items exist.
        if (conf.containsKey("user.language")) {
            sel = Integer.parseInt(conf.getProperty("user.language"));
            lstLanguage.select(sel);
        }

        if (conf.containsKey("user.coverSystem")) {
            sel = Integer.parseInt(conf.getProperty("user.coverSystem"));
            lstCoverSystem.select(sel);
        }

        if (conf.containsKey("system.gps")) {
            sel = Integer.parseInt(conf.getProperty("system.gps"));
            lstGPS.select(sel);
        }
    }

    /**
     * Retorna les configuracions de l'usuari d'aquest formulari.
     * @return Les configuracions de l'usuari.
     * @see #setConfiguration
     */
    public Properties getConfiguration() {
        // A fresh Properties is built on each call, so changing the returned object does not
        // change the form.
        Properties conf = new Properties();
        conf.setProperty("user.username", txtUsername.getText());

        // Indices rather than visible text are saved, so the stored value does not depend on the
        // bundle's language; with the second item selected this writes "1", and getSelectedIndex
        // gives -1 when nothing is selected.
        conf.setProperty("user.language", String.valueOf(lstLanguage.getSelectedIndex()));

        conf.setProperty("user.coverSystem", String.valueOf(lstCoverSystem.getSelectedIndex()));

        conf.setProperty("system.gps", String.valueOf(lstGPS.getSelectedIndex()));
        return conf;
    }

    /**
     * Fixa l'estat del botó de GPS.
     */
    public void setGpsSwitchState(boolean connected) {
        // The label names the action the button offers: disconnect while connected, connect
        // otherwise.
        if (connected)
            cmdGPSSwitch.setLabel(bundle.getString("UIConfigInputAWT.cmdGPSSwitch.label.disconnect"));
        else
            cmdGPSSwitch.setLabel(bundle.getString("UIConfigInputAWT.cmdGPSSwitch.label.connect"));
    }

    /**
     * Indica l'estat de la connexió del GPS. Canvia el text del botó.
     */
    public void setGPSStatus(boolean connected, String message) {
        log.debug("GPS status: " + message);
        // message is a bundle key, not display text: the raw key is logged and its translation
        // shown. An unknown key makes getString throw MissingResourceException before the label or
        // button changes.
        String text = bundle.getString(message);
        lbGpsMessage.setText(text);

        setGpsSwitchState(connected);
    }

    /**
     * Valida el formulari abans de tancar la finestra (que es guardi).
     * @throws edu.ub.bio.framework.ui.ValidationException Si hi ha algun problema
     */
    protected void checkForm() {
        // Only an empty string fails, so a username of spaces passes. The field is flashed before
        // the throw so the user sees which input is wrong, and the exception stops whatever step
        // called checkForm.
        if (txtUsername.getText().length() == 0) {
            UIEffects.flashComponent(txtUsername);
            throw new ValidationException("Username is mandatory.");
        }
    }

    private void initComponents() {
        GroupLayout layout;

        lbLanguage = new Label();
        lstLanguage = new Choice();
        cmdCancel = new Button();
        cmdAccept = new Button();
        lbUsername = new Label();
        txtUsername = new TextField();
        lbCoverSystem = new Label();
        lstCoverSystem = new Choice();
        lbGPS = new Label();
        lstGPS = new Choice();
        cmdGPSSwitch = new Button();
        lbGpsMessage = new Label();

        // Internacionalització
        ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/conf/Bundle");
        // The local bundle loads the same base name as the static field it shadows.
        lbLanguage.setText(bundle.getString("UIConfigInputAWT.lbLanguage.text"));
        cmdCancel.setLabel(bundle.getString("UIConfigInputAWT.cmdCancel.label"));
        cmdAccept.setLabel(bundle.getString("UIConfigInputAWT.cmdAccept.label"));
        lbUsername.setText(bundle.getString("UIConfigInputAWT.lbUsername.text"));
        lbCoverSystem.setText(bundle.getString("UIConfigInputAWT.lbCoverSystem.text"));
        lbGPS.setText(bundle.getString("UIConfigInputAWT.lbGPS.text"));
        // Initial label only; setGpsSwitchState replaces it with the connect or disconnect text
        // when first called.
        cmdGPSSwitch.setLabel(bundle.getString("UIConfigInputAWT.cmdGPSSwitch.label"));
        lbGpsMessage.setAlignment(java.awt.Label.RIGHT);
        lbGpsMessage.setText(bundle.getString("UIConfigInputAWT.lbGpsMessage.text"));

        // layout
        layout = new GroupLayout(this);
        // GroupLayout needs both a horizontal and a vertical group; every widget below appears
        // once in each.
        setLayout(layout);
        // Horizontally, labels form a left column and their inputs a right column with a preferred
        // width of 160 that may grow. The Cancel/Accept pair and the GPS switch, fixed at 120,
        // align to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, lbUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(lbCoverSystem, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(lstCoverSystem, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                .add(txtUsername, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(cmdAccept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.TRAILING, cmdGPSSwitch, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(lbLanguage, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.RELATED))
                                .add(layout.createSequentialGroup()
                                    .add(lbGPS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(22, 22, 22)))
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, lbGpsMessage, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                .add(lstLanguage, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                .add(lstGPS, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)))
                    )
                    .addContainerGap())
            );
        // Gives the three labels one width so their inputs start on the same vertical line; lbGPS
        // is left out and followed by a fixed 22-pixel gap instead.
        layout.linkSize(new Component[] {lbCoverSystem, lbLanguage, lbUsername}, GroupLayout.HORIZONTAL);
        // Vertical order is button row, username, cover system, language, GPS mode, GPS switch,
        // status message. The last gap may grow to Short.MAX_VALUE, so extra height collects at
        // the bottom instead of stretching widgets.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(cmdAccept, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(cmdCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.CENTER)
                        .add(lbUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.CENTER)
                        .add(lbCoverSystem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lstCoverSystem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.CENTER)
                        .add(lbLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lstLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(lbGPS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lstGPS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cmdGPSSwitch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(lbGpsMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
