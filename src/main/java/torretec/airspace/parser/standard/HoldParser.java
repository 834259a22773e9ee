/*
 * Reads a hold from a token stream in a fixed order: FIX reference, BASE_LEG_LENGTH, CAS_SPEED,
 * ORIENTATION, DIRECTION, and then END. Every field is required. write outputs the same tokens in
 * the same order. resolveReferences must come after read. It turns the stored fix reference into a
 * Fix and links the hold and the fix to each other.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;

/**
 * Parser for a Hold.
 */
public class HoldParser extends EntityParserImpl {

	public static final String HOLD_TOKEN = "HOLD";
	public static final String FIX_TOKEN = "FIX";
	public static final String ORIENTATION_TOKEN = "ORIENTATION";
	public static final String CAS_SPEED_TOKEN = "CAS_SPEED";
	public static final String BASE_LEG_LENGTH_TOKEN = "BASE_LEG_LENGTH";
	public static final String DIRECTION_TOKEN = "DIRECTION";
	public static final String LEFT_TOKEN = "LEFT";
	public static final String RIGHT_TOKEN = "RIGHT";
	public static final String END_TOKEN = "END";
	/**
	 * Set by read and kept until resolveReferences can look the fix up through the controller.
	 */
	private Reference fix;

	public void read() {
		super.read();
		try {
			Hold hold = (Hold) getEntity();

			// Get the Fix referred to
			fix = Utilities.readReference(_streamTokenizer, FIX_TOKEN, FIX_TOKEN);

			// Read the length of the base leg
			int baseDistance = Utilities.readInteger(_streamTokenizer, BASE_LEG_LENGTH_TOKEN);
			hold.setLength(baseDistance);

			// Read the speed on legs.
			int cas = Utilities.readInteger(_streamTokenizer, CAS_SPEED_TOKEN);
			hold.setSpeed(cas);

			// Read the orientation of the hold
			int bearing = Utilities.readInteger(_streamTokenizer, ORIENTATION_TOKEN);
			hold.setOrientation(bearing);

			// Get DIRECTION - this is left or right hand turn
			String leftRight = Utilities.readString(_streamTokenizer, DIRECTION_TOKEN);
			// An unknown direction word is reported, but the turn setting is left unchanged and
			// reading goes on to END.
			if (leftRight.equals(LEFT_TOKEN)) {
				hold.setTurnToRight(false);
			}
			else if (leftRight.equals(RIGHT_TOKEN)) {
				hold.setTurnToRight(true);
			}
			else {
				Reporter.Error("Unknown direction indicator " + leftRight);
			}

			Utilities.readToken(_streamTokenizer, END_TOKEN);
		}
		catch (Exception fileError) {
			// A failure stops the rest of the read; setters that already ran keep their values.
			Reporter.Error("Failed to read token stream.", fileError);
		}
	}

	public void write(Writer writer) {
		super.write(writer);
		try {
			Hold hold = (Hold) entity;

			writer.write("\n  " + FIX_TOKEN + " " + hold.getFix().getName());
			// Length is written converted from metres to nautical miles
			writer.write("\n  " + BASE_LEG_LENGTH_TOKEN + " " + hold.getLength() * 0.0005399568034557236);
			writer.write("\n  " + CAS_SPEED_TOKEN + " " + hold.getCAS());
			writer.write("\n  " + ORIENTATION_TOKEN + " " + hold.getOrientation().getBearing());
			writer.write("\n  " + DIRECTION_TOKEN + " " + (hold.hasRightHandTurn() ? RIGHT_TOKEN : LEFT_TOKEN));
			writer.write("\n" + END_TOKEN + "\n");
		} catch (IOException e) {
			Reporter.Message("[WRITE] Unable to write Hold "+entity.getName());
		}
	}

	public boolean resolveReferences() {
		if (!super.resolveReferences()) {
			return false;
		}

		Hold hold = (Hold) entity;
		EntityController controller = hold.getController();

		Fix holdFix = (Fix) fix.resolve(controller);

		// If the fix is not yet loaded, false is returned before any link is made, so a later call
		// can still succeed.
		if (holdFix == null) {
			return false;
		}

		// The link is made in both directions, so the hold knows its fix and the fix knows its
		// hold.
		hold.setFix(holdFix);
		holdFix.setHold(hold);

		return true;
	}
}
