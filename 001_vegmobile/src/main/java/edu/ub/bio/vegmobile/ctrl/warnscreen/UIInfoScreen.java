/*
 * AWT panel that shows a message over up to three large-font labels below Accept and Cancel
 * buttons. The constructor creates the label array, builds the widgets, then calls
 * postInitComponents, which puts the three message labels into that array. Subclasses that
 * override the hook must call super, or setMessage will meet null entries. setMessage clears every
 * label and then word-wraps the text across them, and two methods toggle whether the Cancel button
 * is visible.
 */
package edu.ub.bio.vegmobile.ctrl.warnscreen;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.ResourceBundle;

/**
 * Default UI screen to draw some information to the user in a simple way.
 * 
 */
public class UIInfoScreen extends Panel {

    /**
     * Wrap threshold in characters: a line breaks only at the first space after it holds more than
     * this many, so lines can run past 16 and a word is never split.
     */
    private static final int MAX_LINE_LENGTH = 16;
    private Label[] labels;
    protected Button cmdAccept;
    protected Button cmdCancel;
    private Label lbMessage0;
    private Label lbMessage1;
    private Label lbMessage2;

    public UIInfoScreen() {
        // The array must exist before postInitComponents runs, because that hook stores the labels
        // into it.
        this.labels = new Label[3];
        initComponents();
        postInitComponents();
    }

    /**
     * Fixes the order top to bottom, so setMessage fills lbMessage0 first.
     */
    protected void postInitComponents() {
        labels[0] = lbMessage0;
        labels[1] = lbMessage1;
        labels[2] = lbMessage2;
    }

    /**
     * message must not be null; all three labels are blanked first, so text from a previous,
     * longer message does not remain.
     */
    public void setMessage(String message) {
        StringBuffer sb = new StringBuffer();
        for (int idx = 0; idx < labels.length; idx++) {
            labels[idx].setText("");
        }
        // wrap the message at spaces once a line exceeds the maximum length
        int labelIndex = 0;
        for (int idx = 0; idx < message.length(); idx++) {
            char c = message.charAt(idx);
            // The space that causes a break is dropped. Example: "the quick brown fox jumps over"
            // reaches 19 characters at the space after "fox", so label 0 gets "the quick brown
            // fox" and label 1 gets "jumps over". Once the last label is reached, the rest of the
            // text goes into it, spaces included.
            if (c == ' ' && sb.length() > MAX_LINE_LENGTH && labels.length - 1 > labelIndex) {
                labels[labelIndex].setText(sb.toString());
                sb.setLength(0);
                labelIndex++;
            } else {
                sb.append(c);
            }
        }
        // Flushes the text left after the last break; an empty message leaves all three labels
        // blank.
        if (sb.length() > 0) {
            labels[labelIndex].setText(sb.toString());
        }
    }

    public void hideCancelButton() {
        cmdCancel.setVisible(false);
    }

    /**
     * Package-private, so only classes in this package, such as the warning screen controller, can
     * show the button again.
     */
    void showCancelButton() {
        cmdCancel.setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        cmdAccept = new Button();
        cmdCancel = new Button();
        lbMessage0 = new Label();
        lbMessage1 = new Label();
        lbMessage2 = new Label();

        // Caps the panel at 640 by 480 pixels for layouts that respect maximum size.
        setMaximumSize(new Dimension(640, 480));

        ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/warning/Bundle");
        cmdAccept.setLabel(bundle.getString("UIInfoScreen.cmdAccept.label"));
        cmdCancel.setLabel(bundle.getString("UIInfoScreen.cmdCancel.label"));

        lbMessage0.setFont(new Font("Dialog", Font.PLAIN, 18));
        lbMessage0.setText(bundle.getString("UIInfoScreen.lbMessage0.text"));

        lbMessage1.setFont(new Font("Dialog", Font.PLAIN, 18));
        lbMessage1.setText(bundle.getString("UIInfoScreen.lbMessage0.text"));

        lbMessage2.setFont(new Font("Dialog", Font.PLAIN, 18));
        lbMessage2.setText(bundle.getString("UIInfoScreen.lbMessage0.text"));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lbMessage0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .add(lbMessage1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, lbMessage2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(cmdCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdAccept, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the buttons sit at the top, then a fixed 31-pixel gap, then the three labels
        // at a preferred height of 52 each, with the spare space left at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(cmdAccept, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdCancel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(31, 31, 31)
                .add(lbMessage0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbMessage1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbMessage2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
