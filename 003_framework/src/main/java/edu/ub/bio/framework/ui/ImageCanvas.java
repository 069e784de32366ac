/*
 * Shows one image centred in an AWT canvas and loads it lazily on the first paint. It tries the
 * Toolkit first with a file path, waiting on a MediaTracker, and then the class path through
 * ImageIO if that fails. centerOfImage is the image point placed at the canvas centre and defaults
 * to the image midpoint. A failed load leaves image null, so each later paint tries again.
 */
package edu.ub.bio.framework.ui;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageCanvas extends Canvas {
    private final static Log log = LogFactory.getLog(ImageCanvas.class);
    private Image image;
    private Toolkit toolkit;

    private String imagePath;
    private Point centerOfImage;

    public ImageCanvas() {
        this(null);
    }

    public ImageCanvas(String imagePath) {
        this(imagePath, null);
    }

    public ImageCanvas(String imagePath, Point centerOfImageFromParameter) {
        this.imagePath = imagePath;
        this.centerOfImage = centerOfImageFromParameter;
    }

    private synchronized void loadImage() {
        try {
            toolkit = Toolkit.getDefaultToolkit();
            log.debug("Trying to load image from " + imagePath + " with MediaTracker.");
            image = toolkit.getImage(imagePath);
            MediaTracker mediaTracker = new MediaTracker(this);
            mediaTracker.addImage(image, 0);
            mediaTracker.waitForAll();
            // A width of -1 after waiting means the Toolkit could not load the path.
            if (image.getWidth(null) == -1) {
                try {
                    log.warn("Unable to load with MT. Loading by ImageIO.");
                    InputStream is = ImageCanvas.class.getClassLoader().getResourceAsStream(imagePath);
                    // A path that is no resource either leaves no image.
                    image = (is == null) ? null : ImageIO.read(is);
                    if (is != null) is.close();
                } catch (IOException e) {
                    log.warn("Unable to load with ImageIO.");
                    image = null;
                }
            }
            if (image != null) {
                log.debug("Image loaded.");
                repaint();
            }
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }

    }

    public void dispose() {
        if (image != null) image.flush();
    }

    /**
     * Calls paint directly instead of clearing the background first.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        if (image != null && image.getWidth(null) != -1) {
            if (centerOfImage == null) {
                // Example: a 60x40 image gets centre (30,20), and on a 200x100 canvas it is drawn
                // at (70,30). The centre is computed once and kept, so a later image keeps it
                // unless it is reset.
                centerOfImage = new Point(image.getWidth(null) / 2, image.getHeight(null) / 2);
            }
            g.drawImage(image,
                    getSize().width / 2 - centerOfImage.x,
                    getSize().height / 2 - centerOfImage.y, null);
        } else {
            if (image == null) {
                // Loading runs on the painting thread and blocks it until the MediaTracker
                // finishes; setImagePath only takes effect while image is still null.
                loadImage();
            }
        }
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        boolean result = true;
        // Returning false once all bits have arrived stops further updates for this image.
        if ((infoflags & ImageObserver.ALLBITS) != 0) {
            repaint();
            result = false;
        }

        return result;
    }

    public Point getCenterOfImage() {
        return centerOfImage;
    }

    public void setCenterOfImage(Point centerOfImage) {
        this.centerOfImage = centerOfImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
