package gsdk.middleware.monitor.graphics;

import gsdk.middleware.discovery.ComponentDescription;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Used to represent components in {@link MonitorFrame}.
 *
 */
@SuppressWarnings("serial")
public class ComponentTreeNode extends DefaultMutableTreeNode
{
	/** Constructs a new node using the given user object.
	 * 
	 * @param obj - Object that each {@link ComponentTreeNode ComponentTreeNode} represents.
	 */
	public ComponentTreeNode(Object obj)
	{
		super(obj);
	}

	/**
	 * Returns the name of the object represented by this {@link ComponentTreeNode ComponentTreeNode}.
	 * This is added as a string onto the node.
	 * 
	 * @return The name of the object represented by this {@link ComponentTreeNode ComponentTreeNode}.
	 */
	public String toString()
	{
		// The label depends on the user object's type. Members use their simple name, a Class uses
		// its fully qualified name, and anything else, including null, falls back to
		// DefaultMutableTreeNode.
		if (userObject instanceof ComponentDescription)
		{
			ComponentDescription componentDescription = (ComponentDescription) userObject;
			return componentDescription.mComponentName;
		}
		else if (userObject instanceof Method)
		{
			Method method = (Method) userObject;
			return method.getName ();
		}
		else if (userObject instanceof Field)
		{
			Field field = (Field) userObject;
			return field.getName ();
		}
		else if (userObject instanceof Class)
		{
			Class theClass = (Class) userObject;
			return theClass.getName ();
		}

		else
			return super.toString();
	
	}
}
