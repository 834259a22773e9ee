/*
 * Turns one hold record into either a HoldingStackModel (parse option 2) or the Hold entity
 * supplied by the base parser. read() first picks the target and then runs the field readers in a
 * fixed order. Name, length, orientation and turn direction go to whichever target is active; leg
 * time and level limits are read only into the model. In entity mode, resolveReferences later
 * looks up the fix name saved by readHoldName to link the hold to its Fix. The static
 * ApplyDefaultSpeeds works separately on a whole hold manager, giving each hold one speed taken
 * from the TR record.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.airspace.HoldParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.Record;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.HoldingStackModel;
import selleVia.vo.PointModel;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

public class HoldParserImpl extends MaffEntityParser implements
		HoldParser {
	private static final String	IDENT					= "IDENT";
	private static final String	HOLD_LEG_LENGTH			= "LEG_LENGTH";
	private static final String	HOLD_LEG_TIME			= "LEG_TIME";
	private static final String	HOLD_TURN_DIRECTION		= "TURN_DIRECTION";
	private static final String	HOLD_TURN_DIRECTION_L	= "L";

	// Sub-structures
	private static final String	POINT					= "POINT";
	private static final String	DUP_ID					= "DUP_ID";
	private static final String	LEVEL_HOLD				= "LEVEL_HOLD";
	private static final String	HOLD_LEVEL_SPEED		= "HOLD_LEVEL_SPEED";
	private static final String	LEVEL_R					= "LEVEL_R";
	private static final String	SPEED_R					= "SPEED_R";
	private static final String	MAXI					= "MAXI";
	private static final String	MINI					= "MINI";

	// For default speeds from the TR structure
	private static final String	TR						= "TR";
	private static final String	HOLD_ORIENTATION		= "ORIENTATION";

	private Hold			hold;
	// model for structured output
	private HoldingStackModel		model;
	/**
	 * Fix name kept between read() and resolveReferences(); it is set only in entity mode.
	 */
	private String					fixName;

	// XXX, can we use maff version ?
	protected void readHoldName() {
		// Record fields alternate name and value, so the IDENT structure sits one slot after its
		// name.
		Field field = record.getField(record.getFieldIndex(IDENT) + 1);
		StructureEntity ident = (StructureEntity) field.getMAFFEntity();
		if (ident != null) {
			MAFFEntity point = findMaffEntity(ident, POINT);
			MAFFEntity dupId = findMaffEntity(ident, DUP_ID);
			if (point != null) {
				String fixName = point.getName();
				// The hold name is the point name, suffixed with "_" and the DUP_ID when one is
				// present. For example, point ABC with DUP_ID 2 gives ABC_2.
				String holdName = fixName;
				if (dupId != null) {
					holdName += "_" + dupId.getName();
				}
				switch (parseOption) {
				case 2: // structured output
					model.setHoldstack_name(holdName);
					PointModel pointModel = new PointModel();
					pointModel.setPoint_name(fixName);
					model.Point_locationPoints.add(pointModel);
					break;
				default:
					thisEntity = new Reference(holdName, manager.getName());
					hold.setName(holdName);
					// Save the Fix name for reference resolution
					this.fixName = fixName;
					break;
				}
			} else {
				Reporter.Error("NAME field not found for hold");

			}
		} else {
			Reporter.Error("IDENT field not found for hold");
		}
	}

	protected void readHoldLength() {
		MAFFEntity holdLength = findMaffEntity(HOLD_LEG_LENGTH);
		if (holdLength != null) {
			double value = ((SingleBasicEntity) holdLength).value;
			switch (parseOption) {
			case 2: // structured output
				model.setLeg_length((float) value);
				break;
			default:
				// Entity mode truncates toward zero, so a leg length of 12.7 becomes 12; the model
				// keeps the fraction as a float.
				hold.setLength((int) value);
				break;
			}
		}
	}

	protected void readHoldTime() {
		MAFFEntity leg_time = findMaffEntity(HOLD_LEG_TIME);
		if (leg_time != null) {
			double value = ((SingleBasicEntity) leg_time).value;
			// Writes only to the model, so this must run in structured mode after read() has
			// created it.
			model.setLeg_time((float) value);
		}
	}

	protected void readHoldOrientation() {
		MAFFEntity orientation = findMaffEntity(HOLD_ORIENTATION);
		if (orientation != null) {
			double value = ((SingleBasicEntity) orientation).value;
			switch (parseOption) {
			case 2: // structured output
				model.setOrientation((float) value);
				break;
			default:
				hold.setOrientation((int) value);
				break;
			}
		}
	}

	// Get the Hold Turn Direction from Record.
	protected void readHoldTurnDirection() {
		MAFFEntity turnDirection = findMaffEntity(HOLD_TURN_DIRECTION);
		boolean turnToRight;

		if (turnDirection != null) {
			switch (parseOption) {
				case 2: // structured output
					// Structured output keeps only the first character of the direction; an empty
					// name would throw here.
					char value = turnDirection.getName().charAt(0);
					model.setTurn_direction(value);
					break;
				default:
					// The comparison is case-sensitive: only exactly "L" gives a left turn, while
					// "R", "l" or any other text gives a right turn.
					turnToRight = !turnDirection.getName()
							.equals(HOLD_TURN_DIRECTION_L);
					hold.setTurnToRight(turnToRight);
					break;
			}
		}
	}

	protected void readHoldLevels() {
		MAFFEntity mafElevations = findMaffEntity(LEVEL_HOLD);

		if (mafElevations != null) {
			MAFFEntity structElements = findMaffEntity((StructureEntity) mafElevations, MINI);
			MAFFEntity structElements_max = findMaffEntity((StructureEntity) mafElevations, MAXI);

			if (structElements != null) {
				// MINI and MAXI of LEVEL_HOLD become the model's altitude bounds; each is set only
				// if present.
				model.setAltitude_min((float) ((SingleBasicEntity) structElements).value);

			}
			if (structElements_max != null) {
				model.setAltitude_max((float) ((SingleBasicEntity) structElements_max).value);
			}
		}
	}

	/**
	 * For structured output no references to be resolved, but for entity parsing
	 * with this method we create/add the link with the fix
	 */
	public boolean resolveReferences() {
		switch (parseOption) {
		case 2: // structured output
			resolved = true;
			break;
		default:

			// Looks up the Fix by the name saved in readHoldName; if no such fix exists, the
			// method returns false and the hold stays unlinked.
			EntityManager fixManager = entity.getController().getEntityManager(
			"FIX");
			Fix fix = (Fix) fixManager.getEntity(fixName);
			if (fix != null) {
				// The fix is set only when the hold has none or a different one.
				if (!(hold.getFix() != null && hold.getFix().equals(fix))) {
					hold.setFix(fix);
				}
			} else {
				return false;
			}
		break;
		}
		return true;
	}

	/** 
	 * Get the default hold speeds from the TR structure
	 *  and set them in the holds
	 */
	public static void ApplyDefaultSpeeds(Record record, EntityManager holdManager) {
		try {
			int index;
			int speed, iMaxi;
			Field field;
	
			// Init
			speed = -1;
			// Starts at the largest int so that the first MAXI found below it counts as the lowest
			// level.
			iMaxi = Integer.MAX_VALUE;
			index = record.getFieldIndex(TR);
			field = record.getField(index + 1);
	
			// Nothing to iterate if the TR field is missing
			StructureEntity holdElements = (StructureEntity) field.getMAFFEntity();
			if (holdElements != null) {
				int field_index;
				StructureEntity holdElement;
	
				// Iterate through the hold elements
				for (index = holdElements.getNextFieldIndex(0, HOLD_LEVEL_SPEED); index != -1; index = holdElements
						.getNextFieldIndex(index + 2, HOLD_LEVEL_SPEED)) {
	
					// Get the hold elements structure
					field = holdElements.getField(index + 1);
					// The search resumes two slots after each match because every HOLD_LEVEL_SPEED
					// name is followed by its value. The structure found there holds LEVEL_R and
					// SPEED_R.
					holdElement = (StructureEntity) field.getMAFFEntity();
	
					// Iterate through each hold element and take the lowest
					field_index = holdElement.getFieldIndex(LEVEL_R);
					if (field_index != -1) {
						StructureEntity holdLevel;
						holdLevel = (StructureEntity) holdElement.getField(field_index + 1)
						.getMAFFEntity();
						int field_index_maxi;
						field_index_maxi = holdLevel.getFieldIndex(MAXI);
						if (field_index_maxi != -1) {
							Field field_maxi;
							int Maxi;
							field_maxi = holdLevel.getField(field_index_maxi + 1);
							Maxi = (int) ((SingleBasicEntity) field_maxi.getMAFFEntity()).value;
							// Only a level lower than any seen so far can replace the speed. iMaxi
							// drops even when that element lacks a usable SPEED_R; in that case
							// the speed from the earlier, higher level stays.
							if (Maxi < iMaxi) {
								iMaxi = Maxi;
								int field_index_maxi_speed;
								field_index_maxi_speed = holdElement.getFieldIndex(SPEED_R);
								if (field_index_maxi_speed != -1) {
									StructureEntity holdLevelSpeed;
									holdLevelSpeed = (StructureEntity) holdElement.getField(
											field_index_maxi_speed + 1).getMAFFEntity();
									Field maxi_speed_field, mini_speed_field;
									int maxi_speed, mini_speed;
									int maxi_index, mini_index;
									maxi_index = holdLevelSpeed.getFieldIndex(MAXI);
									mini_index = holdLevelSpeed.getFieldIndex(MINI);
									if (maxi_index != -1 && mini_index != -1) {
										maxi_speed_field = holdLevelSpeed.getField(maxi_index + 1);
										maxi_speed = (int) ((SingleBasicEntity) maxi_speed_field
												.getMAFFEntity()).value;
	
										mini_speed_field = holdLevelSpeed.getField(mini_index + 1);
										mini_speed = (int) ((SingleBasicEntity) mini_speed_field
												.getMAFFEntity()).value;
										// Integer mean of the speed bounds, rounded down: 250 and
										// 210 give 230, and 251 and 210 also give 230.
										speed = (maxi_speed + mini_speed) / 2;
									}
								}
							}
						}
					}
				}
	
			}
	
			// Did we find a hold level?
			if (speed != -1) {
				// Set the speed to the default speed in all the hold entities
				for (int it = 0; it < holdManager.getEntityCount(); it++) {
					Hold hold;
					hold = (Hold) holdManager.getEntity(it);
					// Every hold in the manager gets the same speed, overwriting any earlier
					// value.
					hold.setSpeed(speed);
				}
	
			} else {
				// With no usable level-and-speed pair, speed stays -1 and no hold is changed.
				Reporter.Error("Default speed field not found for MAFF holds.");
			}
		}
		catch (Exception e) {
			// Any failure, such as a wrong cast or a missing field, ends here as a warning; holds
			// already updated keep their new speed.
			Reporter.Warning("Error applying default speeds for holds: "+e);
		}
	}

	// Reads the hold either into the structured model or into the hold entity.
	public void read() {
		switch (parseOption) {
		case 2: // structured output
			// Define holdingstack model
			model = new HoldingStackModel();
			// parsedObject is how the built model reaches the caller of the parser.
			parsedObject = model;
			break;
		default:
			// Define hold for entity oriented output
			hold = (Hold) entity;
			break;
		}

		// The target must be set first, since every reader writes into model or hold.
		readHoldName();
		readHoldLength();
		readHoldOrientation();
		readHoldTurnDirection();

		// Only read Time and Levels for Structured Output
		switch (parseOption) {
		case 2:
			// These two readers write only into the model, hence the guard.
			readHoldTime();
			readHoldLevels();
		}
	}
}
