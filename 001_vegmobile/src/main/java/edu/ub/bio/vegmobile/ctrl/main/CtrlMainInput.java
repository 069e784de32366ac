package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.framework.model.dao.IndexedObjectDAO;
import edu.ub.bio.framework.model.dao.ObjectDAO;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.ctrl.conf.CtrlConfigInput;
import edu.ub.bio.vegmobile.ctrl.conf.CtrlConfigInputImplAWT;
import edu.ub.bio.vegmobile.ctrl.location.CtrlLocationInput;
import edu.ub.bio.vegmobile.ctrl.observation.CtrlObservationInput;
import edu.ub.bio.vegmobile.ctrl.observation.CtrlObservationInputImplAWT;
import edu.ub.bio.vegmobile.ctrl.releve.CtrlReleveCoverInput;
import edu.ub.bio.vegmobile.ctrl.releve.CtrlReleveCoverInputImplAWT;
import edu.ub.bio.vegmobile.ctrl.releve.CtrlReleveDataInput;
import edu.ub.bio.vegmobile.ctrl.releve.CtrlReleveDataInputImplAWT;
import edu.ub.bio.vegmobile.ctrl.splash.CtrlSplashInputAWT;
import edu.ub.bio.vegmobile.ctrl.warnscreen.CtrlWarningScreen;
import edu.ub.bio.vegmobile.ctrl.warnscreen.CtrlWarningScreenImplAWT;
import edu.ub.bio.vegmobile.model.Location;
import edu.ub.bio.vegmobile.model.Releve;
import edu.ub.bio.vegmobile.model.dao.ObservationDAOImplRandomFile;
import edu.ub.bio.vegmobile.model.dao.ReleveDAOImplRandomFile;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAO;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAOImplBTree;
import edu.ub.bio.vegmobile.model.dao.ThesaurusDAOImplMemory;
import edu.ub.bio.vegmobile.ui.CtrlListInput;

import java.io.Closeable;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controller principal de la aplicación. Se encarga de arrancar la aplicación,
 * presentar el splash screen, y permitir la inserción y edición de las entradas
 * de observación.
 */
public abstract class CtrlMainInput extends CtrlInput {

    /**
     * Controller that builds the DAOs and the child controllers once and wires them together.
     * Subclasses supply the menu actions.
     */
    private static final Log log = LogFactory.getLog(CtrlMainInput.class);

    /** The splash screen controller */
    protected CtrlSplashInputAWT ctrlSplash;

    /** Configuration controller */
    protected static CtrlConfigInput ctrlConfig;

    /** LOCATION entry controller */
    protected CtrlLocationInput ctrlLocation;

    /** OBSERVATION entry controller */
    protected CtrlObservationInput ctrlObservation;

    /* RELEVE data controller */
    protected CtrlReleveDataInput ctrlReleveData;

    /* RELEVE cover data controller */
    protected CtrlReleveCoverInput ctrlReleveCover;

    /** Warning screen controller */
    protected CtrlWarningScreen ctrlWarningScreen;

    /** Ctrl Observation list */
    protected CtrlListInput ctrlObservationList;

    /** Ctrl Releve list */
    protected CtrlListInput ctrlReleveList;

    /** Thesaurus DAO */
    private ThesaurusDAO taxonThesaurusDAO;

    /** Thesaurus DAO */
    private ThesaurusDAO locationThesaurusDAO;

    /** Observacions DAO */
    private IndexedObjectDAO observationsDAO;
    /**
     * Holds releve records and is built over observationsDAO, so both stores must stay open
     * together. The shutdown hook closes this one first.
     */
    private IndexedObjectDAO releveDAO;

    /** Indica la localidad que hem escollit */
    private Location currentActiveLocation;

    /** Indica el releve que hem escollit */
    private Releve currentActiveReleve;

    /**
     * Creates the DAOs before any child controller, because each controller gets its DAO straight
     * away. fixShutdownHook runs last, so the hook is only registered once every DAO exists.
     */
    public CtrlMainInput() {
        try {
            setCurrentActiveLocation(null);
            setCurrentActiveReleve(null);

            /* Create the splash screen */
            ctrlSplash = new CtrlSplashInputAWT();
            ctrlSplash.start(null, null);

            /* Create the general configuration controller */
            ctrlConfig = new CtrlConfigInputImplAWT();

            /* Create DAO's */
            taxonThesaurusDAO = new ThesaurusDAOImplMemory("thesaurus-taxons");
            // File-backed stores named "thesaurus-loc", "vegdata" and "vegreleve". The taxon
            // thesaurus is held in memory.
            locationThesaurusDAO = new ThesaurusDAOImplBTree("thesaurus-loc", true);
            observationsDAO = new ObservationDAOImplRandomFile("vegdata");
            releveDAO = new ReleveDAOImplRandomFile("vegreleve", observationsDAO);

            /* Create the observation controller */
            log.debug("Creating observations controller.");
            ctrlObservation = new CtrlObservationInputImplAWT();
            // The observation controller gets the observation, taxon thesaurus and releve DAOs.
            // The releve controllers get only releveDAO.
            ctrlObservation.setObservacionesDAO(this.getObservationsDAO());
            /* Setup thesaurus taxons */
            ctrlObservation.setThesaurus(this.getTaxonThesaurusDAO());
            ctrlObservation.setReleveDAO(releveDAO);

            /* Create the releve data controller */
            log.debug("Creating releve data controller.");
            ctrlReleveData = new CtrlReleveDataInputImplAWT();
            ctrlReleveData.setReleveDAO(this.getReleveDAO());

            /* Create Releve covers controllers */
            log.debug("Creating releve cover controller.");
            ctrlReleveCover= new CtrlReleveCoverInputImplAWT();
            ctrlReleveCover.setReleveDAO(this.releveDAO);

            /* Create warning screen controller */
            log.debug("Creating warning controller.");
            ctrlWarningScreen = new CtrlWarningScreenImplAWT();

            ctrlSplash.finish();
            fixShutdownHook();
        } catch (InstantiationException ex) {
            /* We capture here any fatal error and quit */
            ex.printStackTrace();
            System.exit(1);
        }

    }

    /** <p>Registers a shutdown hook that closes the releve and observation DAOs</p> */
    private void fixShutdownHook() {
        log.debug("Fixing shoutdown hook.");
        class Hook extends Thread {

            public void run() {
                Closeable dao = (Closeable) releveDAO;
                try {
                    dao.close();
                } catch (IOException ex) {
                    log.warn(ex);
                }

                dao = (Closeable) observationsDAO;
                try {
                    dao.close();
                } catch (IOException ex) {
                    log.warn(ex);
                }


            }
        };
        Runtime.getRuntime().addShutdownHook(new Hook());
    }

    /**
     * Null until a CtrlMainInput has been constructed.
     */
    public static CtrlConfigInput getGeneralConfiguration() {
        return ctrlConfig;
    }

    /**
     * This method is called when user select the set localitzation option
     * on the main menu.
     */
    protected abstract void onSetLocation();

    protected abstract void onAddObservation();

    /** This method is called when user asks list all taxons */
    protected abstract void onListObservations();

    /**
     * Metode cridat al crear un nou Formulari de Releves.
     */
    protected abstract void onAddReleve();

    /**
     * Metode cridat al fer clic sobre el botó d'afegir dades a un releve.
     */
    protected abstract void onAddReleveEntry();

    /**
     * Metode cridat al fer clic a sobre d'afegir cobertures a un releve.
     */
    protected abstract void onEditReleveCovers();


    /** This method is called when user wants to list all releves */
    protected abstract void onListReleves();

    /** This method is called when user select to exit application */
    protected abstract void onFinish();

    /** This method is called when user change the application configuration */
    protected abstract void onChangeConfig();

    /**
     * @return the currentActiveLocation
     */
    public Location getCurrentActiveLocation() {
        return currentActiveLocation;
    }

    /**
     * @param currentActiveLocation the currentActiveLocation to set
     */
    public void setCurrentActiveLocation(Location currentActiveLocation) {
        this.currentActiveLocation = currentActiveLocation;
    }

    /**
     * @return the locationThesaurusDAO
     */
    public ThesaurusDAO getLocationThesaurusDAO() {
        return locationThesaurusDAO;
    }

    /**
     * @return the observationsDAO
     */
    public ObjectDAO getObservationsDAO() {
        return observationsDAO;
    }

    /**
     * @return the taxonThesaurusDAO
     */
    public ThesaurusDAO getTaxonThesaurusDAO() {
        return taxonThesaurusDAO;
    }

    /**
     * @return the releveDAO
     */
    public IndexedObjectDAO getReleveDAO() {
        return releveDAO;
    }

    /**
     * @param releveDAO the releveDAO to set
     */
    public void setReleveDAO(IndexedObjectDAO releveDAO) {
        // Does not update the releve controllers, which keep the DAO given in the constructor. The
        // shutdown hook does use the new DAO.
        this.releveDAO = releveDAO;
    }

    /**
     * @return the currentActiveReleve
     */
    public Releve getCurrentActiveReleve() {
        return currentActiveReleve;
    }

    /**
     * @param currentActiveReleve the currentActiveReleve to set
     */
    public void setCurrentActiveReleve(Releve currentActiveReleve) {
        this.currentActiveReleve = currentActiveReleve;
    }
}
