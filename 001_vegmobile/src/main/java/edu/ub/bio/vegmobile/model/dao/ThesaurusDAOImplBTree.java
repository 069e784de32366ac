/*
 * Opens or creates a B+ tree thesaurus on disk and serves prefix lookups, full scans, lookups by
 * id, and stores and deletes of entities. The constructor resolves the .dat/.idx pair. A name
 * whose .dat file exists, or that contains a path separator, is used as given; otherwise the
 * folder holding VegMobile.jar is searched from the filesystem root, and the result is kept in a
 * static field shared by all instances. Read-only mode only opens existing files, while write mode
 * reopens them or initializes new ones. A shutdown hook calls dispose, which commits a write-mode
 * tree once.
 */
package edu.ub.bio.vegmobile.model.dao;

import NET.sourceforge.BplusJ.BplusJ.BplusTree;
import NET.sourceforge.BplusJ.BplusJ.xBplusTree;

import edu.ub.bio.framework.lang.Flag;
import edu.ub.bio.framework.model.dao.Entity;
import edu.ub.bio.framework.model.dao.IDGeneratorImplLongFile;
import edu.ub.bio.framework.model.dao.ObjectDAOProcessor;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Thesaurus store backed by a B+ tree in a .dat/.idx file pair; every key is the id's string form,
 * lowercased.
 */
public class ThesaurusDAOImplBTree implements ThesaurusDAO {

    private static final Log log = LogFactory.getLog(ThesaurusDAOImplBTree.class);
    /**
     * Caps the rows returned by the two-argument findTermsByPrefix; ten times this value is the
     * count at which a warning is logged.
     */
    public static final int MAX_ROWS = 150;
    public static final String FILESYSTEM_ROOT = "/";
    public static final String EXE_NAME = "VegMobile.jar";
    /**
     * Shared by every instance and searched for under lock; it stays null until a search succeeds,
     * so a failed search is repeated by the next constructor that needs it.
     */
    private static String rootFolder = null;
    private static Object lock = new Object();
    private BplusTree tree;
    private String name;

    private boolean readOnly;
    /**
     * Lets dispose commit only once, even when it is called directly and again by the shutdown
     * hook.
     */
    private boolean open;

    public ThesaurusDAOImplBTree(String name)
            throws InstantiationException {
        // Defaults to read-only, so the .dat file must already exist or construction fails.
        this(name, true);
    }

    public ThesaurusDAOImplBTree(String name, boolean readOnly)
            throws InstantiationException {
        try {
            setName(name);
            setReadOnly(readOnly);

            // Serializes the filesystem search so that concurrent constructors do not each walk
            // the whole tree or race on rootFolder.
            synchronized (lock) {
                File datFile = new File(name + ".dat");
                if (datFile.exists()) {
                    log.info("Quickly found btree " + name + ": " + datFile.getAbsolutePath() + ".");
                } else {
                    // A name containing / or \ is taken as a path and never triggers the search.
                    boolean isAbsoluteName = name.contains(FILESYSTEM_ROOT) ||
                            name.contains("\\");
                    if (rootFolder == null && !isAbsoluteName) {
                        // If we do not have the rootFolder i must find it...
                        log.debug("Looking for btree " + name + ".");
                        rootFolder = findRootPath(new File(FILESYSTEM_ROOT));
                        log.info("Found btree " + name + " folder: " + rootFolder);
                    }
                }
            }

            String datName;
            String idxName;
            // rootFolder is read outside the lock, and it is prefixed only to names that were
            // neither found directly nor given as paths.
            if (rootFolder == null || new File(name + ".dat").exists() || name.contains(FILESYSTEM_ROOT)
                    || name.contains("\\")) {
                datName = name + ".dat";
                idxName = name + ".idx";
            } else {
                datName = rootFolder + "/" + name + ".dat";
                idxName = rootFolder + "/" + name + ".idx";
            }
            // Whether the .dat file exists decides between opening the pair and creating it.
            if (new File(datName).exists()) {
                if (readOnly) {
                    tree = xBplusTree.ReadOnly(datName, idxName);
                } else {
                    tree = xBplusTree.ReOpen(datName, idxName);
                }
            } else {
                if (readOnly) {
                    throw new InstantiationException(
                            "Cannot open a new tree file in readmode only.");
                } else {
                    tree = xBplusTree.Initialize(
                            datName, idxName, 64);
                }
            }
            // Set only after the tree is obtained, so a failed open leaves nothing for dispose to
            // commit.
            open = true;

            class ReleaseHook extends Thread {
                public void run() {
                    dispose();
                }
            }

            // Each instance registers its own hook, which keeps the instance reachable until the
            // JVM exits.
            Runtime.getRuntime().addShutdownHook(new ReleaseHook());
        } catch (Exception ex) {
            // Every failure, including the read-only missing-file case, surfaces as
            // InstantiationException carrying only the message.
            throw new InstantiationException(ex.getMessage());
        }
    }

    /**
     * Depth-first search that checks the files of a folder before descending into its subfolders,
     * returning the parent of the first file whose path ends with EXE_NAME, or null; for example,
     * /opt/app/VegMobile.jar yields "/opt/app".
     */
    private String findRootPath(File folder) {
        String root = null;
        File files[] = folder.listFiles();
        // listFiles gives null for unreadable folders, which ends that branch instead of failing.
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
        // The root == null condition stops the loop after the first subfolder whose search
        // succeeds.
        for (int idx = 0; root == null && idx < files.length; idx++) {
            File current = files[idx];
            if (current.isDirectory()) {
                // recursive calls
                root = findRootPath(current);
            }
        }
        return root;
    }

    /**
     * Read-only trees are only marked closed. A commit failure is logged and rethrown unchecked.
     */
    public void dispose() {
        try {
            if (open) {
                if (!readOnly) {
                    tree.Commit();
                }
                open = false;
            }
        } catch (Exception ex) {
            log.warn("Cannot close tree file: " + name + ".");
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Walks keys in tree order from the prefix and returns each matching key with its first
     * character uppercased; for example, prefix "Ros" over keys rosa, rosaceae and rubus gives
     * "Rosa" and "Rosaceae". It stops at maxRows, at the first key that does not match, or when
     * cancel turns on.
     */
    private List findTermsByPrefix(String prefix, Flag cancel, int maxRows) {
        try {
            prefix = prefix.toLowerCase();
            Vector terms = new Vector();
            boolean stillValid = true;
            String currentTerm = prefix;
            // NextKey returns the key after the given one, so a key exactly equal to the prefix
            // is added first.
            if (tree.ContainsKey(prefix)) {
                terms.add(Character.toUpperCase(prefix.charAt(0)) + prefix.substring(1));
            }

            do {
                currentTerm = (String) tree.NextKey(currentTerm);
                // Keys are sorted, so the first key lacking the prefix ends the scan; null means
                // the tree has no further keys.
                stillValid = currentTerm != null && currentTerm.startsWith(prefix);
                if (stillValid) {
                    // first letter uper case
                    terms.add(Character.toUpperCase(currentTerm.charAt(0)) +
                            currentTerm.substring(1));

                    // Reached only when maxRows allows more than 1500 rows.
                    if (terms.size() == MAX_ROWS * 10) {
                        log.warn("Retreived ten times as many objects as MAX_ROWS definition.");
                    }
                }
            }
            while (stillValid && terms.size() < maxRows && cancel.isOff());

            return terms;
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public List findTermsByPrefix(String prefix, Flag cancel) {
        // Substituting Flag.OFF for a null cancel lets the loop call isOff safely.
        return findTermsByPrefix(prefix, (cancel == null ? Flag.OFF : cancel), MAX_ROWS);
    }

    public void processAll(ObjectDAOProcessor processor) {

        try {

            // Visits every key from FirstKey through NextKey and passes each non-null value to the
            // processor.
            String currentKey = (String) tree.FirstKey();
            while (currentKey != null) {
                Object value = tree.Get(currentKey, null);
                if (value != null) {
                    processor.process(value);
                }
                currentKey = (String) tree.NextKey(currentKey);
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public Object findById(Object id) {
        try {
            String key = id.toString();
            // Keys are lowercased here as in store and delete, so the id's case does not matter.
            return tree.ContainsKey(key.toLowerCase()) ?
                    tree.Get(key.toLowerCase(), null) : null;
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public void store(Entity entity) {
        try {
            if (isReadOnly()) {
                throw new UnsupportedOperationException("Store not suported in read-only mode.");
            }

            // An entity without an id gets a new one from the generator, keyed by the entity's
            // class name.
            if (entity.getId() == null) {
                entity.setId(
                        IDGeneratorImplLongFile.getInstance().newIdForKey(
                                entity.getClass().getName()));
            }

            // Setting an id that is already present replaces the stored entity.
            tree.Set(String.valueOf(entity.getId()).toLowerCase(), entity);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void delete(Entity entity) {
        try {
            if (isReadOnly()) {
                throw new UnsupportedOperationException("Delete not suported in read-only mode.");
            }
            tree.RemoveKey(String.valueOf(entity.getId()).toLowerCase());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

}
