/*
 * Flashes a component by switching its background to the RGB inverse and back three times, 200 ms
 * each. This runs on a new thread, so the caller returns at once. Example: white (255,255,255)
 * alternates with black (0,0,0) for about 1.2 s.
 */
package edu.ub.bio.framework.ui;

import java.awt.Color;
import java.awt.Component;

public class UIEffects {
    public static void flashComponent(final Component cmp) {
      final Color originalColor=cmp.getBackground();
      final Color inverseColor=new Color(255-originalColor.getRed(),255-originalColor.getGreen(),255-originalColor.getBlue());
      class Runner extends Thread {
          public void run() {
              for (int idx=0;idx<3;idx++) {
                cmp.setBackground(inverseColor);
                try {
                    sleep(200);
                } catch (InterruptedException ex) {//don't really care...
                }
                cmp.setBackground(originalColor );
                try {
                    sleep(200);
                } catch (InterruptedException ex) {//don't really care...
                }
              }
          }
      }
      new Runner().start();
    }
}
