/*
 * Drives one scripted coordination scenario between two positions, S10 and the feeder, by loading
 * a scenario with a robot and scheduling timed commands and assertions. Flight F1 gets a PEL
 * proposal from S10 that the feeder matches by XFL, a second proposal, a refused menu reopening, a
 * feeder counterproposal that S10 accepts, and an XFL clearance from S10. Flight F2_CI then has an
 * S10 proposal rejected in the feeder's MIW and acknowledged on S10. Each batch of assertions sits
 * one second after the commands it checks, and createTest fills the whole timeline before execute
 * is called.
 */
package test.mivitor.component.coordination;

import gsdk.entity.Reference;

import java.awt.Color;

import test.atc.scriptedtest.ATCScriptedTest;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperAssertion;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.mivitor.scriptedtest.helper.EATMPMessageWindowHelper;
import test.mivitor.scriptedtest.helper.EATMPSILHelper;
import test.gsdk.scriptedtest.Time;

/**
 * This test case tests for a sender, receiver relationship between
 * two sectors, the following aspects:
 * - Flight Level Coordination / Clearance
 * - Sector Entry Conditions
 * - MOW and MIW
 */

public class CT_CS_001_ScriptedTest extends ATCScriptedTest {

	/**
	 * Runs only this test class in the Swing JUnit runner, without the enclosing suites.
	 */
	public static void main(String[] args) {
		junit.swingui.TestRunner.run(CT_CS_001_ScriptedTest.class);
	}

	// test for CWP_S10, S10 sector receives announced flights from the
	// feeder sector
	private String componentS10 = "CWP_S10_P";
	/**
	 * Component identifiers passed to every helper so that each command and assertion targets one
	 * position's display; the feeder is the other side of every coordination with S10.
	 */
	private String componentFeeder = "CWP_FEEDER_P";

	/**
	 * Expected label colours as RGB values (white, black, dark blue, grey); the assertions compare
	 * against these, so changing a value changes what counts as a pass.
	 */
	protected static final Color Coordination = new Color(255, 255, 255);
	protected static final Color Assumed = new Color(0, 0, 0);
	protected static final Color Inbound = new Color(0, 0, 130);
	protected static final Color NotConcerned = new Color(81, 81, 81);

	/**
	 * Rate handed to scheduleCommand alongside each command's time.
	 */
	private static final int INITIAL_TIME_RATE = 1;

	/*
	 * @see ScriptedTest#prepareSimulationResources()
	 */
	@Override
	public void prepareSimulationResources() {
		// The scenario must contain flights F1 and F2_CI with the levels the assertions expect,
		// 370 before any proposal.
		useScenario("ralmeno/resources/componenttests/cs/announced.gsdk");
		useRobot();
	}

	/**
	 * Builds the timeline first and then runs it, so all commands and assertions are registered
	 * before execution starts.
	 */
	public void testSectorFLCoordination() throws Exception {
		createTest(INITIAL_TIME_RATE);
		execute();
	}

	private void createTest(int initialTimeRate) {
		Reference FLIGHT1 = new Reference("F1", "FLIGHT");
		String FlightLevel_350 = "350";

		Time timeABCDE = new Time("09:00:20");
		// The menu is opened before the level is entered, both at the same time; the order of
		// these two calls is kept for every PEL and XFL change below.
		scheduleCommand(EATMPLabelHelperCommand.createOpenPELMenuCommand(FLIGHT1, componentS10), timeABCDE, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createPELCommand(FLIGHT1, componentS10, FlightLevel_350), timeABCDE, initialTimeRate);

		Time timeABCDF = new Time("09:00:21");
		// One second later S10 shows the proposed 350 in the coordination colour with an MOW
		// entry, while the SIL still holds the previous 370.
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_350), timeABCDF);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT1, componentS10, Coordination), timeABCDF);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, true), timeABCDF);

		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT1, componentS10, "370"), timeABCDF);
		addAssertion(EATMPSILHelper.createPELColourAssertion(FLIGHT1, componentS10, Inbound), timeABCDF);

		// The proposal must appear on the feeder side as well: the same level as XFL, with an MIW
		// entry.
		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentFeeder, FlightLevel_350), timeABCDF);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentFeeder, Coordination), timeABCDF);
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT1, componentFeeder, true), timeABCDF);

		Time timeABCEF = new Time("09:00:22");
		// The feeder enters the same 350 as XFL, which matches S10's proposal.
		scheduleCommand(EATMPLabelHelperCommand.createOpenXFLMenuCommand(FLIGHT1, componentFeeder), timeABCEF, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createXFLCommand(FLIGHT1, componentFeeder, FlightLevel_350), timeABCEF, initialTimeRate);

		Time timeABG = new Time("09:00:23");

		// After the match both sides settle: S10's PEL turns inbound, the feeder's XFL turns
		// assumed, the MOW and MIW entries are gone and the SIL moves from 370 to 350.
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_350), timeABG);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT1, componentS10, Inbound), timeABG);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentS10, FlightLevel_350), timeABG);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, false), timeABG);

		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_350), timeABG);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentFeeder, FlightLevel_350), timeABG);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentFeeder, Assumed), timeABG);
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT1, componentFeeder, false), timeABG);

		String FlightLevel_330 = "330";

		Time timeABGH = new Time("09:00:24");
		// A second proposal from S10, 330, restarts the coordination from the agreed 350.
		scheduleCommand(EATMPLabelHelperCommand.createOpenPELMenuCommand(FLIGHT1, componentS10), timeABGH, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createPELCommand(FLIGHT1, componentS10, FlightLevel_330), timeABGH, initialTimeRate);

		Time timeABH = new Time("09:00:25");
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_330), timeABH);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT1, componentS10, Coordination), timeABH);

		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, true), timeABH);

		// While 330 is pending the SIL keeps the last agreed level, 350, not the proposed one.
		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT1, componentS10, "350"), timeABH);
		addAssertion(EATMPSILHelper.createPELColourAssertion(FLIGHT1, componentS10, Inbound), timeABH);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentFeeder, FlightLevel_330), timeABH);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentFeeder, Coordination), timeABH);
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT1, componentFeeder, true), timeABH);

		Time timeABGI = new Time("09:00:26");

		// Reopening the PEL menu while a proposal is still open is expected to fail; the assertion
		// one second later checks the menu is absent.
		scheduleCommand(EATMPLabelHelperCommand.createOpenPELMenuCommand(FLIGHT1, componentS10), timeABGI, initialTimeRate);

		Time timeABJ = new Time("09:00:27");

		addAssertion(EATMPLabelHelperAssertion.createPELMenuAssertion(FLIGHT1, componentS10, false), timeABJ);

		// Feeder proposes a different flight level for F1

		String FlightLevel_310 = "310";

		Time timeABGIK = new Time("09:00:28");
		// The feeder answers with 310 instead of 330, so both sides now show 310 in the
		// coordination colour.
		scheduleCommand(EATMPLabelHelperCommand.createOpenXFLMenuCommand(FLIGHT1, componentFeeder), timeABGIK, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createXFLCommand(FLIGHT1, componentFeeder, FlightLevel_310), timeABGIK, initialTimeRate);

		Time timeABL = new Time("09:00:29");
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_310), timeABL);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT1, componentS10, Coordination), timeABL);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, false), timeABL);

		// The counterproposal reaches S10 as an MIW entry with level 310, while the feeder records
		// it in its MOW; the SIL still holds 350.
		addAssertion(EATMPMessageWindowHelper.createMIWPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_310), timeABL);
		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT1, componentS10, "350"), timeABL);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentFeeder, FlightLevel_310), timeABL);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentFeeder, Coordination), timeABL);
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT1, componentFeeder, false), timeABL);

		addAssertion(EATMPMessageWindowHelper.createMOWXFLLevelAssertion(FLIGHT1, componentFeeder, FlightLevel_310), timeABL);

		// S10 accepts the flight level proposed by the feeder

		Time timeABGIKN = new Time("09:00:30");
		// S10 enters the feeder's 310 as its PEL, which accepts the counterproposal.
		scheduleCommand(EATMPLabelHelperCommand.createOpenPELMenuCommand(FLIGHT1, componentS10), timeABGIKN, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createPELCommand(FLIGHT1, componentS10, FlightLevel_310), timeABGIKN);

		Time timeABO = new Time("09:00:31");
		// Acceptance clears every MOW and MIW entry on both positions and moves the SIL from 350
		// to 310.
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_310), timeABO);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT1, componentS10, Inbound), timeABO);
		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentS10, FlightLevel_310), timeABO);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, false), timeABO);

		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT1, componentS10, false), timeABO);

		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT1, componentS10, FlightLevel_310), timeABO);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentFeeder, FlightLevel_310), timeABO);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentFeeder, Assumed), timeABO);

		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT1, componentFeeder, false), timeABO);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentFeeder, false), timeABO);

		// Cleared Flight Level

		Time timeP = new Time("09:01:00");
		// S10 now sets an XFL of its own, which starts a new coordination on S10 with an MOW
		// entry.
		String FlightLevel_CLEAR = "290";
		scheduleCommand(EATMPLabelHelperCommand.createOpenXFLMenuCommand(FLIGHT1, componentS10), timeP, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createXFLCommand(FLIGHT1, componentS10, FlightLevel_CLEAR), timeP);

		Time timePQ = new Time("09:01:01");
		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentS10, FlightLevel_CLEAR), timePQ);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentS10, Coordination), timePQ);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, true), timePQ);

		Time timePR = new Time("09:01:02");
		// As with the PEL menu earlier, reopening the XFL menu during an open coordination is
		// expected to leave the menu closed.
		scheduleCommand(EATMPLabelHelperCommand.createOpenXFLMenuCommand(FLIGHT1, componentS10), timePR, initialTimeRate);

		Time timePRS = new Time("09:01:03");
		addAssertion(EATMPLabelHelperAssertion.createXFLMenuAssertion(FLIGHT1, componentS10, false), timePRS);

		// Cleared flight level accepted

		Time timePV = new Time("09:01:20");
		// No command is scheduled between 09:01:03 and this check; the clearance is expected to be
		// accepted by 09:01:20, turning the XFL inbound and removing the MOW entry.
		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT1, componentS10, FlightLevel_CLEAR), timePV);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT1, componentS10, Inbound), timePV);
		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT1, componentS10, false), timePV);

		// Feeder rejects FL350 proposed by S10 for F2_CI (previous level FL370)

		String FlightLevel_350_solo = "350";

		// A second flight, so the rejection path starts from its own unchanged 370 rather than
		// from F1's state.
		Reference FLIGHT2 = new Reference("F2_CI", "FLIGHT");

		Time timeABW = new Time("09:01:30");
		// S10 proposes 350 for F2_CI; the same checks as F1's first proposal follow, including the
		// SIL keeping 370.
		scheduleCommand(EATMPLabelHelperCommand.createOpenPELMenuCommand(FLIGHT2, componentS10), timeABW, initialTimeRate);
		scheduleCommand(EATMPLabelHelperCommand.createPELCommand(FLIGHT2, componentS10, FlightLevel_350_solo), timeABW);

		Time timeABXY = new Time("09:01:31");
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT2, componentS10, FlightLevel_350_solo), timeABXY);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT2, componentS10, Coordination), timeABXY);

		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT2, componentS10, true), timeABXY);

		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT2, componentS10, "370"), timeABXY);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT2, componentFeeder, FlightLevel_350_solo), timeABXY);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT2, componentFeeder, Coordination), timeABXY);
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT2, componentFeeder, true), timeABXY);

		Time timeABXa = new Time("09:01:32");
		// The feeder rejects from its MIW instead of entering a matching XFL.
		scheduleCommand(EATMPMessageWindowHelper.createMIWRejectCommand(FLIGHT2, componentFeeder), timeABXa, initialTimeRate);

		Time timeABXYb = new Time("09:01:33");
		// After rejection everything returns to 370 on both sides: S10's PEL inbound, the feeder's
		// XFL assumed, and the SIL unchanged.
		addAssertion(EATMPLabelHelperAssertion.createPELLevelAssertion(FLIGHT2, componentS10, "370"), timeABXYb);
		addAssertion(EATMPLabelHelperAssertion.createPELColourAssertion(FLIGHT2, componentS10, Inbound), timeABXYb);

		addAssertion(EATMPMessageWindowHelper.createMOWEntryAssertion(FLIGHT2, componentS10, false), timeABXYb);

		// The rejection shows on S10 as an MIW reject entry, which stays until acknowledged.
		addAssertion(EATMPMessageWindowHelper.createMIWRejectEntryAssertion(FLIGHT2, componentS10, true), timeABXYb);

		addAssertion(EATMPSILHelper.createPELLevelAssertion(FLIGHT2, componentS10, "370"), timeABXYb);

		addAssertion(EATMPLabelHelperAssertion.createXFLLevelAssertion(FLIGHT2, componentFeeder, "370"), timeABXYb);
		addAssertion(EATMPLabelHelperAssertion.createXFLColourAssertion(FLIGHT2, componentFeeder, Assumed), timeABXYb);

		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT2, componentFeeder, false), timeABXYb);
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT2, componentFeeder, false), timeABXYb);

		Time timeABXaYZ = new Time("09:01:34");
		// S10 acknowledges the rejection from its MIW.
		scheduleCommand(EATMPMessageWindowHelper.createMIWAcknowledgeCommand(FLIGHT2, componentS10), timeABXaYZ, initialTimeRate);

		Time timeABXaYZ1 = new Time("09:01:35");
		// After the acknowledgement S10 has no MIW entry left for F2_CI, which closes the
		// scenario.
		addAssertion(EATMPMessageWindowHelper.createMIWEntryAssertion(FLIGHT2, componentS10, false), timeABXaYZ1);

	}
}
