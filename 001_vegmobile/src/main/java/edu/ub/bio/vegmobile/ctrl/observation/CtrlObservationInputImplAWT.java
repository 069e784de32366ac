/*
 * Drives an AWT form that creates or edits one Observation and, when the observation has a relevé
 * entry, keeps that relevé in step. initToolkit must run first, because it builds the bound UI
 * that every other method uses. start loads the observation and a position into the form, and
 * postInitComponents wires the accept, cancel, thesaurus and delete buttons to the click handlers.
 * getValue rebuilds an Observation from the form and restores the data the form cannot hold.
 * onAcceptClick and onDeleteObservationClick then persist the observation through the observation
 * DAO and the relevé DAO.
 */
package edu.ub.bio.vegmobile.ctrl.observation;

import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.framework.ui.ActionAdapter;
import edu.ub.bio.framework.ui.ComponentTools;
import edu.ub.bio.framework.ui.ValidationException;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;
import edu.ub.bio.vegmobile.ctrl.main.CtrlMainInput;
import edu.ub.bio.vegmobile.ctrl.thesaurus.CtrlThesaInput;
import edu.ub.bio.vegmobile.ctrl.thesaurus.CtrlThesaInputImplAWT;
import edu.ub.bio.vegmobile.ctrl.warnscreen.CtrlWarningScreenImplAWT;
import edu.ub.bio.vegmobile.gps.GPSService;
import edu.ub.bio.vegmobile.model.Observation;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.ReleveEntry;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;

public class CtrlObservationInputImplAWT extends CtrlObservationInput {

    /**
     * Loaded once for the class and shared by every instance; it supplies the confirmation texts
     * shown before a delete or an unsaved exit.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle("edu/ub/bio/vegmobile/ctrl/observation/Bundle");

    private UIObservationInputAWT uiObservationInputAWT;
    /**
     * Created on the first thesaurus click and reused after that, so its DAO is set only once.
     */
    private CtrlThesaInput ctrlThesaTaxons;

    public void initToolkit() {
        this.uiObservationInputAWT = new BoundUIObservationInputAWT();
        super.setToolkit(new ToolkitAWT(uiObservationInputAWT));
    }

    /**
     * When the input is cancelled, this returns the original value unchanged. Otherwise it builds
     * a fresh Observation from the form fields, then copies the relevé and row number from the
     * original entry. It also takes the GPS fix for a new observation (null id), or the id and
     * position for an existing one.
     */
    public Object getValue() {
        Observation newObservation = null;

        if (!isCancelled()) {
            newObservation = this.uiObservationInputAWT.getObservation();

            Observation originalObservation = (Observation) super.getOriginalValue();
            ReleveEntry newEntry = newObservation.getReleveEntry();

            // Los relevé attributos (entry.releve, entry.rowNumber) no están
            // presentes en el componente de UI (no son editables), y se pierden
            // al converstir de observación→interfaz→observación; hay que recuperarlos del original
            if (newEntry != null) {
                Releve releve = originalObservation.getReleveEntry().getReleve();

                newEntry.setReleve(releve);

                ReleveEntry originalEntry = originalObservation.getReleveEntry();
                if (originalEntry != null) {
                    newEntry.setRowNumber(originalEntry.getRowNumber());
                }
            }

            // Si es una nueva observación se le pone la posición actual del GPS
            if (originalObservation.getId() == null) {
                GPSService gpsService = CtrlMainInput.getGeneralConfiguration().getGpsService();
                if (gpsService != null) {
                    Position lastPosition = gpsService.getLastKnownPosition();
                    // Position.UNKNONW is compared by reference and skipped, so a marker with no
                    // fix never overwrites the position the form produced. The altitude is stored
                    // as text through String.valueOf.
                    if (lastPosition != null && lastPosition != Position.UNKNONW) {
                        newObservation.setPosition(lastPosition);
                        newObservation.setAltitude(String.valueOf(lastPosition.getAltitude()));
                    }
                }
            }
            // Si es una observación ya existente se mantiene su información
            // de localización y su ID
            else {
                newObservation.setId(originalObservation.getId());
                newObservation.setPosition(originalObservation.getPosition());
            }

        }
        // A cancelled input yields the original object rather than null.
        return isCancelled() ? super.getOriginalValue() : newObservation;
    }

    /**
     * The position shown is the observation's own position when it has one. Otherwise it is the
     * GPS last known fix, and with neither the form's position is left untouched. super.start runs
     * only after the form has been filled.
     */
    public void start(Object uiparent, Object value) {

        Observation obs = (Observation) value;
        uiObservationInputAWT.setObservation(obs);

        if (obs.getPosition() != null) {
            uiObservationInputAWT.setCurrentPosition(obs.getPosition());
        }
        else {
            GPSService gpsService = CtrlMainInput.getGeneralConfiguration().getGpsService();
            if (gpsService != null && gpsService.getLastKnownPosition() != null) {
                uiObservationInputAWT.setCurrentPosition(gpsService.getLastKnownPosition());
            }
        }

        super.start(uiparent, value);
    }

    protected void onTaxonThesaurusRequestClick() {

        if (ctrlThesaTaxons == null) {

            // Overrides finish so that a chosen taxon name is written into the form before the
            // dialog's own finish runs. A null name or a cancelled dialog leaves the form
            // unchanged.
            class MyCtrlThesaInput extends CtrlThesaInputImplAWT {
                public void finish() {
                    if (! isCancelled()) {
                        String taxonName = (String) super.getValue();
                        if (taxonName != null) {
                            Observation observation = uiObservationInputAWT.getObservation();
                            observation.setTaxonName(taxonName);

                            // Rellenar los atributos de releve en la entrada
                            ReleveEntry entry = observation.getReleveEntry();

                            if (entry != null) {
                                // The form round trip drops the relevé attributes again, so they
                                // are copied from the controller's current original value.
                                Observation originalObs = (Observation) CtrlObservationInputImplAWT.this.getOriginalValue();
                                entry.setReleve(originalObs.getReleveEntry().getReleve());
                                entry.setRowNumber(originalObs.getReleveEntry().getRowNumber());
                            }

                            uiObservationInputAWT.setObservation(observation);
                        }
                    }
                    super.finish();
                }
            }

            ctrlThesaTaxons = new MyCtrlThesaInput();
            ctrlThesaTaxons.setDao(getThesaurus());
        }

        // Opens over the form's top-level window and uses the text already typed in the taxon
        // field as the starting value.
        ctrlThesaTaxons.start(uiObservationInputAWT.getTopLevelAncestor(), uiObservationInputAWT.txtTaxonName.getText());
    }

    /**
     * Stamps the observation with the original's location and the current time, stores it, and
     * stores its relevé when it has an entry. For a new observation the dialog stays open: if
     * three observations are added in a row, each accept stores one, then leaves a blank form at
     * the same location and beeps. Accepting an edit ends the input.
     */
    protected void onAcceptClick() {
        Observation originalObservation = (Observation) super.getOriginalValue();
        Observation completedObservation = (Observation) getValue();

        completedObservation.setLocation(originalObservation.getLocation());
        completedObservation.setTimeStamp(new Date());

        super.getObservacionesDAO().store(completedObservation);

        if (completedObservation.getReleveEntry() != null) {
            Releve releve = completedObservation.getReleveEntry().getReleve();
            // The entry list is keyed by observation id, so an edit replaces the entry it had.
            releve.getEntries().add(completedObservation.getReleveEntry());
            // The relevé is stored only after the entry has been added, so the saved relevé
            // includes it.
            super.getReleveDAO().store(completedObservation.getReleveEntry().getReleve());
        }

        // Si es un alta
        if (originalObservation.getId() == null)  {

            // Limpía los campos, retiene la localización,
            // y obtiene un nuevo identificador
            Observation newObservation = new Observation();
            newObservation.setLocation(completedObservation.getLocation());
            // The original entry object is carried over, so the next getValue can still recover
            // its relevé and row number.
            newObservation.setReleveEntry(originalObservation.getReleveEntry());

            // Reemplaza la observación actual por la nueva
            super.setOriginalValue(newObservation);
            uiObservationInputAWT.setObservation(newObservation);

            // Actualiza la posición actual si está disponible
            GPSService gpsService = CtrlMainInput.getGeneralConfiguration().getGpsService();
            if (gpsService != null) {
                uiObservationInputAWT.setCurrentPosition(gpsService.getLastKnownPosition());
            }

            Toolkit.getDefaultToolkit().beep();
        }

        // Si es una edición se termina el input
        else {
            super.onAcceptClick();
        }

    }

    /**
     * A new warning screen is built for each delete. Its answer is read right after start returns,
     * so nothing is deleted unless the user confirms.
     */
    protected void onDeleteObservationClick() {

        // Crear mensaje de advertencia
        ctrlWarningScreen = new CtrlWarningScreenImplAWT();
        ctrlWarningScreen.setMessageType(30);
        ctrlWarningScreen.resetCancelled();

        // Mostrar mensaje de advertencia de eliminación
        String msg = bundle.getString("UIObservationInputAWT.confirmRemove");
        ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiObservationInputAWT), msg);

        if (! ctrlWarningScreen.isCancelled()) {
            // Eliminar registro
            Observation observation = (Observation) super.getOriginalValue();
            // The original value is deleted, not the form contents, so unsaved edits do not affect
            // which record is removed.
            getObservacionesDAO().delete(observation);
            // A releve entry leaves its releve too
            if (observation.getReleveEntry() != null) {
                Releve releve = observation.getReleveEntry().getReleve();
                releve.getEntries().remove(observation.getReleveEntry());
                getReleveDAO().store(releve);
            }
            // The flag is set before finish, so whoever observes the end of the input can see that
            // it ended by deletion.
            this.setDeleted(true);

            // Finalizar la ventana
            finish();
        }
    }

    /**
     * Asks for confirmation only when the form holds a non-empty taxon name; with an empty name it
     * cancels at once. The warning screen is created once and reused, and resetCancelled clears
     * the previous answer before each prompt.
     */
    protected void onCancelClick() {

        Observation currentObservation = (Observation) getValue();

        if (currentObservation.getTaxonName().length() > 0) {

            // Crear mensaje de advertencia si aún no existe uno
            if (ctrlWarningScreen == null) {
                ctrlWarningScreen = new CtrlWarningScreenImplAWT();
                ctrlWarningScreen.setMessageType(30);
            }
            ctrlWarningScreen.resetCancelled();

            // Mostrar mensaje de advertencia de salida sin guardar
            String msg = bundle.getString("CtrlObservationInputImplAWT.warningFinishingWithoutSaving");
            ctrlWarningScreen.start(ComponentTools.findTopLevelAncestor(uiObservationInputAWT), msg);

            // Finalizar la ventana sin guardar cambios si la acción es confirmada
            if (! ctrlWarningScreen.isCancelled()) {
                super.onCancelClick();
            }
        }
        else {
            super.onCancelClick();
        }
    }

    /**
     * Form subclass that connects its buttons to the enclosing controller's handlers once the
     * components have been initialised.
     */
    class BoundUIObservationInputAWT extends UIObservationInputAWT {

        /**
         * Copies the GPS last known position into the form each time it runs, and skips the update
         * when there is no service or no fix.
         */
        class GPSTicker implements Runnable {
            public void run() {
                GPSService gpsService = CtrlMainInput.getGeneralConfiguration().getGpsService();
                if (gpsService != null && gpsService.getLastKnownPosition() != null) {
                    uiObservationInputAWT.setCurrentPosition(gpsService.getLastKnownPosition());
                }
            }
        }

        protected void postInitComponents() {

            // The parent's initialisation must run first, because the button fields are used right
            // below.
            super.postInitComponents();

            class AcceptActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {

                    try {
                        // checkForm throws ValidationException for invalid input. In that case
                        // onAcceptClick is skipped, the message only goes to standard output, and
                        // the form stays open for correction.
                        checkForm();
                        onAcceptClick();
                    } catch (ValidationException ex) {
                        System.out.println("[DEBUG] " + ex.getMessage());
                    }
                }
            }

            cmdAccept.addActionListener(new AcceptActionListener());

            class CancelActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    onCancelClick();
                }
            }

            cmdCancel.addActionListener(new CancelActionListener());

            class ObsActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    onTaxonThesaurusRequestClick();
                }
            }

            cmdThesa.addActionListener(new ObsActionListener());

            class ObsDeleteActionListener extends ActionAdapter {
                public void actionPerformedImpl(ActionEvent e) {
                    onDeleteObservationClick();
                }
            }

            cmdDelete.addActionListener(new ObsDeleteActionListener());
        }
    }
}
