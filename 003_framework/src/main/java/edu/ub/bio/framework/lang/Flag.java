package edu.ub.bio.framework.lang;

/**
 * A boolean that one thread turns on and others poll, such as the cancel flag of a running search.
 */
public class Flag {

    /**
     * Shared flag that nobody turns on, for callers that give no flag of their own.
     */
    public static final Flag OFF = new Flag(false);

    /**
     * Volatile, so a turnOn in one thread is seen by other threads polling isOn.
     */
    private volatile boolean on;

    public Flag(boolean on) {
        this.on = on;
    }

    public void turnOn() {
        on = true;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isOff() {
        return !on;
    }
}
