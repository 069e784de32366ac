/*
 * Hands out increasing long ids per key from one process-wide instance, keeping a per-key mark in
 * the ids.ini properties file in the working directory. currentIds holds the last id issued in
 * this run, while the file records the top of the reserved block. Ids are reserved 25 at a time,
 * so the file is rewritten only when a block runs out. After a restart, counting resumes just
 * above the stored mark.
 */
package edu.ub.bio.framework.model.dao;

import edu.ub.bio.framework.SystemException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

public class IDGeneratorImplLongFile implements IDGenerator {
    private Hashtable  currentIds;
    private Properties store;
    private static final long BLOCK_SIZE=25;
    private static final String STORE_NAME="ids.ini";
    private static IDGenerator instance=null;

    private IDGeneratorImplLongFile() {
        try {
            currentIds = new Hashtable();
            store = new Properties();
            File file=new File(STORE_NAME);
            if (file.exists()) {
                FileInputStream in = new FileInputStream(STORE_NAME);
                store.load(in);
                in.close();
            }
        } catch (IOException ex) {
            throw new SystemException(ex);
        }
    }

    /**
     * Lazy singleton; synchronized, so concurrent first calls share one generator.
     */
    public static synchronized IDGenerator getInstance() {
        if (instance==null) instance=new IDGeneratorImplLongFile();
        return instance;
    }

    public Object newId() {
        return newIdForKey("defaultKey");
    }

    /**
     * Synchronized, so concurrent calls get distinct ids and write the store one at a time.
     */
    public synchronized Object newIdForKey(Object key) {
        boolean updateStore=false;
        long maxReservedId;
        // A key never seen starts from mark 0, and updateStore forces a save.
        if (!store.containsKey(key+".nextFreeId")) {
            maxReservedId=0;
            updateStore=true;
        } else {
            String value=store.getProperty(key+".nextFreeId");
            maxReservedId=Long.parseLong(value);
        }
        //main algorithm
        Long id=(Long)currentIds.get(key);
        if (id==null) {
            id=new Long(maxReservedId+1);
        } else {
            id=new Long(id.longValue()+1);
        }
        currentIds.put(key, id);
        // Example from an empty store: the first call gives id 1 with mark 0, so the mark becomes
        // 25 and is saved; ids 2 to 24 write nothing, and id 25 raises it to 50. A first call
        // after loading starts at mark+1, so it always reserves a new block.
        if (id.longValue()>=maxReservedId) {
            maxReservedId=maxReservedId+BLOCK_SIZE;
            store.setProperty(key+".nextFreeId", String.valueOf(maxReservedId));
            updateStore=true;
        }
        if (updateStore) {
            try {
                FileOutputStream out=new FileOutputStream(STORE_NAME);
                store.store(out, STORE_NAME);
                out.close();
            } catch (IOException e) {
                throw new SystemException(e);
            }
        }
        return id;
    }
}
