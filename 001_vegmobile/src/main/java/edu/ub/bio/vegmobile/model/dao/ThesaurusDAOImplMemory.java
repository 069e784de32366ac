/*
 * Loads a gzip-compressed text thesaurus into a sorted in-memory map at construction, then answers
 * prefix lookups, full scans and id lookups from that map; store and delete always throw. The file
 * is name plus ".sec.gz", resolved as the B-tree store does: used as given if it exists or the
 * name contains a path separator, otherwise prefixed with the folder holding VegMobile.jar. That
 * folder is found by a depth-first search from the filesystem root and kept in a static field
 * shared by the instances of this class. Each file line is split on '#': the lowercased first
 * field becomes the key and the second field the value.
 */
package edu.ub.bio.vegmobile.model.dao;

import edu.ub.bio.framework.SystemException;
import edu.ub.bio.framework.lang.Flag;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.ObjectDAOProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThesaurusDAOImplMemory implements ThesaurusDAO {

    private static final Log log = LogFactory.getLog(ThesaurusDAOImplMemory.class);
    public static final int MAX_ROWS = 150;
    public static final String FILESYSTEM_ROOT = "/";
    public static final String EXE_NAME = "VegMobile.jar";
    /**
     * Stays null until a search succeeds, so a failed search is repeated by later constructors.
     */
    private static String rootFolder = null;
    private static Object lock = new Object();
    private String name;
    /**
     * A sorted map lets tailMap start a prefix scan at the first key not less than the prefix.
     */
    private TreeMap values = new TreeMap();

    public ThesaurusDAOImplMemory(String name)
            throws InstantiationException {
        try {
            setName(name);

            synchronized (lock) {
                File secFile = new File(name + ".sec.gz");
                if (secFile.exists()) {
                    log.info("Quickly found secuential file" + name + ": " + secFile.getAbsolutePath() + ".");
                } else {
                    boolean isAbsoluteName = name.contains(FILESYSTEM_ROOT) ||
                            name.contains("\\");
                    if (rootFolder == null && !isAbsoluteName) {
                        // If we do not have the rootFolder i must find it...
                        log.debug("Looking for btree " + name + ".");
                        rootFolder = findRootPath(new File(FILESYSTEM_ROOT));
                        log.info("Found secuential file " + name + " folder: " + rootFolder);
                    }
                }
            }

            String secName;
            if (rootFolder == null || new File(name + ".sec.gz").exists() || name.contains(FILESYSTEM_ROOT)
                    || name.contains("\\")) {
                // The file name gets a .sec.gz suffix and, once a root folder is known, that
                // folder as a prefix unless the name was found directly or given as a path.
                secName = name + ".sec.gz";
            } else {
                secName = rootFolder + "/" + name + ".sec.gz";
            }

            File file = new File(secName);
            // The whole file is loaded before the constructor returns, and a read failure aborts
            // construction with an InstantiationException.
            createCache(file);

            class ReleaseHook extends Thread {
                public void run() {
                    dispose();
                }
            }

            // The hook only calls dispose, which has nothing to release.
            Runtime.getRuntime().addShutdownHook(new ReleaseHook());
        } catch (Exception ex) {
            throw new InstantiationException(ex.getMessage());
        }
    }

    /**
     * Reads the file one line at a time through the gzip stream; for example, the line "Rosa
     * canina#123" stores key "rosa canina" with value "123". A line with no '#' throws on
     * parts[1], which is rethrown as SystemException.
     */
    private void createCache(File secFile) {
        BufferedReader in = null;
        try {
            log.debug("Creating data cache in memory (" + getName() + ").");
            in = new BufferedReader(new InputStreamReader(
                    new GZIPInputStream(
                    new FileInputStream(secFile))), 4096);
            String line;
            int count = 0;
            do {
                line = in.readLine();
                if (line != null) {
                    String parts[] = line.split("#");
                    // A later line with the same lowercased key replaces the earlier value.
                    values.put(parts[0].toLowerCase(), parts[1]);
                    count++;
                    if (count % 1000 == 0) {
                        log.debug("Loading cache (" + count + ").");
                    }
                }
            } while (line != null);
            log.info("Cached keys for " + getName() + ": " + count + ".");
            // Invocation to garbage collection
            Runtime.getRuntime().gc();
        } catch (Exception ex) {
            throw new SystemException(ex.getMessage());
        } finally {
            // Closing the reader closes the whole stream chain; a close failure is only printed,
            // so it cannot replace the outcome of the load.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same depth-first search as in the B-tree store: files in a folder first, then its
     * subfolders, stopping at the first match.
     */
    private String findRootPath(File folder) {
        String root = null;
        File files[] = folder.listFiles();
        if (files == null) {
            return null;
        }
        for (int idx = 0; root == null && idx < files.length; idx++) {
            File current = files[idx];
            if (current.isFile()) {
                if (current.getAbsolutePath().endsWith(EXE_NAME)) {
                    root = current.getParent();
                }
            }
        }
        for (int idx = 0; root == null && idx < files.length; idx++) {
            File current = files[idx];
            if (current.isDirectory()) {
                // recursive calls
                root = findRootPath(current);
            }
        }
        return root;
    }

    public void dispose() {
    }

    /**
     * An empty prefix is replaced by "a", so it lists keys starting with "a" rather than every
     * key. The scan runs from the first key not less than the prefix and stops at maxRows matches,
     * at the first key without the prefix, or when cancel turns on.
     */
    public List findTermsByPrefix(String prefix, Flag cancel, int maxRows) {

        prefix = prefix.toLowerCase();
        Vector terms = new Vector();
        if (prefix.length() == 0) {
            prefix = "a";
        }
        String currentTerm = prefix;
        boolean stillValid = true;

        Set set = values.tailMap(prefix).keySet();
        Iterator keys = set.iterator();

        // Stops at maxRows matching keys, or when cancel is turned on.
        while (keys.hasNext() && stillValid && terms.size() < maxRows && !cancel.isOn()) {
            currentTerm = (String) keys.next();
            stillValid = currentTerm.startsWith(prefix);
            if (stillValid) {
                // first letter upper case
                terms.add(Character.toUpperCase(currentTerm.charAt(0)) +
                        currentTerm.substring(1));

                if (terms.size() == MAX_ROWS * 10) {
                    log.warn("Retreived ten times as many objects as MAX_ROWS definition.");
                }
            }
        }

        return terms;
    }

    public List findTermsByPrefix(String prefix, Flag cancel) {
        // The cancel flag is passed as given, with no substitute for null.
        return findTermsByPrefix(prefix, cancel, MAX_ROWS);
    }

    public void processAll(ObjectDAOProcessor processor) {

        try {
            // Visits the values in key order and skips null values.
            Iterator iter = values.values().iterator();
            while (iter.hasNext()) {
                Object value = iter.next();
                if (value != null) {
                    processor.process(value);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public Object findById(Object id) {
        // Uses the id object directly as the map key; the stored keys are the lowercased first
        // fields of the file lines.
        return values.get(id);
    }

    public void store(Entity entity) {
        // This store has no write mode, so store and delete always throw.
        throw new UnsupportedOperationException("Store not suported in read-only mode.");
    }

    public void delete(Entity entity) {
        throw new UnsupportedOperationException("Delete not suported in read-only mode.");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
