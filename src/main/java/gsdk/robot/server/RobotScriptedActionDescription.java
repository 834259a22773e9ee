package gsdk.robot.server;

import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * Serializable record of one scripted action sent to executeCommand. With no explicit
 * serialVersionUID, any field change alters the computed version, so both ends need the same
 * class.
 */
public class RobotScriptedActionDescription implements Serializable
{
	/** The relative time that this action is scheduled to be triggered */
	public double time;
	
	/** The name of the widget, null for unnamed modals */
	public String widget;
	
	/** The name of the parent widget, null for no parent */
	public String parent;
	
	/** The reference for an entity */
	public Reference target;
	
	/** The id of the action e.g., ButtonPress, MouseClick, ChangeSlider */
	public int action;
	
	/**
	 * The mouse button to use (0 left, 1 middle, 2 right) or the key code
	 */
	public int button;
	
	/**
	 * Id describing the concrete class of the widget to interact with
	 */
	public int widgetType;
	
	/**
	 * Alternative identifier of the widget, for when the name of the Swing
	 * component cannot be used; it can be built from the text of the component
	 * and of its parent.
	 */
	public String altIdentifier;
}
