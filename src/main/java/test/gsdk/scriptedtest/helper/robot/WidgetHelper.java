/*
 * Finds an AwsWidget for scripted robot actions. The direct lookup asks the AwsWidgetManager for
 * the target class itself. The label, name and type lookups first ask the manager for the parent
 * widget, then walk its descendants depth-first and return the first one that testWidget accepts
 * for the chosen Find_ mode. Each lookup returns null when the parent or a match is not found.
 */
package test.gsdk.scriptedtest.helper.robot;

import gsdk.aws.AwsButton;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;

import java.util.List;

public class WidgetHelper
{
	/**
	 * Find mode codes, stored in a description's widgetType and switched on in testWidget, so the
	 * values must stay distinct.
	 */
	public static final int Find_EntityLinked      	= 0;
	public static final int Find_ParentLinked_Name 	= 1;
	public static final int Find_ParentLinked_Label	= 2;
	public static final int Find_ParentLinked_Type  = 3;
	public static final int Find_NoEntity			= 4;
		
	public static AwsWidget findWidgetByLabel(	AwsWidgetManager manager, Class parent, Class target, 
												Entity subject, String identifier )
	{		
		// The parent is located with no second class, then searched for a button whose label
		// equals identifier.
		AwsWidget targetParent = manager.locate( parent, null, subject );
		if (targetParent != null)
		{
			return findMatchingChild( targetParent, Find_ParentLinked_Label, identifier );
		}
		else
			return null;
	}
	
	public static AwsWidget findWidgetByName( 	AwsWidgetManager manager, Class parent, Class target, 
												Entity subject, String identifier )
	{	
		AwsWidget targetParent = manager.locate( parent, null, subject );
		if (targetParent != null)
		{
			return findMatchingChild( targetParent, Find_ParentLinked_Name, identifier );
		}
		else
			return null;
	}
	
	public static AwsWidget findWidgetByType(	AwsWidgetManager manager, Class parent, Class target, 
												Entity subject )
	{		
		AwsWidget targetParent = manager.locate( parent, null, subject );
		if (targetParent != null) 
		{
			// The comparison uses the fully qualified runtime class name, so only widgets of
			// exactly that class match and subclasses of target do not.
			return findMatchingChild( targetParent, Find_ParentLinked_Type, target.getName() );	
		}
		else
			return null;
	}

	public static AwsWidget findWidget( AwsWidgetManager manager, Class parent, Class target, 
										Entity subject )
	{
		// Here the target class is located directly, with parent passed as the second argument
		// instead of being searched below.
		return manager.locate( target, parent, subject );
	}
	
	private static boolean testWidget( AwsWidget widget, int widgetType, String identifier )
	{
		switch(widgetType)
		{
			case Find_ParentLinked_Name:
				// Exact, case-sensitive equality, so a name that differs only in case does not
				// match.
				return widget.getName().equals( identifier );
		
			case Find_ParentLinked_Label:
				// Check for button (only type recognised with label)
				if (widget instanceof AwsButton)
				{
					AwsButton button = (AwsButton)widget;
					return button.getLabel().equals( identifier );
				}
				else
					return false;
									
			case Find_ParentLinked_Type:
				// For example, a widget of class gsdk.aws.AwsButton matches only the identifier
				// "gsdk.aws.AwsButton".
				return widget.getClass().getName().equals( identifier );			
		}
		
		// Find_EntityLinked, Find_NoEntity and any unknown code reach here and match nothing.
		return false;
	}
	
	private static AwsWidget findMatchingChild( AwsWidget parent, int widgetType, String identifier )
	{
		List childList = parent.getChildren();		
		boolean testResult = false;
		AwsWidget resultWidget = null;
		
		// Pre-order depth-first: each child is tested, then its whole subtree is searched before
		// the next sibling, so with children A then B a match anywhere under A wins over B itself.
		for(int x = 0; x < childList.size(); x++)
		{
			AwsWidget child = (AwsWidget) childList.get(x);
			// Null entries in the child list are skipped rather than tested.
			if (child != null)
			{				
				testResult = testWidget( child, widgetType, identifier );
			
				if (testResult == true)
					return child;
				else
				{
					// Recursive call
					resultWidget = findMatchingChild(child, widgetType, identifier);
					if (resultWidget != null)
						return resultWidget;
				}
			}
		}
		
		// Reached when no descendant matches, including when the parent has no children.
		return null;
	}	
	
}
