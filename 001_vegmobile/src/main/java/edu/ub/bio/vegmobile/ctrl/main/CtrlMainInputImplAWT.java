/*
 * Drives the AWT main menu: it builds the menu panel, ties each button to a handler, and from
 * those handlers starts sub-controllers for locations, observations, releves, cover editing and
 * configuration. The handlers share the current active location and releve kept by CtrlMainInput.
 * They read them to prefill new objects and replace them with what a sub-controller returns.
 * Before an observation editor opens, addObservationImpl may warn about the locality, depending on
 * whether one is set and how long ago the last observation was entered. initToolkit must run
 * before the menu is used, and start hands over to the base controller only once the configuration
 * reports ready.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.framework.ui.ComponentTools;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;
import edu.ub.bio.vegmobile.ctrl.location.CtrlLocationInputImplAWT;
import edu.ub.bio.vegmobile.gps.GPSService;
import edu.ub.bio.vegmobile.model.Location;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Main application controller.
 *
 */
public class CtrlMainInputImplAWT extends CtrlMainInput {
    
    /**
     * Shared by all instances; every warning text in this class is looked up here by key, and
     * getString throws MissingResourceException for an absent key.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/main/Bundle");

    private static final Log log = LogFactory.getLog(CtrlMainInputImplAWT.class);

    /**
     * Created in initToolkit; package-visible because the list controllers in this package use it
     * to find the parent window for the editors they open.
     */
    UIMainInputAWT uiMainInputAWT;
    
    /**
     * time in ms of the last time an observation was introduced.
     */
    private long lastIntroducedObservationTime = 0;

    /**
     * 
     * how much a big interval is assumed. If more that this interval is
     * ellapsed and the same locality is used as before, a warning message
     * is shown asking to change locality before adding new observation.
     */
    private long OBS_ELLAPSED_TIME = 60000;


    
    
    /**
     * UIMainInputAWT's constructor calls postInitComponents after creating the buttons, so every
     * cmd field is non-null here; as an inner class, each listener below reaches the enclosing
     * controller's handlers.
     */
    class BoundUIMainInputAWT extends UIMainInputAWT {

        @Override
        protected void postInitComponents() {
            super.postInitComponents(); 

            // Each local listener forwards a click to exactly one on... handler of the controller;
            // the same pattern repeats for every button below.
            class FinishActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onFinish();
                }
            }
            cmdFinish.addActionListener(new FinishActionListener());

            class SetLocationActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onSetLocation();
                }
            }
            cmdSetLocality.addActionListener(new SetLocationActionListener());

            class AddObservationActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onAddObservation();
                }
            }
            cmdNewObservation.addActionListener(new AddObservationActionListener());
            
            class ListObservationsActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onListObservations();
                }
            }
            cmdListObservations.addActionListener(new ListObservationsActionListener());
            
            class AddReleveActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onAddReleve();
                }
            }
            cmdNewReleve.addActionListener(new AddReleveActionListener());

            class ListReleveActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onListReleves();
                }
            }
            cmdListReleve.addActionListener(new ListReleveActionListener());

            class AddReleveEntryActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onAddReleveEntry();
                }
            }
            cmdAddReleveEntry.addActionListener(new AddReleveEntryActionListener());

            class EditReleveCoverActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onEditReleveCovers();
                }
            }
            cmdEditCovers.addActionListener(new EditReleveCoverActionListener());

            class ConfigActionListener extends edu.ub.bio.framework.ui.ActionAdapter {
                public void actionPerformedImpl(ActionEvent arg0) {
                    onChangeConfig();
                }
            }
            cmdConfig.addActionListener(new ConfigActionListener());
            
        }

    }
    
    /**
     * Constructing the panel runs the hook that attaches all listeners, so the panel is fully
     * wired before ToolkitAWT and the base controller receive it.
     */
    @Override
    public void initToolkit() {
        uiMainInputAWT = new BoundUIMainInputAWT();
        super.setToolkit(new ToolkitAWT(uiMainInputAWT));
    }
    /**
     * The readiness check is repeated after the configuration controller runs, so super.start is
     * reached only if that run left the configuration ready; otherwise this method returns without
     * it.
     */
    public void start(Object parent, Object originalValue) {
        if (!ctrlConfig.isConfigurationReady())
            ctrlConfig.start(parent, originalValue);
        if (ctrlConfig.isConfigurationReady())
            super.start(parent, originalValue);
    }

    /**
     * Sets the current location where the samples are supposed to be taken from.
     */
    protected void onSetLocation() {
        log.debug("Creating loc controller.");
        // The location controller is built once and reused on later clicks; its DAO is set only at
        // creation.
        if (ctrlLocation == null) {
            // finish is overridden so a confirmed location becomes the current active location,
            // while a cancelled dialog leaves the current one unchanged.
            class MyCtrlLocationInput extends CtrlLocationInputImplAWT {
                public void finish() {
                    super.finish();
                    if (!isCancelled())
                        CtrlMainInputImplAWT.this.setCurrentActiveLocation((Location) getValue());
                }
            }
            ctrlLocation = new MyCtrlLocationInput();
            ctrlLocation.setLocationDAO(getLocationThesaurusDAO());
        }
        // With no active location the dialog opens on a new empty Location, otherwise on the
        // active one.
        Location loc = getCurrentActiveLocation() == null ? new Location() : getCurrentActiveLocation();
        ctrlLocation.start(ComponentTools.findTopLevelAncestor(
                uiMainInputAWT), loc);
    }

    
    /**
     * Starts a new observation
     */
    protected void onAddObservation() {
        Observation obs = new Observation();
        
        // The current active location, possibly null, is attached before addObservationImpl
        // decides which locality warning to show.
        obs.setLocation(getCurrentActiveLocation());
        addObservationImpl(obs);
    }

    /**
     * Adds an observation to the releve list.
     */
    protected void onAddReleveEntry() {
        
        // Without a current releve only a warning appears and no editor opens.
        if (getCurrentActiveReleve() == null) {
            String msg = bundle.getString("CtrlMainInputImplAWT.warningNoCurrentReleve");
            ctrlWarningScreen.setMessageType(10);
            ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), msg);
        } else {
            Observation obs = new Observation();
            obs.setLocation(getCurrentActiveLocation());
            if (getCurrentActiveReleve() != null) {
                // Entry and observation are linked in both directions and the entry points at the
                // current releve, so the editor gets an observation already bound to it.
                ReleveEntry entry = new ReleveEntry();
                entry.setObservation(obs);
                entry.setReleve(getCurrentActiveReleve());
                obs.setReleveEntry(entry);
            }
            addObservationImpl(obs);
        }
    }

    /**
     * Common code for adding plain observations and releve entries.
     * Warns about the locality before the observation editor is started.
     * @param obs the observation to edit
     */
    private void addObservationImpl(Observation obs) {
        // A visible empty Frame is held open while the warning and the observation editor run, and
        // it is disposed of at the end.
        final Frame blankFrame = new Frame();
        blankFrame.setVisible(true);
        
        ctrlWarningScreen.setMessageType(30);
        // Resetting first ties the isCancelled check below to a warning shown in this call, if
        // any.
        ctrlWarningScreen.resetCancelled();
        // True on the first call (time still 0) or when more than 60000 ms have passed: last entry
        // at 100000 and now 170000 gives 70000, so true; now 150000 gives 50000, so false.
        boolean tooMuchTimeEllapsed = (lastIntroducedObservationTime == 0
                || (System.currentTimeMillis() - lastIntroducedObservationTime)
                > OBS_ELLAPSED_TIME);
        // A missing location warns on every call regardless of time; the time-based warning naming
        // the location applies only when one is set.
        if (getCurrentActiveLocation() == null)  {
            String msg = bundle.getString("CtrlMainInputImplAWT.warningEllapsedWithoutLocality");
            ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), msg);
        } else if (tooMuchTimeEllapsed) {
            String msg = bundle.getString("CtrlMainInputImplAWT.warningEllapsedWithLocality");
            // The placeholder is replaced literally with the location name, not through
            // MessageFormat.
            msg = msg.replace("{0}", getCurrentActiveLocation().getName());
            ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), msg);
        }
        // The editor opens unless a warning shown in this call was cancelled.
        if (!ctrlWarningScreen.isCancelled())
            ctrlObservation.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), obs);
        // The time updates even after a cancelled warning, so a retry within 60000 ms shows no
        // time warning.
        lastIntroducedObservationTime = System.currentTimeMillis();
        blankFrame.dispose();
    }
    
    

    /**
     * Edits the cover values of the entries in the current releve.
     */
    protected void onEditReleveCovers() {
        // Three cases: no current releve, a releve with zero entries (both only warn), or the
        // cover editor opened on the current releve.
        if (getCurrentActiveReleve() == null) {
            String msg = bundle.getString("CtrlMainInputImplAWT.warningNoCurrentReleve");
            ctrlWarningScreen.setMessageType(10);
            ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), msg);
        } else
        if (getCurrentActiveReleve().getEntries().getSize() == 0) {
            String msg = bundle.getString("CtrlMainInputImplAWT.warningNoEntrisInReleve");
            ctrlWarningScreen.setMessageType(10);
            ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), msg);
        } else {
            ctrlReleveCover.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), getCurrentActiveReleve());
            // Only a confirmed edit replaces the current releve with the editor's value.
            if (!ctrlReleveCover.isCancelled()) {
                setCurrentActiveReleve((Releve) ctrlReleveCover.getValue());
            }
        }
    }

    /**
     * Shows the list of observations.
     */
    protected void onListObservations() {
        log.debug("Creating observations list controller.");
        // Built once and reused; it starts with a null value, and what happens on accept is
        // defined in MyCtrlObservationListInput.
        if (ctrlObservationList == null) {
            ctrlObservationList = new MyCtrlObservationListInput(this);
            ctrlObservationList.setDAO(getObservationsDAO());
        }

        ctrlObservationList.start(ComponentTools.findTopLevelAncestor(
                uiMainInputAWT), null);
    }

    protected void onAddReleve() {
        Releve releve = new Releve();
        releve.setLocation(getCurrentActiveLocation());
        // HH is the 24-hour clock, so 09:30 and 21:30 give different codes. On a 21:30 start the
        // result is, for example, "user-2020.05.01.21.30".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm");
        // The format stops at minutes, so two releves started by the same user in the same minute
        // get the same code.
        String code = ctrlConfig.getParameter("user.username") + "-" + sdf.format(new Date());
        releve.setCode(code);

        // try to set current position if gps is available
        GPSService gpsService = CtrlMainInput.getGeneralConfiguration().getGpsService();
        // Both a service and a known position are required; otherwise no position is set here.
        if (gpsService != null && gpsService.getLastKnownPosition() != null)
            releve.setPosition(gpsService.getLastKnownPosition());
        
        ctrlReleveData.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), releve);
        if (!ctrlReleveData.isCancelled()) {
            super.setCurrentActiveReleve((Releve)ctrlReleveData.getValue());
        }
    }

    /**
     * Shows the list of releves and makes the selected one the current releve.
     */
    protected void onListReleves() {
        log.debug("Creating releve list controller.");
        if (ctrlReleveList == null) {
            ctrlReleveList = new MyCtrlReleveListInput(this);
            ctrlReleveList.setDAO(getReleveDAO());
        }

        ctrlReleveList.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), null);

        // The selection is read after start returns; a null value keeps the current releve.
        Releve selectedReleve = (Releve) ctrlReleveList.getValue();
        if (selectedReleve != null)
            setCurrentActiveReleve(selectedReleve);
    }

    protected void onChangeConfig() {
        ctrlConfig.start(ComponentTools.findTopLevelAncestor(uiMainInputAWT), null);
    }

    protected void onFinish() {
        // Ends the JVM with status 0 directly from the click handler.
        System.exit(0);
    }

    public Object getValue() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
