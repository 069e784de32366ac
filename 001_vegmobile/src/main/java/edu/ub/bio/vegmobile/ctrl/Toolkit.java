package edu.ub.bio.vegmobile.ctrl;

/**
 * A Toolkit shows or hides windows for user input and output.
 * <p>
 * To show a window a Controller passes itself to the Toolkit,
 * which stores a reference to it and Toolkit queries it to
 * get values.
 * <p>
 * The Controller decides when the user can proceed with
 * the operation of the system. For instance if the user
 * has pressed cancel.
 */
public interface Toolkit {

	/**
	 * The toolkit keeps the controller so window events can call back into it.
	 */
	public abstract void show(Object parent, CtrlInput crtlInput);

	/**
	 * Hides the window last shown; called by the controller when the interaction ends.
	 */
	public abstract void hide();

	/**
	 * Reports to the user that an error has occured.
	 */
	public abstract void showError(String message);
}
