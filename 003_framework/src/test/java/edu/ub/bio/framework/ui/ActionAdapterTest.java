/*
 * Checks that ActionAdapter runs its action on a thread of its own. A second click that follows
 * the first at once must be dropped, while a click that comes later must run again.
 */
package edu.ub.bio.framework.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ActionAdapterTest {

    @Test
    public void aDoubleClickRunsTheActionOnceAndALaterClickAgain() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        ActionAdapter adapter = new ActionAdapter() {
            protected void actionPerformedImpl(ActionEvent evt) {
                runs.incrementAndGet();
            }
        };
        ActionEvent click = new ActionEvent(new Button(), ActionEvent.ACTION_PERFORMED, "");
        adapter.actionPerformed(click);
        adapter.actionPerformed(click);
        // The pause gives a wrongly accepted second run time to show up before the count is
        // required to be exactly 1.
        Thread.sleep(300);
        waitForRuns(runs, 1);
        assertEquals(1, runs.get());
        adapter.actionPerformed(click);
        waitForRuns(runs, 2);
    }

    /** The action runs on a thread of its own, so its count is polled. */
    private void waitForRuns(AtomicInteger runs, int expected) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart, which is about 10 s, and stops as soon as the
        // expected count is reached.
        for (int wait = 0; wait < 200 && runs.get() < expected; wait++) {
            Thread.sleep(50);
        }
        assertEquals(expected, runs.get());
    }
}
