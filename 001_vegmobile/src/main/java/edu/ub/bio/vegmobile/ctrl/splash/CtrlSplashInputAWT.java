/*
 * Splash screen controller. initToolkit builds an image canvas from a bundled image resource and
 * hands it to an AWT toolkit. finish disposes that canvas before the base class finishes, so
 * initToolkit must have run before finish is called.
 */
package edu.ub.bio.vegmobile.ctrl.splash;

import edu.ub.bio.framework.ui.ImageCanvas;
import edu.ub.bio.vegmobile.ctrl.CtrlInput;
import edu.ub.bio.vegmobile.ctrl.ToolkitAWT;

import java.awt.Point;

/**
 * Input controller of the splash screen. Shows the splash image on an
 * {@link ImageCanvas}.
 * 
 */
public class CtrlSplashInputAWT extends CtrlInput {

    private static final String IMAGE_RESOURCE = "splash.jpg";
    private static final Point CORNER = new Point(400, 400);
    private ImageCanvas imageCanvas;

    @Override
    public void initToolkit() {
        imageCanvas = new ImageCanvas(IMAGE_RESOURCE, CORNER);
        super.setToolkit(new ToolkitAWT(imageCanvas, false));
    }

    @Override
    public void finish() {
        imageCanvas.dispose();
        super.finish();
    }

    @Override
    public Object getValue() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void start(Object parent, Object originalValue) {
        super.start(parent, originalValue);
    }
}
