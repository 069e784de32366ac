/*
 * Keeps entities in memory, keyed by id, backed by an append-only log of writeUTF records in
 * fileName.dat. The constructor replays the log in order: a record "id#..." replaces that id's
 * entry, and one carrying [REMOVED] after the '#' drops it, so the latest record wins. store and
 * delete append a record and update the map at once. close rewrites the log with only the live
 * entities through a .new file and keeps the previous log as .bak. Subclasses supply the record
 * text through marshallObject and unmarshallObject.
 */
package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.SystemException;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.IDGeneratorImplLongFile;
import edu.ub.bio.framework.model.dao.IndexedObjectDAO;
import edu.ub.bio.framework.model.dao.ObjectDAOProcessor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class IndexedObjectDAOImplRandomFile implements IndexedObjectDAO, Closeable {

    private static final Log log = LogFactory.getLog(IndexedObjectDAOImplRandomFile.class);

    private String fileName;

    /**
     * Subclasses read this map directly; being a HashMap, the iteration order of processAll and
     * close is unspecified.
     */
    protected Map entities = new HashMap();

    public IndexedObjectDAOImplRandomFile(String fileName) {
        this.fileName = fileName;
        // loadEntities runs before the subclass constructor body, so a subclass's unmarshallObject
        // must not depend on fields that the subclass sets itself.
        loadEntities();
    }

    public Object findById(Object id) {
        return entities.get(id);
    }

    public void processAll(ObjectDAOProcessor processor) {
        Iterator values = entities.values().iterator();
        while (values.hasNext()) {
            Object obj = values.next();
            processor.process(obj);
        }
    }

    public void loadEntities() {
        RandomAccessFile in = null;
        try {
            File file = new File(fileName + ".dat");
            if (file.exists()) {
                in = new RandomAccessFile(file, "r");
                // Each record is a two-byte length followed by modified UTF-8, so one record is
                // limited to 65535 encoded bytes.
                while (in.getFilePointer() < in.length()) {
                    String line = in.readUTF();
                    log.debug("Reading " + fileName + ": " + line);
                    if (line != null) {
                        // The id is the text before the first '#': "42#[REMOVED]" gives 42. A
                        // record without '#' makes substring throw.
                        Long code = Long.valueOf(line.substring(0, line.indexOf("#")));
                        // For "42#[REMOVED]" the search starts at index 3 and finds the marker
                        // there, so key 42 is removed. Any record with that text anywhere after
                        // its first '#' counts as a deletion.
                        int removedIndex = line.indexOf("[REMOVED]", line.indexOf("#") + 1);
                        if (removedIndex == -1) {
                            Entity obj = unmarshallObject(line);
                            entities.put(obj.getId(), obj);
                        } else {
                            // Removal uses the parsed Long as the key, so it matches only entries
                            // whose getId() equals that Long.
                            entities.remove(code);
                        }
                    }
                }
            }
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.warn(e.getMessage());
                    throw new SystemException(e);
                }
            }
        }
    }

    public void close() {
        RandomAccessFile out = null;
        try {
            log.info("Compacting " + fileName + ".");
            File oldFile = new File(fileName + ".dat");
            File backupFile = new File(fileName + ".bak");
            // The old backup is deleted first so the current log can be renamed onto the .bak
            // name.
            if (backupFile.exists()) {
                backupFile.delete();
            }
            // With no live entities the log is only moved to .bak, and the next load finds no .dat
            // and starts empty.
            if (entities.size() == 0 && oldFile.exists()) {
                oldFile.renameTo(backupFile);
            } else {
                File compactedFile = new File(fileName + ".new");
                out = new RandomAccessFile(compactedFile, "rw");
                Iterator iterEntities = entities.values().iterator();
                CharSequence cs;
                while (iterEntities.hasNext()) {
                    // Only current entities are written, one record each, so superseded and
                    // [REMOVED] records disappear from the log.
                    cs = marshallObject(iterEntities.next());
                    out.writeUTF(cs.toString());
                }
                out.close();
                // The old log moves to .bak before the compacted file takes its name.
                oldFile.renameTo(backupFile);
                compactedFile.renameTo(oldFile);
            }
        } catch (IOException e) {
            log.warn(e.getMessage());
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                log.warn(e.getMessage());
                throw new SystemException(e);
            }
            throw new SystemException(e);
        }

    }

    public void store(Entity obj) {
        RandomAccessFile out = null;
        try {
            // An entity that already has an id gets a [REMOVED] record appended ahead of its new
            // one. A new entity gets an id from the generator, counted per class name.
            if (obj.getId() != null) {
                delete(obj);
            } else {
                obj.setId(IDGeneratorImplLongFile.getInstance().newIdForKey(obj.getClass().getName()));
            }
            CharSequence cs = marshallObject(obj);
            log.debug("Saving " + fileName + ": " + cs);
            File file = new File(fileName + ".dat");
            out = new RandomAccessFile(file, "rw");
            // Seeking to the end makes the write an append to the log.
            out.seek(out.length());
            out.writeUTF(cs.toString());
            // The map changes only after the record has been written.
            entities.put(obj.getId(), obj);
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void delete(Entity obj) {
        RandomAccessFile out = null;
        try {
            // The entry leaves the map before the file is opened, so it is gone from memory even
            // if the write then fails.
            entities.remove(obj.getId());
            File file = new File(fileName + ".dat");
            out = new RandomAccessFile(file, "rw");
            out.seek(out.length());
            // An entity with id 42 gives the record "42#[REMOVED]".
            String line = obj.getId() + "#" + "[REMOVED]";
            log.debug("Deleting " + fileName + ": " + line);
            out.writeUTF(line);
        } catch (IOException e) {
            log.warn(e.getMessage());
            throw new SystemException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The returned entity's getId() must equal the Long before the first '#', because loading adds
     * by getId() and removes by the parsed code.
     */
    protected abstract Entity unmarshallObject(String line);

    protected abstract CharSequence marshallObject(Object object);

    public String toString() {
        return fileName + ", " + entities;
    }
}
