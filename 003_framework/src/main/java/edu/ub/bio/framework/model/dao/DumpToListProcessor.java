/*
 * Collects each processed object into one list, in call order; getList returns that same list.
 */
package edu.ub.bio.framework.model.dao;

import java.util.ArrayList;
import java.util.List;

public class DumpToListProcessor implements ObjectDAOProcessor {
    List list = new ArrayList();

    public void process(Object obj) {
        list.add(obj);
    }

    public List getList() {
        return list;
    }

}
