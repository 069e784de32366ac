package edu.ub.bio.vegmobile.gps;

/**
 Checks whether a GPS answers on one port; run does the check, so a
 checker can run in its own thread.
 */
public abstract class PortChecker implements Runnable {

protected int portNumber;
/**
 * Stays false until doCheck sets it; read it only after run has ended.
 */
protected boolean success;

public PortChecker(int portNumber) {
    this.portNumber = portNumber;
}

protected abstract void doCheck();

public void run() {
    doCheck();
}

public boolean isSuccess() {
    return success;
}

} //class
