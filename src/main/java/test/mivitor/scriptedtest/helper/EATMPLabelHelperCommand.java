package test.mivitor.scriptedtest.helper;

import mivitor.eatmp.label.EATMPLabel;
import mivitor.graphics.buttons.AssignedSpeedButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.menus.CFLMenu;
import mivitor.graphics.menus.PELMenu;
import mivitor.graphics.menus.SpeedMenu;
import mivitor.graphics.menus.XFLMenu;

import gsdk.aws.AwsButton;
import gsdk.entity.Reference;
import gsdk.robot.server.RobotScriptedActionDescription;

import test.mivitor.scriptedtest.command.FlightLevelCommand;
import test.mivitor.scriptedtest.command.SpeedCommand;
import test.gsdk.scriptedtest.command.Command;
import test.gsdk.scriptedtest.command.RobotCommand;
import test.gsdk.scriptedtest.helper.robot.ActionDescriptionBuilder;

/**
 * 
 * Provides helper methods to create Commands on a EATMPLabel and it's related
 * components
 * 
 * 
 */
public class EATMPLabelHelperCommand
	{

	/**
	 * Opens a menu from the cfl button
	 * 
	 * @param target
	 *            the entity associated with the CFLEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return a command which opens a menu from the cfl button
	 */
	public static Command createOpenCFLMenuCommand(Reference target,
		String componentName)
		{
		// The click is tied to the target entity and to the CFLButton inside an EATMPLabel.
		// Choosing a level is a separate command (createCFLCommand).
		return new RobotCommand(componentName, ActionDescriptionBuilder
						.LeftClick_EntityLinked(target, EATMPLabel.class
										.getName(), CFLButton.class.getName()));
		}

	/**
	 * Centres the flight Entry on the screen
	 * 
	 * @param target
	 *            the entity associated with the DataBlockEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return a command which centres the flight Entry on the screen
	 */
	public static Command centreOnTargetCommand(Reference target,
		String componentName)
		{
		// Only a mouse-over is scripted and no click is sent. The argument positions differ from
		// LeftClick_EntityLinked: the second argument is null and EATMPLabel is passed last.
		return new RobotCommand(componentName, ActionDescriptionBuilder
						.mouseOver(target, null, EATMPLabel.class.getName()));
		}

	/**
	 * Opens the speed menu from the ASP button
	 * 
	 * @param target
	 *            the target flight or a predicted track associated with the ASP
	 *            button
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return a command which opens the speed menu from the ASP button
	 */
	public static Command createOpenAspMenuCommand(Reference target,
		String componentName)
		{
		// The container is left null, while the CFL, PEL and XFL openers name EATMPLabel. The
		// target may be a flight or a predicted track.
		return new RobotCommand(componentName, ActionDescriptionBuilder
						.LeftClick_EntityLinked(target, null,
										AssignedSpeedButton.class.getName()));
		}

	/**
	 * Opens a PELMenu from the pel button
	 * 
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return a command which opens a menu from the pel button
	 */
	public static Command createOpenPELMenuCommand(Reference target,
		String componentName)
		{
		// This matches the CFL opener but clicks PELButton. Assigning a level is done by
		// createPELCommand.
		return new RobotCommand(componentName, ActionDescriptionBuilder
						.LeftClick_EntityLinked(target, EATMPLabel.class
										.getName(), PELButton.class.getName()));
		}

	/**
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return a command which opens a menu from the xfl button
	 */
	public static Command createOpenXFLMenuCommand(Reference target,
		String componentName)
		{
		// This matches the CFL opener but clicks XFLButton. Assigning a level is done by
		// createXFLCommand.
		return new RobotCommand(componentName, ActionDescriptionBuilder
						.LeftClick_EntityLinked(target, EATMPLabel.class
										.getName(), XFLButton.class.getName()));

		}

	/**
	 * @param target
	 *            the entity associated with the CFLEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @param targetFlightLevel
	 *            the new flight level to assign to the CFLButton(eg 100)
	 * @return a command which commands a CFL
	 */
	public static Command createCFLCommand(Reference target,
		String componentName, String targetFlightLevel)
		{

		// The level string becomes the label of the menu button that is clicked, so it has to be
		// the text shown in CFLMenu, eg "100".
		return (createFLCommand(target, componentName, CFLMenu.class.getName(),
						targetFlightLevel));
		}

	/**
	 * creates an ASP command for the specified aspType and value
	 * 
	 * @param target
	 *            the flight or the predicted track associated with the ASP
	 *            button
	 * @param componentName
	 *            the name used to identify this command with the test script
	 * @param speedType
	 *            the expected type(mach/knots) of the HUGButton of the
	 *            SpeedMenu
	 * @param speed
	 *            speed of the HUGButton of the SpeedMenu
	 * 
	 * 
	 */
	public static Command createAspCommand(Reference target,
		String componentName, int speedType, double speed)
		{
		// speedType decides how speed is turned into the button text. The conversion happens in
		// the private overload.
		return (createAspCommand(target, componentName,
						SpeedMenu.class.getName(), speedType, speed));
		}

	/**
	 * creates an ASP RESUME command
	 * 
	 * @param target
	 *            the flight or the predicted track associated with the ASP
	 *            button
	 * @param componentName
	 *            the name used to identify this command with the test script
	 */
	public static Command createAspResumeCommand(Reference target,
		String componentName)
		{
		// RESUME is picked by its fixed label in SpeedMenu, not by a speed value.
		return (createAspResumeCommand(target, componentName,
						SpeedMenu.class.getName()));
		}

	/**
	 * @param target
	 *            the entity associated with the PELEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @param targetFlightLevel
	 *            the new flight level to assign to the PELButton(eg 100)
	 * @return a command which commands a PEL
	 */
	public static Command createPELCommand(Reference target,
		String componentName, String targetFlightLevel)
		{

		// This delegates like createCFLCommand. Only the menu name differs, here PELMenu.
		return (createFLCommand(target, componentName, PELMenu.class.getName(),
						targetFlightLevel));

		}

	/**
	 * @param target
	 *            the entity associated with the XFLEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @param targetFlightLevel
	 *            the new flight level to assign to the XFLButton(eg 100)
	 * @return a command which commands a XFL
	 */
	public static Command createXFLCommand(Reference target,
		String componentName, String targetFlightLevel)
		{

		// This delegates like createCFLCommand. Only the menu name differs, here XFLMenu.
		return (createFLCommand(target, componentName, XFLMenu.class.getName(),
						targetFlightLevel));

		}

	/**
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @param targetMenu
	 *            the menu associated with the EATMPEntry i.e CFLMenu,PELMenu
	 *            and XFLMenu
	 * 
	 * @param targetFlightLevel
	 *            the new flight level to assign(eg 100)
	 * 
	 * @return a command which commands a FL with a given targetFlightLevel
	 *         specified by the targetMenu
	 */
	private static Command createFLCommand(Reference target,
		String componentName, String targetMenu, String targetFlightLevel)
		{
		// This builds only the click on the level button, picked by label among AwsButton widgets
		// of targetMenu. Opening that menu is a separate command.
		RobotScriptedActionDescription targetA = ActionDescriptionBuilder
						.LeftClick_ByLabel(target, targetMenu, AwsButton.class
										.getName(), targetFlightLevel);

		// The click is wrapped in FlightLevelCommand, not the plain RobotCommand used by the menu
		// openers.
		return (new FlightLevelCommand(componentName, targetA));
		}

	/**
	 * creates an ASP command for the specified aspType and value
	 * 
	 * @param target
	 *            the flight or the predicted track associated with the ASP
	 *            button
	 * @param componentName
	 *            the name used to identify this command with the test script
	 * @param targetMenu
	 *            the name of the menu associated with Asp button
	 * 
	 * @param speedType
	 *            the type(mach/knots) of the HUGButton of the SpeedMenu
	 * @param speed
	 *            speed of the HUGButton of the SpeedMenu
	 * 
	 * 
	 */
	private static Command createAspCommand(Reference target,
		String componentName, String targetMenu, int speedType, double speed)
		{
		// This value is always replaced by one of the two branches below.
		String targetSpeed = "";
		// speed type 1 is labelled with the decimal value, others with the
		// whole number
		if (speedType == 1)
			{
			// For example, 0.78 gives "0.78". A whole value still keeps its decimal: 280.0 gives
			// "280.0".
			targetSpeed = Double.toString(speed);
			}
		else
			{
			// The cast truncates toward zero: 280.9 gives "280" and -0.5 gives "0". Values above
			// Integer.MAX_VALUE become "2147483647".
			targetSpeed = Integer.toString((int) speed);
			}
		// The text built above is the label of the SpeedMenu button to click, so the two
		// formatting branches decide which button is matched.
		RobotScriptedActionDescription targetA = ActionDescriptionBuilder
						.LeftClick_ByLabel(target, targetMenu, AwsButton.class
										.getName(), targetSpeed);

		// speedType goes into SpeedCommand along with the click, not only into the label text.
		return (new SpeedCommand(componentName, targetA,speedType));
		}

	/**
	 * creates an ASP RESUME command
	 * 
	 * @param target
	 *            the flight or the predicted track associated with the ASP
	 *            button
	 * @param componentName
	 *            the name used to identify this command with the test script
	 * @param targetMenu
	 *            the name of the menu associated with Asp button
	 * 
	 */
	private static Command createAspResumeCommand(Reference target,
		String componentName, String targetMenu)
		{
		// The same menu and button class as a speed click, with the fixed label "RESUME".
		RobotScriptedActionDescription targetA = ActionDescriptionBuilder
						.LeftClick_ByLabel(target, targetMenu, AwsButton.class
										.getName(), "RESUME");

		// This uses the SpeedCommand form that takes the "RESUME" string instead of a speed type.
		return (new SpeedCommand(componentName, targetA,
						"RESUME"));
		}
	}
