package edu.ub.bio.vegmobile.ctrl;

/**
 * A CtrlInput is a controller for an input window.
 * <p>
 * An input window takes an original value and asks the user to
 * provide more information.
 * <p>
 * A CtrlInput carries out the following tasks:
 * <ul>
 * <li>Interprets events fired by the GUI.
 * <li>Transforms the event data into domain objects.
 * <li>Sends control and data to the domain layer to process the request.
 * <li>Manages application flow.
 * </ul>
 * 
 */
public abstract class CtrlInput {
	private boolean cancelled;
	private Object originalValue;
	private Toolkit toolkit;
		
	public CtrlInput() {
		super();
		// Subclasses build their toolkit here, before their own field initialisers have run.
		initToolkit();
	}
	
	public abstract void initToolkit();

	/**
	 * Starts the interaction with the user.
	 * Shows a window with the value for the object to input.
	 */
	public void start(Object parent, Object object) {
		// The cancelled flag is cleared on each start so a controller can be shown again after a
		// cancel.
		this.originalValue = object;
		cancelled = false;
		// With a modal toolkit this call blocks until the window is hidden.
		toolkit.show(parent, this);
	}

	/**
	 * Cleans up after the input section of the application flow.
	 */
	public void finish() {
		// Hiding the window is what releases a modal start call.
		getToolkit().hide();
	}
	
	/**
	 * Returns the value given when the interaction was started.
	 */
	public Object getOriginalValue() {
		return originalValue;
	}

	/**
	 * Updates the original value.
	 */
	protected void setOriginalValue(Object object) {
		originalValue = object;
	}

	/**
	 * Returns the object from the input window.
	 */
	public abstract Object getValue();
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	protected void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public void resetCancelled() {
		this.cancelled = false;
	}
	
	/**
	 * To be executed when a valid value has been given on the window.
	 */
	protected void onAcceptClick() {
		finish();
	}
	
	/**
	 * To be executed when the user cancels the window.
	 */
	protected void onCancelClick() {
		// The flag is set before finish so callers woken by the hide see the cancel.
		setCancelled(true);
		finish();
	}

	public Toolkit getToolkit() {
		return toolkit;
	}

	public void setToolkit(Toolkit toolkit) {
		this.toolkit = toolkit;
	}
	
}
