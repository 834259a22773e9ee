package test.mivitor.scriptedtest.helper;

import mivitor.eatmp.sil.EATMPSILEntry;
import mivitor.graphics.buttons.AFLButton;
import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;

import gsdk.entity.Reference;

import java.awt.Color;

import test.mivitor.scriptedtest.assertion.ATCCWPAssertion;
import test.mivitor.scriptedtest.assertion.ButtonLabelAssertion;
import test.mivitor.scriptedtest.assertion.ButtonTextColourAssertion;

/**
 * Provides helper methods to create Assertion for EATMPSIL button and it's
 * related components
 * 
 * 
 */
public class EATMPSILHelper
	{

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
		// Every check in this class names EATMPSILEntry as the container. The matching colour
		// check in EATMPLabelHelperAssertion passes null.
		return new ButtonTextColourAssertion(EATMPSILEntry.class, XFLButton
						.class, target, expectedColour, componentName);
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
		// The same SIL-scoped colour check, for PELButton. expectedColour again comes before
		// componentName.
		return new ButtonTextColourAssertion(EATMPSILEntry.class, PELButton
						.class, target, expectedColour, componentName);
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
		// The level is compared as label text within the SIL entry, eg "100".
		return new ButtonLabelAssertion(EATMPSILEntry.class, AFLButton.class,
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
		// The same SIL-scoped label check, for CFLButton. The label-helper version passes null as
		// the container.
		return new ButtonLabelAssertion(EATMPSILEntry.class, CFLButton.class,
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
		// The same SIL-scoped label check, for PELButton.
		return new ButtonLabelAssertion(EATMPSILEntry.class, PELButton.class,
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
		// The same SIL-scoped label check, for XFLButton.
		return new ButtonLabelAssertion(EATMPSILEntry.class, XFLButton.class,
						target, expectedFlightLevel, componentName);
		}
	}
