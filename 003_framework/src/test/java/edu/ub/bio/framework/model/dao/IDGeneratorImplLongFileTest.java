/*
 * Checks that IDGeneratorImplLongFile hands out distinct ids under concurrent use. Four threads
 * each ask the shared instance for 200 ids under one key, and the set must reach 4 × 200 = 800
 * entries, which any duplicate would reduce. The ids.ini file is removed afterwards.
 */
package edu.ub.bio.framework.model.dao;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;

public class IDGeneratorImplLongFileTest {

    @After
    public void removeStore() {
        new File("ids.ini").delete();
    }

    @Test
    public void concurrentCallsGetDistinctIds() throws Exception {
        // A concurrent set, because all four threads add to it at once.
        Set<Object> ids = ConcurrentHashMap.newKeySet();
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 200; i++) {
                    ids.add(IDGeneratorImplLongFile.getInstance().newIdForKey("concurrent"));
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(800, ids.size());
    }
}
