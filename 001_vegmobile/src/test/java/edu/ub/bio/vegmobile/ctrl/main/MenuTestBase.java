package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.click;
import static edu.ub.bio.vegmobile.ctrl.Screens.get;
import static edu.ub.bio.vegmobile.ctrl.Screens.waitFor;
import static edu.ub.bio.vegmobile.ctrl.Screens.waitHidden;
import static edu.ub.bio.vegmobile.ctrl.Screens.waitShowing;

import edu.ub.bio.vegmobile.ctrl.CtrlInput;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;

/**
 * Builds the main controller as Main does, in a working folder with the shipped thesauri, no
 * stores yet, and the configuration that configure() writes.
 */
public abstract class MenuTestBase {

    protected CtrlMainInputImplAWT main;

    @Before
    public void buildMain() throws IOException {
        // Removes the stores and their .bak copies, so each test starts with no data.
        for (String name : new String[] {"configuration.ini", "vegdata.dat", "vegdata.bak",
                "vegreleve.dat", "vegreleve.bak"}) {
            new File(name).delete();
        }
        String configuration = configure();
        // A null configuration leaves no configuration.ini, as on a first run.
        if (configuration != null) {
            try (FileWriter out = new FileWriter("configuration.ini")) {
                out.write(configuration);
            }
        }
        main = new CtrlMainInputImplAWT();
    }

    /** Waits for the warning screen and answers it with its accept or cancel button. */
    protected void answer(CtrlInput warning, boolean accept) {
        waitShowing(warning);
        click(get(warning, "uiWarningScreen"), accept ? "cmdAccept" : "cmdCancel");
        waitHidden(warning);
    }

    /** Waits for a controller that its owner creates on first use, and for its window. */
    protected <T extends CtrlInput> T shown(Object owner, String field) {
        // The owner creates the controller on first use, so the field may be null at first.
        waitFor(() -> get(owner, field) != null);
        T ctrl = get(owner, field);
        waitShowing(ctrl);
        return ctrl;
    }

    /** The configuration.ini of the test, or null for a first run. */
    protected String configure() {
        // Tests rely on alice, language 0 and cover system 1 as the starting values.
        return "user.username=alice\nuser.language=0\nuser.coverSystem=1\n";
    }
}
