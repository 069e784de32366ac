package edu.ub.bio.vegmobile.ctrl.main;

import edu.ub.bio.vegmobile.model.Observation;

import java.util.Comparator;

class DateComparator implements Comparator {

    private final MyCtrlObservationListInput listInput;

    DateComparator(MyCtrlObservationListInput input) {
        this.listInput = input;
    }

    public int compare(Object o1, Object o2) {
        Observation obs1 = (Observation) o1;
        Observation obs2 = (Observation) o2;
        // The argument order is obs2 minus obs1, which makes the sort descending.
        long dif = obs2.getTimeStamp().getTime() - obs1.getTimeStamp().getTime();
        // newest first; the sign is taken from the long difference to avoid int overflow
        return dif < 0 ? -1 : (dif > 0 ? 1 : 0);
    }
}
