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
        Thread.sleep(300);
        assertEquals(1, runs.get());
        adapter.actionPerformed(click);
        Thread.sleep(100);
        assertEquals(2, runs.get());
    }
}
