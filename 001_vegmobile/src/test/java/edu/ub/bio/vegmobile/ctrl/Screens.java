package edu.ub.bio.vegmobile.ctrl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Drives the screens as a user does: a controller's start blocks while its modal window shows, so
 * it runs on a thread of its own, and a click runs its handler on a thread of its own too.
 */
public class Screens {

    /** Runs a step that shows a screen, such as a menu handler, on a thread of its own. */
    public static Thread async(Runnable step) {
        Thread thread = new Thread(step);
        thread.start();
        return thread;
    }

    /** Starts the controller as its caller does and returns once its window shows. */
    public static Thread open(final CtrlInput ctrl, final Object value) {
        // start blocks while the modal window shows, so it runs off the test thread. Waiting here
        // lets the caller click at once.
        Thread thread = async(() -> ctrl.start(null, value));
        waitShowing(ctrl);
        return thread;
    }

    public static Window window(CtrlInput ctrl) {
        // Works only with the AWT toolkit; any other toolkit throws ClassCastException.
        return ((ToolkitAWT) ctrl.getToolkit()).window;
    }

    /** Whether the controller's window has ever been shown. */
    public static boolean wasShown(CtrlInput ctrl) {
        return ((ToolkitAWT) ctrl.getToolkit()).ctrl != null;
    }

    /**
     * Waits for the window, then a moment more, so that a modal window has entered its loop before
     * a click hides it again.
     */
    public static void waitShowing(CtrlInput ctrl) {
        waitFor(() -> window(ctrl).isShowing());
        try {
            // Without this pause, a click could hide the window before the modal loop starts,
            // leaving start waiting.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitHidden(CtrlInput ctrl) {
        waitFor(() -> !window(ctrl).isVisible());
    }

    /** Polls the condition; one that throws, as while a store rewrites an entity, holds not yet. */
    public static void waitFor(Callable<Boolean> condition) {
        // Gives up after 20 s and polls every 50 ms, which comes to about 400 polls at most.
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            return false;
        }
    }

    /** Waits until the thread of a step has ended. */
    public static void ended(Thread thread) throws InterruptedException {
        // join returns after 20 s even if the thread is still running; the assert turns that into
        // a failure.
        thread.join(20000);
        assertFalse("still running", thread.isAlive());
    }

    private static long lastClick;

    /**
     * Clicks the button named by the field of the given screen or controller, at least a quarter
     * of a second after the click before, as a button takes a quicker click for a double click.
     */
    public static synchronized void click(Object owner, String buttonField) {
        // For example, if the last click was at 1000 ms and it is now 1100 ms, this sleeps 150 ms.
        // Being synchronized, clicks from several threads are spaced too.
        long wait = lastClick + 250 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastClick = System.currentTimeMillis();
        Button button = get(owner, buttonField);
        ActionEvent event = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand());
        // The listeners run here on the calling thread, not on the AWT event thread.
        for (ActionListener listener : button.getActionListeners()) {
            listener.actionPerformed(event);
        }
    }

    /** Picks an item of a list, as a click on it does. */
    public static void choose(List list, String item) {
        // Lists may be filled after the screen shows, so this waits for the item; indexOf then
        // picks its first occurrence.
        waitFor(() -> java.util.Arrays.asList(list.getItems()).contains(item));
        list.select(java.util.Arrays.asList(list.getItems()).indexOf(item));
        ItemEvent event = new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED);
        for (ItemListener listener : list.getItemListeners()) {
            listener.itemStateChanged(event);
        }
    }

    /** Reads a field, such as a form component or a controller's screen, by its name. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        // getDeclaredField sees only a class's own fields, so this walks up the superclasses; the
        // most derived match wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
