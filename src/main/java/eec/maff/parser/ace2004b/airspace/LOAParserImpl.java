/*
 * Parses one letter-of-agreement record. The ident gives the name, COPS_PARAMETERS gives the
 * transfer and receive sector names, and LEVELS_DESCRIPTION gives the green levels. read() runs
 * these readers in that order and stores the names as unresolved References. resolveReferences()
 * later turns them into Fix and Sector entities and links the sectors and the LOA in both
 * directions. In structured mode the name goes to a LetterOfAgreementModel, but the green levels
 * are always written to the LOA entity.
 */
package eec.maff.parser.ace2004b.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.MaffUtilities;
import eec.maff.parser.airspace.LOAParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import selleVia.vo.LetterOfAgreementModel;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

public class LOAParserImpl extends MaffEntityParser implements
		LOAParser {
	private final static String COPS_PARAMETERS = "COPS_PARAMETERS";
	private final static String TRANSFER_SECTOR = "TRANSFER_SECTOR";
	private final static String RECEIVE_SECTOR = "RECEIVE_SECTOR";
	private final static String LEVELS_DESCRIPTION = "LEVELS_DESCRIPTION";
	private final static String LEVEL_DESC = "LEVEL_DESC";
	private final static String GREEN_LEVEL = "GREEN_LEVEL";
	
	 
	protected LOA loa;
	protected LetterOfAgreementModel model;
	/**
	 * These references are filled by read() and consumed by resolveReferences(); a null sector
	 * reference makes resolution fail.
	 */
	protected Reference cop;
	protected Reference transferSector;
	protected Reference receiveSector;

	/**
	 * main method to start parsing an entity
	 */
	public void read() {
		// The entity is cast even for structured output, because readLOAGreenLevels writes into it
		// in both modes.
		loa = (LOA) entity;
		if (parseOption == MaffUtilities.PARSE_TO_STORIA_VO) { // structured output
			model = new LetterOfAgreementModel();
			parsedObject = model;
		}
			readLOAName();
			readSectors();
			readLOAGreenLevels();
	}

	protected void readLOAName() {
		Field field = record.getIdent();
		if (field != null) {
			String name = field.getMAFFEntity().getName();
			switch (parseOption) {
			case 2: // structured output
				model.setLetter_of_agreement_id(name);
				break;
			default:
				thisEntity = new Reference(name, manager.getName());
				loa.setName(name);
				// The coordination point is looked up as a FIX with the same name as the LOA, so
				// resolution needs a fix of that name.
				cop = new Reference(name, "FIX");
				break;
			}
		} else {
			Reporter.Warning("NAME field not found for LOA");
		}
	}
	
	protected void readSectors() {
		int structElementsIndex = record.getFieldIndex(COPS_PARAMETERS);
		int index;
		try {
			// Without COPS_PARAMETERS both sector references stay null.
			if (structElementsIndex != -1) {
				Field structElementsField = record.getField(structElementsIndex + 1);
				StructureEntity structElements = (StructureEntity) structElementsField.getMAFFEntity();
				
				index = structElements.getFieldIndex(TRANSFER_SECTOR);
				if (index != -1) {
					Field field = structElements.getField(index + 1);
					String name = ((SingleBasicEntity) field.getMAFFEntity()).getName();
					this.transferSector = new Reference(name, "SECTOR"); 
				}
				index = structElements.getFieldIndex(RECEIVE_SECTOR);
				if (index != -1) {
					Field field = structElements.getField(index + 1);
					String name = ((SingleBasicEntity) field.getMAFFEntity()).getName();
					this.receiveSector = new Reference(name, "SECTOR"); 
				}
			}
		} catch (Exception e) {
				// Errors here, such as an unexpected entity type, are only reported; any reference
				// set before the failure remains.
				Reporter.Warning("Error processing LOAParser.read.readSectors");
		}
	}
	
	
	protected void readLOAGreenLevels() {
		int structElementsIndex = record.getFieldIndex(LEVELS_DESCRIPTION);
		int index;
		try {
			List levels = new ArrayList();
			if (structElementsIndex != -1) {
				Field field = record.getField(structElementsIndex + 1);
				StructureEntity structElements = (StructureEntity) field
						.getMAFFEntity();
				// Each LEVEL_DESC name is followed by its value, so the next search starts two
				// slots on. A LEVEL_DESC without GREEN_LEVEL adds nothing.
				for (index = structElements.getFieldIndex(LEVEL_DESC);;) {
					if (index == -1) 
						break;
					field = structElements.getField(index + 1);
					StructureEntity levelDesc = (StructureEntity) field.getMAFFEntity();
					
					int index1 = levelDesc.getFieldIndex(GREEN_LEVEL);
					if (index1 != -1) {
						field = levelDesc.getField(index1 + 1);
						// Level values are truncated to int.
						int level = (int) ((SingleBasicEntity) field
								.getMAFFEntity()).value;
						levels.add(new Integer(level));  
					}
					index = structElements.getNextFieldIndex(index + 2, LEVEL_DESC);
				}

			}
			// With no LEVELS_DESCRIPTION, an empty array is still set on the LOA.
			int[] gl = new int[levels.size()];

			for (int i = 0; i < levels.size(); i++) {
				gl[i] = ((Integer) levels.get(i)).intValue();
			}
			loa.setGreenLevels(gl);
		} catch (Exception e) {
				Reporter.Warning("Error processing LOAParser.read.readLOAGreenLevels");
		}
	}

	/**
	 * main method to start resolving the relations with Sector-Fix-LOA
	 */
	public boolean resolveReferences() {
		if (resolved)
			return true;

		switch (parseOption) {
		case 2: // structured output
			resolved = true;
			break;

		default:
		// Each reference is checked before anything is linked, so a false return leaves the
		// sectors and the LOA unchanged.
		EntityController controller = getEntity()
				.getController();

		// resolve the associated FIX
		Fix cop = (Fix) this.cop.resolve(controller);
		if (cop == null)
			return false;
		if (receiveSector == null || transferSector == null)
		    // no sectors associated
			return false;

		Sector s;
		s = (Sector) transferSector.resolve(controller);
		if (s == null)
			return false;
		Sector r;
		r = (Sector) receiveSector.resolve(controller);
		if (r == null)
			return false;

		// Add LOA into sectors
		s.addCoordinationPoint(loa);
		// The LOA is registered as a coordination point in both sectors. The transfer sector
		// becomes its exit sector and the receive sector its entry sector.
		r.addCoordinationPoint(loa);

		// Add sectors into LOA
		loa.setExitSector(s);
		loa.setEntrySector(r);
		
		// Add COP
		loa.setCOP(cop.getName(), cop);
		
		// Related flights in both directions
		loa.setBidirectional(true);

		// Only a full resolution sets resolved, so later calls repeat the lookups until all three
		// entities exist.
		resolved = true;
		break;
		}
		return resolved;
	}
}
