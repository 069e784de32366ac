/*
 * Checks that three places that print an hour use the 24 hour clock: the releve code, the fix date
 * on the observation form and the NMEA log. A class-level setup moves the default time zone so
 * that local time is close to 15:00. A 12 hour clock would then show an hour below 15 and fail the
 * checks.
 */
package edu.ub.bio.vegmobile.ctrl.main;

import static edu.ub.bio.vegmobile.ctrl.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ub.bio.biogeolib.CoordinateLatLon;
import edu.ub.bio.biogeolib.Position;
import edu.ub.bio.vegmobile.ctrl.observation.UIObservationInputAWT;
import edu.ub.bio.vegmobile.gps.GPSNMEASourceImplCOM;
import edu.ub.bio.vegmobile.model.Observation;

import java.awt.TextField;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Times after noon keep their hour: the clock of these tests is put in a zone where it is now
 * about three in the afternoon.
 */
public class TwentyFourHourTest extends MenuTestBase {

    @BeforeClass
    public static void afternoon() {
        // The offset is 15 minus the UTC hour: at 09 UTC it is +6, at 20 UTC it is -5, and over
        // hours 0 to 23 it stays between -8 and +15, within what ZoneOffset accepts.
        int offset = 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    @Test
    public void releveCodeHasTheHourOfTheDay() throws Exception {
        Thread menu = async(main::onAddReleve);
        waitShowing(main.ctrlReleveData);
        Object form = get(main.ctrlReleveData, "uiReleveDataInputAWT");
        String code = ((TextField) get(form, "txtCode")).getText();
        click(form, "cmdCancel");
        ended(menu);
        // Split on dots, the code gives year, month, day, hour and minute, so index 3 is the hour;
        // >= 15 still holds if the clock passes into the next hour.
        assertTrue(code, Integer.parseInt(code.split("\\.")[3]) >= 15);
    }

    @Test
    public void observationScreenShowsTheHourOfTheFix() {
        Calendar evening = Calendar.getInstance();
        // 21:30 local time must print as 21, not 09.
        evening.set(2026, Calendar.DECEMBER, 12, 21, 30);
        Observation obs = new Observation();
        obs.setPosition(new Position(new CoordinateLatLon(41.38, 2.12), evening.getTime()));
        UIObservationInputAWT form = new UIObservationInputAWT();
        form.setObservation(obs);
        assertEquals("2026.12.12 21:30", ((TextField) get(form, "txtShowDate")).getText());
    }

    @Test
    public void nmeaLogStampsTheHourOfTheDay() throws Exception {
        // The log is deleted first, so its first line comes from this run.
        new File("nmea.log").delete();
        GPSNMEASourceImplCOM source = new GPSNMEASourceImplCOM(new BufferedReader(new StringReader("$GPRMC\n")));
        source.start();
        source.nextData();
        source.stop();
        List<String> lines = Files.readAllLines(new File("nmea.log").toPath());
        // Characters 8 and 9 of the first log line are read as the hour.
        assertTrue(lines.get(0), Integer.parseInt(lines.get(0).substring(8, 10)) >= 15);
    }
}
