/*
 * Controls an AWT form for entering a Location. It builds a subclass of the form whose buttons
 * call back into this controller, loads the starting Location on start, and returns the edited
 * locality or, when cancelled, the original value. initToolkit must run before start or getValue,
 * because both use the form it creates. The GPS button copies the last known position from the
 * shared GPS service. The thesaurus button opens a lazily built thesaurus controller whose finish
 * writes the chosen Location back into the form.
 */
package edu.ub.bio.vegmobile.ctrl.location;

import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.framework.ui.ComponentTools;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;
import edu.ub.bio.vegmobile.ctrl.main.CtrlMainInput;
import edu.ub.bio.vegmobile.ctrl.thesaurus.CtrlThesaInput;
import edu.ub.bio.vegmobile.ctrl.thesaurus.CtrlThesaInputImplAWT;
import edu.ub.bio.vegmobile.gps.GPSService;
import edu.ub.bio.vegmobile.model.Location;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controlador de {@link UILocationInputAWT}
 */
public class CtrlLocationInputImplAWT extends CtrlLocationInput {
    private static final Log log = LogFactory.getLog(CtrlLocationInputImplAWT.class);

    private UILocationInputAWT uiLocationInputAWT;
    private CtrlThesaInput ctrlThesaLocation;

    public void initToolkit() {
        uiLocationInputAWT = new BoundUILocationInputAWT();

        // The toolkit wraps the same form instance that start and getValue use.
        super.setToolkit(new ToolkitAWT(uiLocationInputAWT));
    }

    public Object getValue() {
        // A cancelled dialog discards edits and hands back exactly what start received.
        if (isCancelled())
            return getOriginalValue();
        else {
            return uiLocationInputAWT.getLocality();
        }
    }

    public void start(Object parent, Object originalValue) {
        // The form is filled before control passes to super.start; originalValue must be a
        // Location or null, or the cast throws ClassCastException.
        uiLocationInputAWT.setLocality((Location) originalValue);

        super.start(parent, originalValue);
    }

    class BoundUILocationInputAWT extends UILocationInputAWT {

        protected void postInitComponents() {
            super.postInitComponents();

            /* Action Listeners */
            class AcceptActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    try {
                        // Validation runs first; if it throws, onAcceptClick is skipped and only a
                        // debug line is printed, so the form stays open for correction.
                        BoundUILocationInputAWT.this.checkForm();
                        CtrlLocationInputImplAWT.this.onAcceptClick();
                    } catch (ValidationException ex) {
                        System.out.println("[DEBUG] " + ex.getMessage());
                    }
                }
            }
            cmdAccept.addActionListener(new AcceptActionListener());

            class CancelActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    CtrlLocationInputImplAWT.this.onCancelClick();
                }
            }
            cmdCancel.addActionListener(new CancelActionListener());

            class GpsActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    CtrlLocationInputImplAWT.this.onGpsRequest();
                }
            }
            cmdGPS.addActionListener(new GpsActionListener());

            class LocActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    CtrlLocationInputImplAWT.this.onLocThesaurusRequest();
                }
            }
            cmdThesa.addActionListener(new LocActionListener());
        }
    }

    /**
     * Consulta la posició GPS.
     * <p/>
     * Es fa servir el servei que hi ha al {@link CtrlMainInput}.
     */
    protected void onGpsRequest() {
        GPSService gps = CtrlMainInput.getGeneralConfiguration().getGpsService();
        // With no GPS service configured, the click changes nothing.
        if (gps != null) {
            uiLocationInputAWT.setPosition(gps.getLastKnownPosition());
        }
    }

    /**
     * Mostra el thesauri de Location.
     */
    protected void onLocThesaurusRequest() {
        // The thesaurus controller is built once and reused. Its DAO comes from getLocationDAO
        // only at creation, so a later setLocationDAO does not reach it.
        if (ctrlThesaLocation == null) {
            // Debem escoltar l'acabament del thesauri per posar el resultat
            // al camp adequat
            class MyCtrlThesaInput extends CtrlThesaInputImplAWT {
                public void finish() {
                    // A cancelled or null selection leaves the locality field untouched, while
                    // super.finish runs in every case.
                    if (!isCancelled()) {
                        Location loc = (Location) super.getValue();
                        if (loc != null) {
                            CtrlLocationInputImplAWT.this.uiLocationInputAWT.setLocality(loc);
                        }
                    }
                    super.finish();
                }
            }

            ctrlThesaLocation = new MyCtrlThesaInput();
            ctrlThesaLocation.setDao(getLocationDAO());
        }

        // Valor inicial per al camp
        String initialValue = uiLocationInputAWT.txtLocality.getText();
        // The thesaurus opens over the form's top-level window, seeded with the text currently in
        // the locality field.
        ctrlThesaLocation.start(ComponentTools.findTopLevelAncestor(uiLocationInputAWT), initialValue);
    }
}
