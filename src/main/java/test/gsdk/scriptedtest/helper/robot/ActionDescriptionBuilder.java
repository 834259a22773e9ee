/*
 * Builds RobotScriptedActionDescription objects for scripted robot input. Each click builder
 * starts from a shared base with action 2 and button 1. It then sets widgetType to one of the
 * WidgetHelper find modes and, for label or name lookups, sets altIdentifier to the value to
 * match. The mouse-over builder fills the same target, parent and widget fields, but with action 1
 * and button 0, and does not set widgetType.
 */
package test.gsdk.scriptedtest.helper.robot;

import gsdk.entity.Reference;
import gsdk.robot.server.RobotScriptedActionDescription;

public class ActionDescriptionBuilder
{
	public static RobotScriptedActionDescription LeftClick_EntityLinked( Reference the_target,
																		 String the_parent,
																		 String the_target_widget )
	{
		// The widget is found through its linked entity, so no altIdentifier is needed.
		RobotScriptedActionDescription rsad = buildLeftClick( the_target, the_parent, the_target_widget );	
		rsad.widgetType = WidgetHelper.Find_EntityLinked;		
	
		return rsad;				
	}

	public static RobotScriptedActionDescription LeftClick_ByLabel( Reference the_target,
																    String the_parent,
																	String the_target_widget,
																	String targetLabel )
	{
		RobotScriptedActionDescription rsad = buildLeftClick( the_target, the_parent, the_target_widget );
		rsad.widgetType = WidgetHelper.Find_ParentLinked_Label;
		// altIdentifier is the text compared against a button's label during the search under the
		// parent.
		rsad.altIdentifier = targetLabel;
		return rsad;
	}

	public static RobotScriptedActionDescription LeftClick_ByName( Reference the_target,
																	String the_parent,
																	String the_target_widget,
																	String targetName )
	{
		RobotScriptedActionDescription rsad = buildLeftClick( the_target, the_parent, the_target_widget );
		rsad.widgetType = WidgetHelper.Find_ParentLinked_Name;
		rsad.altIdentifier = targetName;
		return rsad;
	}

	public static RobotScriptedActionDescription LeftClick_ByType( Reference the_target,
																   String the_parent,
																   String the_target_widget )
	{
		RobotScriptedActionDescription rsad = buildLeftClick( the_target, the_parent, the_target_widget );
		// No identifier is stored here, because the match is on widget class and the class name is
		// supplied at search time.
		rsad.widgetType = WidgetHelper.Find_ParentLinked_Type;
		return rsad;
	}

	private static RobotScriptedActionDescription buildLeftClick( Reference the_target,
																  String the_parent,
																  String the_target_widget )
	{
		// Each call creates a new description, so a caller can change the returned object without
		// touching any other one.
		RobotScriptedActionDescription rsad = new RobotScriptedActionDescription();
		rsad.action = 2;					
		rsad.button = 1;
		rsad.target = the_target;
		rsad.parent = the_parent;
		rsad.widget = the_target_widget;
		
		return rsad;		
	}

	public static RobotScriptedActionDescription mouseOver( Reference the_target,
															String the_parent,
															String the_target_widget )
	{
		// Built directly rather than through buildLeftClick because action and button differ, and
		// widgetType is left as the class gives it.
		RobotScriptedActionDescription rsad = new RobotScriptedActionDescription();
		rsad.action = 1;
		rsad.button = 0;
		rsad.target = the_target;
		rsad.parent = the_parent;
		rsad.widget = the_target_widget;
		
		return rsad;		
	}

}
