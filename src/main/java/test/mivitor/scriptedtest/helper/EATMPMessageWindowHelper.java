package test.mivitor.scriptedtest.helper;

import mivitor.eatmp.messagewindow.AcknowledgeButton;
import mivitor.eatmp.messagewindow.EATMPMessageInWindow;
import mivitor.eatmp.messagewindow.EATMPMessageOutWindow;
import mivitor.eatmp.messagewindow.RejectButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;

import gsdk.entity.Reference;
import gsdk.robot.server.RobotScriptedActionDescription;

import test.mivitor.scriptedtest.assertion.ATCCWPAssertion;
import test.mivitor.scriptedtest.assertion.ButtonLabelAssertion;
import test.mivitor.scriptedtest.assertion.MessageInWindowEntryAssertion;
import test.mivitor.scriptedtest.assertion.MessageInWindowRejectEntryAssertion;
import test.mivitor.scriptedtest.assertion.MessageOutWindowEntryAssertion;
import test.gsdk.scriptedtest.command.Command;
import test.gsdk.scriptedtest.command.RobotCommand;
import test.gsdk.scriptedtest.helper.robot.ActionDescriptionBuilder;

/**
 * 
 * Provides helper methods to create Command and Assertion for Message Window of
 * an EATMPEntry
 * 
 * 
 */
public class EATMPMessageWindowHelper
	{
	/**
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param present
	 *            the expected existence of a EATMPMessageInWindowEntry with a
	 *            reject message
	 * @return an assertion that checks for the the existence of a
	 *         EATMPMessageInWindowEntry with a reject message
	 */
	public static ATCCWPAssertion createMIWRejectEntryAssertion(
		final Reference target, final String componentName,
		final boolean present)
		{
		// The present flag covers both cases: true expects a reject entry for target, and false
		// expects none.
		return new MessageInWindowRejectEntryAssertion(target, componentName,
			present);
		}

	/**
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param present
	 *            the expected existence of a EATMPMessageInWindowEntry
	 * @return an assertion that checks for the the existence of a
	 *         EATMPMessageInWindowEntry
	 */
	public static ATCCWPAssertion createMIWEntryAssertion(
		final Reference target, final String componentName,
		final boolean present)
		{
		// This is the general message-in entry check. The reject-specific check above is a
		// separate assertion class.
		return new MessageInWindowEntryAssertion(target, componentName, present);
		}

	/**
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param present
	 *            the expected existence of a EATMPMessageOutWindowEntry
	 * @return an assertion that checks for the the existence of a
	 *         EATMPMessageOutWindowEntry
	 */
	public static ATCCWPAssertion createMOWEntryAssertion(
		final Reference target, final String componentName,
		final boolean present)
		{
		// This is the message-out counterpart of the message-in entry check, with the same
		// arguments.
		return new MessageOutWindowEntryAssertion(target, componentName,
			present);
		}

	/**
	 * @param target
	 *            the entity associated with the PELEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of PELButton in MIW
	 * @return an assertion that check the level(label) of PELButton in MIW
	 */
	public static ATCCWPAssertion createMIWPELLevelAssertion(
		final Reference target, final String componentName,
		final String expectedFlightLevel)
		{
		// The container is EATMPMessageInWindow, so this checks the PEL label in the message-in
		// window and not in the label or SIL.
		return new ButtonLabelAssertion(EATMPMessageInWindow.class,
			PELButton.class, target, expectedFlightLevel, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the PELEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of PELButton in MOW
	 * @return an assertion that check the level(label) of PELButton in MOW
	 */
	public static ATCCWPAssertion createMOWPELLevelAssertion(
		final Reference target, final String componentName,
		final String expectedFlightLevel)
		{
		// This is the same as the message-in PEL check, but the container is
		// EATMPMessageOutWindow.
		return new ButtonLabelAssertion(EATMPMessageOutWindow.class,
			PELButton.class, target, expectedFlightLevel, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the XFLEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of XFLButton in MIW
	 * @return an assertion that check the level(label) of XFLButton in MIW
	 */
	public static ATCCWPAssertion createMIWXFLLevelAssertion(
		final Reference target, final String componentName,
		final String expectedFlightLevel)
		{
		// This matches the message-in PEL check with XFLButton as the widget. Argument order is
		// target, level, then componentName.
		return new ButtonLabelAssertion(EATMPMessageInWindow.class,
			XFLButton.class, target, expectedFlightLevel, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the XFLEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of XFLButton in MOW
	 * @return an assertion that check the level(label) of XFLButton in MOW
	 */
	public static ATCCWPAssertion createMOWXFLLevelAssertion(
		final Reference target, final String componentName,
		final String expectedFlightLevel)
		{
		// The message-out window counterpart of the XFL level check.
		return new ButtonLabelAssertion(EATMPMessageOutWindow.class,
			XFLButton.class, target, expectedFlightLevel, componentName);
		}

	/**
	 * creates a command that sends the reject button
	 * 
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return command that sends the reject button on the MIW
	 */
	public static Command createMIWRejectCommand(Reference target,
		String componentName)
		{
		// The button is selected by class RejectButton inside EATMPMessageInWindow and by the
		// label "RJC". Both the class and the label text take part in the selection.
		RobotScriptedActionDescription description = (ActionDescriptionBuilder
						.LeftClick_ByLabel(target, EATMPMessageInWindow.class
										.getName(), RejectButton.class
										.getName(), "RJC"));

		// This is a plain RobotCommand, unlike the level and speed helpers, which wrap their
		// clicks in FlightLevelCommand or SpeedCommand.
		return new RobotCommand(componentName, description);
		}

	/**
	 * creates a command that sends the acknowledge button
	 * 
	 * @param target
	 *            the entity associated with the EATMPEntry
	 * @param componentName
	 *            the name used to identify this Command within the test script
	 * @return command that sends the acknowledge button on the MIW
	 */
	public static Command createMIWAcknowledgeCommand(Reference target,
		String componentName)
		{
		// This matches the reject click but uses AcknowledgeButton and the label "ACK".
		RobotScriptedActionDescription description = (ActionDescriptionBuilder
						.LeftClick_ByLabel(target, EATMPMessageInWindow.class
										.getName(), AcknowledgeButton.class
										.getName(), "ACK"));

		// A plain RobotCommand, as for the reject click.
		return new RobotCommand(componentName, description);
		}
	}
