package test.mivitor.scriptedtest.helper;

import mivitor.eatmp.label.EATMPLabel;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.menus.CFLMenu;
import mivitor.graphics.menus.PELMenu;
import mivitor.graphics.menus.XFLMenu;

import gsdk.entity.Reference;

import java.awt.Color;

import test.mivitor.scriptedtest.assertion.ATCCWPAssertion;
import test.mivitor.scriptedtest.assertion.ButtonLabelAssertion;
import test.mivitor.scriptedtest.assertion.ButtonTextColourAssertion;
import test.mivitor.scriptedtest.assertion.WidgetPresentAssertion;

/**
 * Provides helper methods to create Assertion for EATMPLabel and it's related
 * components
 * 
 * 
 */
public class EATMPLabelHelperAssertion
	{

	/**
	 * @param target
	 *            the entity associated with the EATMPLabel
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param present
	 *            the expected existance of the correct XFLMenu
	 * @return an assertion that check XFLMenu existance
	 */
	public static ATCCWPAssertion createXFLMenuAssertion(
					final Reference target, final String componentName,
					final boolean present)
		{
		// The first argument is null, so no container class is named. The AFL level check passes
		// EATMPLabel.class there. The present flag lets one helper assert that the menu appeared
		// or that it is gone.
		return new WidgetPresentAssertion(null, XFLMenu.class, target,
						componentName, present);
		}

	/**
	 * @param target
	 *            the entity associated with the EATMPLabel
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param present
	 *            the expected existance of the correct CFLMenu
	 * @return an assertion that check CFLMenu existance
	 */
	public static ATCCWPAssertion createCFLMenuAssertion(
					final Reference target, final String componentName,
					final boolean present)
		{
		// This has the same shape as the XFL menu check. Only the widget class differs, so scripts
		// tell the CFL, PEL and XFL menus apart by class, not by componentName.
		return new WidgetPresentAssertion(null, CFLMenu.class, target,
						componentName, present);
		}

	/**
	 * @param target
	 *            the entity associated with the EATMPLabel
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param present
	 *            the expected existance of the correct PELMenu
	 * @return an assertion that check PELMenu existance
	 */
	public static ATCCWPAssertion createPELMenuAssertion(
					final Reference target, final String componentName,
					final boolean present)
		{
		// componentName only names this assertion in the script. The menu is chosen by
		// PELMenu.class and target.
		return new WidgetPresentAssertion(null, PELMenu.class, target,
						componentName, present);
		}

	/**
	 * @param target
	 *            the entity associated with the XFLEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedColour
	 *            the expected colour of the xfl button
	 * @return an assertion that check the colour of XFLButton
	 */
	public static ATCCWPAssertion createXFLColourAssertion(
					final Reference target, final String componentName,
					final Color expectedColour)
		{
		// Argument order differs from the label assertions: expectedColour comes before
		// componentName. The container is null here, while the matching EATMPSILHelper check names
		// EATMPSILEntry.
		return new ButtonTextColourAssertion(null, XFLButton.class, target,
						expectedColour, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the PELEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedColour
	 *            the expected colour of the pel button
	 * @return an assertion that check the colour of PELButton
	 */
	public static ATCCWPAssertion createPELColourAssertion(
					final Reference target, final String componentName,
					final Color expectedColour)
		{
		// This matches the XFL colour check but for PELButton. The container is again null.
		return new ButtonTextColourAssertion(null, PELButton.class, target,
						expectedColour, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the AFLEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of AFLButton
	 * @return an assertion that check the level(label) of AFLButton
	 */
	public static ATCCWPAssertion createAFLLevelAssertion(
					final Reference target, final String componentName,
					final String expectedFlightLevel)
		{
		// This is the only assertion in this class that names EATMPLabel as the container. The
		// CFL, PEL and XFL level checks below pass null in that position.
		return new ButtonLabelAssertion(EATMPLabel.class, AFLButton.class,
						target, expectedFlightLevel, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the CFLEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of CFLButton
	 * @return an assertion that check the level(label) of CFLButton
	 */
	public static ATCCWPAssertion createCFLLevelAssertion(
					final Reference target, final String componentName,
					final String expectedFlightLevel)
		{
		// The level is compared as label text, in the same string form the command helper clicks,
		// eg "100". The container is null, unlike the AFL check above.
		return new ButtonLabelAssertion(null, CFLButton.class,
						target, expectedFlightLevel, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the PELEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of PELButton
	 * @return an assertion that check the level(label) of PELButton
	 */
	public static ATCCWPAssertion createPELLevelAssertion(
					final Reference target, final String componentName,
					final String expectedFlightLevel)
		{
		// Same shape as the CFL level check, for PELButton, with no container class.
		return new ButtonLabelAssertion(null, PELButton.class,
						target, expectedFlightLevel, componentName);
		}

	/**
	 * @param target
	 *            the entity associated with the XFLEntry
	 * @param componentName
	 *            the name used to identify this Assertion within the test
	 *            script
	 * @param expectedFlightLevel
	 *            the expected label(level) of XFLButton
	 * @return an assertion that check the level(label) of XFLButton
	 */
	public static ATCCWPAssertion createXFLLevelAssertion(
					final Reference target, final String componentName,
					final String expectedFlightLevel)
		{
		// Same shape as the CFL level check, for XFLButton, with no container class.
		return new ButtonLabelAssertion(null, XFLButton.class,
						target, expectedFlightLevel, componentName);
		}
	}
