/*
 * Checks that painting an ImageCanvas whose image path cannot be found completes without throwing,
 * on the Graphics of an off-screen 10×10 image.
 */
package edu.ub.bio.framework.ui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageCanvasTest {

    @Test
    public void anImageThatCannotBeFoundPaintsNothing() {
        Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        new ImageCanvas("no/such/image.png").paint(g);
    }
}
