package torretec.airspace.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;
import torretec.airspace.server.ASPDefaults;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Parser for LOA entity
 */
public class LOAParser extends EntityParserImpl {


	private static final String COP_TOKEN = "COP";
	private static final String ENTRY_TOKEN = "ENTRY";
	private static final String EXIT_TOKEN = "EXIT";
	private static final String BI_DIRECTIONAL = "BI_DIRECTIONAL";

	private static final String ACT_DELAY_TOKEN = "ACTIVATION_DELAY";
	private static final String GREEN_LEVELS_TOKEN = "GREEN_LEVELS";
	private static final String ORIGINS_TOKEN = "ORIGINS";
	private static final String DESTINATIONS_TOKEN = "DESTINATIONS";
	private static final String CONSTRAINED_TOKEN = "CONSTRAINED";
	private static final String LOGICAL_COP_TOKEN = "LOGICAL";
	private static final String FIELD_SEPARATOR = ",";
	private static final String TRUE = "TRUE";

	// Temporary references
	private Reference cop, entry, exit;
	/**
	 * Falls back to ASPDefaults.INBOUND_DELAY when ACTIVATION_DELAY is absent.
	 */
	private double actDelay;
	private boolean bidirectional;
	/**
	 * Stays null unless GREEN_LEVELS lists at least one number.
	 */
	private ArrayList greenFLs;
	private String origins, destinations;
	private boolean isLevelConstrained;
	private boolean isLogicalCop;

	// Working memory - re-usable string
	StringBuffer wkgStringBuffer = new StringBuffer();

	public void read()
	{
		super.read();

		try {
			// Optional sections must follow in this order: ENTRY, EXIT, BI_DIRECTIONAL,
			// ACTIVATION_DELAY, GREEN_LEVELS, ORIGINS, DESTINATIONS, CONSTRAINED, LOGICAL.
			cop = Utilities.readReference(_streamTokenizer, COP_TOKEN, FixParser.FIX_TOKEN);

			// The entry and exit sectors are optional.
			entry = Utilities.readOptionalReference(_streamTokenizer, ENTRY_TOKEN, "SECTOR");
			exit  = Utilities.readOptionalReference(_streamTokenizer, EXIT_TOKEN, "SECTOR");

			// Should have at least one defined.
			if (entry==null&&exit==null) {
				Reporter.Error("LOA for "+cop+" read with no entry and no exit sector");
			}

			// Look for the bi_directional flag
			if (Utilities.readOptionalString(_streamTokenizer, BI_DIRECTIONAL)) {
				bidirectional = true;
			}

			// Read the activation delay
			actDelay = Utilities.readOptionalDouble(_streamTokenizer, ACT_DELAY_TOKEN, ASPDefaults.INBOUND_DELAY);

			// Green levels as a bracketed list of numbers
			if (Utilities.readOptionalString(_streamTokenizer, GREEN_LEVELS_TOKEN)) {
				int token = _streamTokenizer.nextToken();
				if (token=='(') {
					// The list stops at ')' or end of file, and non-number tokens are skipped. For
					// example, "( 310 x 330.9 )" gives [310, 330], because nval is truncated.
					while ((token=_streamTokenizer.nextToken())!=')'&&token!=StreamTokenizer.TT_EOF) {
						if (token==StreamTokenizer.TT_NUMBER) {
							if (greenFLs==null) greenFLs = new ArrayList();
							greenFLs.add(new Integer((int)_streamTokenizer.nval));
						}
					}
				} else {
					// Without a bracket, GREEN_LEVELS has no list and the token is returned.
					_streamTokenizer.pushBack();
				}
			}

			// Origins
			if (Utilities.readOptionalString(_streamTokenizer, ORIGINS_TOKEN)) {

				wkgStringBuffer.setLength(0);
				int token = _streamTokenizer.nextToken();

				// If this is a bracketed list then I want to read in each of the
				// Strings individually to re-format them joined by a comma for use
				// in the setRoutes method.
				if (token=='(') {
					// For example, "( A B )" becomes "A,B". A single unbracketed word is kept as
					// it is.
					while ((token=_streamTokenizer.nextToken())!=')'&&token!=StreamTokenizer.TT_EOF) {
						if (token==StreamTokenizer.TT_WORD) {
							if (wkgStringBuffer.length()>0) wkgStringBuffer.append(FIELD_SEPARATOR);
							wkgStringBuffer.append(_streamTokenizer.sval);
						}
					}

				} else if (token==StreamTokenizer.TT_WORD) {
					wkgStringBuffer.append(_streamTokenizer.sval);
				}

				// Keep the comma separated list if anything was found
				if (wkgStringBuffer.length()>0) origins = wkgStringBuffer.toString();
			}


			// Destinations
			if (Utilities.readOptionalString(_streamTokenizer, DESTINATIONS_TOKEN)) {

				wkgStringBuffer.setLength(0);
				int token = _streamTokenizer.nextToken();

				// If this is a bracketed list then I want to read in each of the
				// Strings individually to re-format them joined by a comma for use
				// in the setRoutes method.
				if (token=='(') {
					while ((token=_streamTokenizer.nextToken())!=')'&&token!=StreamTokenizer.TT_EOF) {
						if (token==StreamTokenizer.TT_WORD) {
							if (wkgStringBuffer.length()>0) wkgStringBuffer.append(FIELD_SEPARATOR);
							wkgStringBuffer.append(_streamTokenizer.sval);
						}
					}

				} else if (token==StreamTokenizer.TT_WORD) {
					wkgStringBuffer.append(_streamTokenizer.sval);
				}

				// Keep the comma separated list if anything was found
				if (wkgStringBuffer.length()>0) destinations = wkgStringBuffer.toString();
			}

			// Read the constrained ...
			if (Utilities.readOptionalString(_streamTokenizer, CONSTRAINED_TOKEN)) {
				int token = _streamTokenizer.nextToken();
				if (token==StreamTokenizer.TT_WORD) {
					// TRUE only counts if GREEN_LEVELS produced at least one level, which is why
					// CONSTRAINED must come after it.
					isLevelConstrained = greenFLs!=null&&_streamTokenizer.sval.equalsIgnoreCase(TRUE);
				}
			}

			// Has the word LOGICAL appeared? True/False ...
			if (Utilities.readOptionalString(_streamTokenizer, LOGICAL_COP_TOKEN)) {
				int token = _streamTokenizer.nextToken();
				if (token==StreamTokenizer.TT_WORD) {
					isLogicalCop = _streamTokenizer.sval.equalsIgnoreCase(TRUE);
				}
			}


		} catch (Exception fileError) {
			Reporter.Error("Unexpected file exception", fileError);
		}
	}

	/**
	 * Resolve all the references to other Entities.
	 */
	public boolean resolveReferences()
	{
		if (!super.resolveReferences())
			return resolved;

		LOA loa = (LOA) getEntity();
		EntityController controller = loa.getController();

		// Set the entry and exit sectors
		if (entry!=null) {
			// The name "*****" is not looked up. It maps to LOA.ANY_SECTOR, which also records
			// this LOA as a coordination point.
			if (entry.entityName.equals("*****")) {
				loa.setEntrySector(LOA.ANY_SECTOR);
				LOA.ANY_SECTOR.addCoordinationPoint(loa);				
			} else {
				// A sector that cannot be found leaves the LOA's entry unset, and the resolved
				// check below then fails.
				Sector entrySector = (Sector)entry.resolve(controller);
				if (entrySector != null) {
					entrySector.addCoordinationPoint(loa);
					loa.setEntrySector(entrySector);
				}
			}
		}
		if (exit!=null) {
			if (exit.entityName.equals("*****")) {
				loa.setExitSector(LOA.ANY_SECTOR);
				LOA.ANY_SECTOR.addCoordinationPoint(loa);				
			} else {
				Sector exitSector = (Sector)exit.resolve(controller);
				if (exitSector != null) {
					exitSector.addCoordinationPoint(loa);
					loa.setExitSector(exitSector);
				}
			}
		}

		// Link the fix
		loa.setCOP(cop.entityName, (!isLogicalCop ? (Fix)cop.resolve(controller) : null));
		loa.setBidirectional(bidirectional);

		int[] greenLevels = null;

		// Do the conversion from List to int[] ...
		if (greenFLs!=null) {
			greenLevels = new int[greenFLs.size()];
			for (int gl=0;gl<greenLevels.length;gl++) {
				greenLevels[gl] = ((Integer)greenFLs.get(gl)).intValue();
			}
		}

		// Set all the values on the loa
		loa.setActivationDelay(actDelay);
		loa.setGreenLevels(greenLevels);

		// Routes can come in if one or other are not null.
		if (origins!=null||destinations!=null) {

			// Set the routes as comma separated strings
			loa.setRoutes(origins, destinations);
		}

		// Level constrained - default is false
		loa.setLevelConstrained(isLevelConstrained);

		// Unresolved while a sector is missing, or the fix is missing and no fixes are loaded yet
		EntityManager fixManager = controller.getEntityManager("FIX");
		// A logical COP never blocks resolution. A missing COP fix blocks it only while the FIX
		// manager exists and holds no entities; once any fix is loaded, a missing COP fix no
		// longer blocks.
		resolved = !((loa.getEntrySector()==null&&entry!=null) ||
					(loa.getExitSector()==null&&exit!=null) ||
					(!isLogicalCop&&loa.getCopFix()==null&&fixManager!=null&&fixManager.getEntityCount()<=0));
		return resolved;
	}

	public String toString()
	{
		return super.toString()+" COP="+cop+" Entry="+entry+" Exit="+exit;
	}
	
	public void write(Writer writer) {
		super.write(writer);
		LOA loa = (LOA) entity;
		try {
			writer.write("\t" + COP_TOKEN + "   " + loa.getCopName() + "\n");
			if (loa.getEntrySector() != null) {
				writer.write("\t" + ENTRY_TOKEN + " " + loa.getEntrySector().getName() + "\n");
			}
			if (loa.getExitSector() != null) {
				writer.write("\t" + EXIT_TOKEN + "  " + loa.getExitSector().getName() + "\n");
			}

			if (loa.isBidirectional()) {
				writer.write("\t" + BI_DIRECTIONAL + "\n");
			}

			// A zero delay is omitted; reading the file back then yields
			// ASPDefaults.INBOUND_DELAY.
			if (loa.getActivationDelay() != 0) {
				writer.write("\t" + ACT_DELAY_TOKEN + "\t" + loa.getActivationDelay() + "\n");
			}

			int [] greenLevels = loa.getGreenLevels();
			if (greenLevels != null && greenLevels.length > 0) {
				writer.write("\t" + GREEN_LEVELS_TOKEN + "\t" + "(");
				for (int i = 0; i < greenLevels.length; i++) {
	                writer.write(" " + greenLevels[i]);
				}
                writer.write(" )\n");
			}
			writer.write("\n");
			
			// origins and destinations hold the comma-joined text built by read.
			if (origins != null) {
				writer.write("\t" + ORIGINS_TOKEN + "\t" + "(" + origins + ")\n");
			}

			if (destinations != null) {
				writer.write("\t" + DESTINATIONS_TOKEN + "\t" + "(" + destinations +  ")\n");
			}

			// Written only when true, because CONSTRAINED and LOGICAL default to false on read.
			if (loa.isLevelConstrained()) {
				writer.write("\t" + CONSTRAINED_TOKEN + "\t" + TRUE + "\n");
			}
			if (isLogicalCop) {
				writer.write("\t" + LOGICAL_COP_TOKEN + "\t" + TRUE + "\n");
			}
			
		} catch (IOException e) {
			Reporter.Message("[WRITE] Unable to write LOA "+loa.getName());
		}		
	}
}
