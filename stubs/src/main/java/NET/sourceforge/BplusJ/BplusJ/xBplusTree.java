/*
 * STAND-IN: the opening calls of the BplusJ B+ tree library, which no package registry serves
 * here; see BplusTree.
 */
package NET.sourceforge.BplusJ.BplusJ;

import java.io.IOException;

public class xBplusTree {

    /**
     * Opens an existing tree for reading only.
     */
    public static BplusTree ReadOnly(String datName, String idxName)
            throws IOException, ClassNotFoundException {
        BplusTree tree = new BplusTree(datName, idxName, 0, true);
        tree.load();
        return tree;
    }

    /**
     * Opens an existing tree for reading and writing.
     */
    public static BplusTree ReOpen(String datName, String idxName)
            throws IOException, ClassNotFoundException {
        BplusTree tree = new BplusTree(datName, idxName, 0, false);
        tree.load();
        return tree;
    }

    /**
     * Creates a new, empty tree whose keys are at most keyLength characters long.
     */
    public static BplusTree Initialize(String datName, String idxName, int keyLength)
            throws IOException {
        BplusTree tree = new BplusTree(datName, idxName, keyLength, false);
        tree.Commit();
        return tree;
    }
}
