/*
 * STAND-IN: a small replacement for the BplusJ B+ tree library, which no package registry serves
 * here. It is written from what ThesaurusDAOImplBTree calls, and holds only those members. The
 * keys are strings kept in order, the values serializable objects; Commit writes the keys to the
 * .idx file and the values to the .dat file, and opening the pair reads them back.
 */
package NET.sourceforge.BplusJ.BplusJ;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;

public class BplusTree {

    private final TreeMap<String, Object> entries = new TreeMap<String, Object>();
    private final String datName;
    private final String idxName;
    private final boolean readOnly;
    private int keyLength;

    BplusTree(String datName, String idxName, int keyLength, boolean readOnly) {
        this.datName = datName;
        this.idxName = idxName;
        this.keyLength = keyLength;
        this.readOnly = readOnly;
    }

    /**
     * Reads the key length and the keys from the .idx file, then one value a key, in key order,
     * from the .dat file.
     */
    void load() throws IOException, ClassNotFoundException {
        try (DataInputStream idx = new DataInputStream(new FileInputStream(idxName));
             ObjectInputStream dat = new ObjectInputStream(new FileInputStream(datName))) {
            keyLength = idx.readInt();
            int count = idx.readInt();
            for (int i = 0; i < count; i++) {
                entries.put(idx.readUTF(), dat.readObject());
            }
        }
    }

    /**
     * Returns the smallest key, or null when the tree is empty.
     */
    public String FirstKey() {
        return entries.isEmpty() ? null : entries.firstKey();
    }

    /**
     * Returns the next key in order after the given one, which need not be in the tree, or null.
     */
    public String NextKey(String key) {
        return entries.higherKey(key);
    }

    public boolean ContainsKey(String key) {
        return entries.containsKey(key);
    }

    public Object Get(String key, Object defaultValue) {
        return entries.containsKey(key) ? entries.get(key) : defaultValue;
    }

    public void Set(String key, Object value) {
        checkWritable();
        if (key.length() > keyLength) {
            throw new IllegalArgumentException("Key longer than " + keyLength + ": " + key);
        }
        entries.put(key, value);
    }

    public void RemoveKey(String key) {
        checkWritable();
        entries.remove(key);
    }

    /**
     * Writes the whole tree to its .dat/.idx pair.
     */
    public void Commit() throws IOException {
        checkWritable();
        try (DataOutputStream idx = new DataOutputStream(new FileOutputStream(idxName));
             ObjectOutputStream dat = new ObjectOutputStream(new FileOutputStream(datName))) {
            idx.writeInt(keyLength);
            idx.writeInt(entries.size());
            for (String key : entries.keySet()) {
                idx.writeUTF(key);
                dat.writeObject(entries.get(key));
            }
        }
    }

    private void checkWritable() {
        if (readOnly) {
            throw new IllegalStateException("Tree " + datName + " is open read-only.");
        }
    }
}
