/*
 * Tests conversions between latitude/longitude and UTM in both directions. It also covers parsing
 * UTM grid-square strings into a corner and a precision, scaling a lat/lon box built from a
 * square, and the text and token forms of a lat/lon coordinate. One shared CoordConverter from
 * getInstance serves every test. The first test captures System.out to check what
 * CoordinateUTM.main prints.
 */
package edu.ub.bio.biogeolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CoordinatesTest {

    private final CoordConverter converter = CoordConverter.getInstance();

    @Test
    public void mainPrintsTheSquareOfEachPoint() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // System.out is swapped for an in-memory stream and restored in finally, so a failing main
        // cannot leave the capture in place.
        System.setOut(new PrintStream(out));
        try {
            CoordinateUTM.main(new String[0]);
        } finally {
            System.setOut(original);
        }
        // \R splits on any line break, so the check holds whatever line separator the platform
        // prints.
        String[] lines = out.toString().trim().split("\\R");
        assertEquals(10, lines.length);
        assertEquals("(30, 738000.0, 4282000.0, YH38)", lines[0]);
        assertEquals("(30, 742000.0, 4281000.0, YH48)", lines[9]);
    }

    @Test
    public void barcelonaToUtmAndBack() {
        CoordinateUTM utm = converter.latLonToUtm(41.3851, 2.1734);
        assertEquals(31, utm.getZone());
        assertEquals(430888, utm.getX(), 1);
        assertEquals(4581838, utm.getY(), 1);
        assertEquals("DF38", utm.getSquare());
        CoordinateUTM.CoordinateUTMConverter conv = new CoordinateUTM.CoordinateUTMConverter();
        // The text form puts the zone and latitude band before the square, and parsing it back
        // gives the same square.
        assertEquals("31TDF38", conv.toString(utm));
        assertEquals("DF38", ((CoordinateUTM) conv.fromString(conv.toString(utm))).getSquare());

        CoordinateLatLon back = converter.utmToLatLon(utm);
        assertEquals(41.3851, back.getLat(), 1e-6);
        assertEquals(2.1734, back.getLon(), 1e-6);
    }

    @Test
    public void squareStringGivesItsCornerAndPrecision() {
        // A square without a zone still yields zone 31. Two digits count tens of kilometres, so
        // DF28 gives the corner 420000, 4580000 with a 10000 m precision. Four digits split in
        // half count kilometres, so DF2385 gives 423000, 4585000 with a 1000 m precision.
        CoordinateUTM square = new CoordinateUTM("DF28");
        assertEquals(31, square.getZone());
        assertEquals(420000, square.getX(), 0);
        assertEquals(4580000, square.getY(), 0);
        assertEquals(10000, square.getPrecision(), 0);

        assertEquals(4580000, new CoordinateUTM("31TDF28").getY(), 0);
        CoordinateUTM fine = new CoordinateUTM("DF2385");
        assertEquals(423000, fine.getX(), 0);
        assertEquals(4585000, fine.getY(), 0);
        assertEquals(1000, fine.getPrecision(), 0);
        CoordinateUTM zoned = new CoordinateUTM("31TDF2385");
        assertEquals(423000, zoned.getX(), 0);
        assertEquals(4585000, zoned.getY(), 0);

        CoordinateUTM.CoordinateUTMConverter conv = new CoordinateUTM.CoordinateUTMConverter();
        assertTrue(conv.isCorrectRepresentation("DF28"));
        assertFalse(conv.isCorrectRepresentation("41.5 2.1x"));
    }

    @Test
    public void multiplyKeepsTheCentreAndScalesTheUtmSides() {
        LatLonCoordsBox box = converter.utmToLatLonBox(new CoordinateUTM("DF28"));
        LatLonCoordsBox doubled = box.multiply(2);

        assertEquals(box.getCenter().getLat(), doubled.getCenter().getLat(), 1e-3);
        assertEquals(box.getCenter().getLon(), doubled.getCenter().getLon(), 1e-3);
        CoordinateUTM ul = converter.latLonToUtm(doubled.getUpperLeft());
        // The lower-right corner is forced into the upper-left corner's zone so that the two
        // eastings can be subtracted; doubling a 10000 m square must give 20000 m sides.
        CoordinateUTM lr = converter.latLonToUtm(doubled.getLowerRight(), ul.getZone());
        assertEquals(20000, lr.getX() - ul.getX(), 1);
        assertEquals(20000, ul.getY() - lr.getY(), 1);

        // In the southern hemisphere the given UTM point is expected near the box's lower edge,
        // and the upper-left corner must still lie north of the lower-right one.
        CoordinateUTM south = new CoordinateUTM(31, 430000, 6000000);
        south.setHemis(CoordinateUTM.Hemis.South);
        LatLonCoordsBox southBox = converter.utmToLatLonBox(south);
        assertEquals(converter.utmToLatLon(south).getLat(), southBox.getLowerRight().getLat(), 0.01);
        assertTrue(southBox.getUpperLeft().getLat() > southBox.getLowerRight().getLat());
    }

    @Test
    public void latLonTextAndMarshalledTokens() {
        CoordinateLatLon.CoordinateLatLonConverter conv = CoordinateLatLon.CoordinateLatLonConverter.instance;
        CoordinateLatLon coord = (CoordinateLatLon) conv.fromString("41.5 , 2.25");
        // Text output uses five decimals and pads longitude to two integer digits, and parsing
        // accepts the comma separator or plain spaces.
        assertEquals("41.50000 , 02.25000", conv.toString(coord));
        assertEquals(coord, conv.fromString("41.5 2.25"));
        assertFalse(conv.isCorrectRepresentation("DF28"));

        // Marshalled tokens keep three decimals, each followed by #.
        assertEquals("41.500#02.250#",
                CoordinateLatLon.CoordinateLatLonMarshaller.instance.toTokens(coord).toString());
    }
}
