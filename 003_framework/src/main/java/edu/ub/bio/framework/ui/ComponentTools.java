/*
 * Walks up the parent chain, starting at the component's parent, and returns the first Window
 * found, or null when the chain ends without one.
 */
package edu.ub.bio.framework.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

public class ComponentTools {
    public static Window findTopLevelAncestor(Component component) {
        Container current=component.getParent();
        while (current!=null) {
            if (current instanceof Window)
                break;
            else
                current=current.getParent();
        }
        if (current instanceof Window) {
            return (Window) current;
        } else {
            return null;
        }
    }
}
