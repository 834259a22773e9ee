package torretec.airspace.parser.standard;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A UnitParser is responsible for reading and writing Unit components in the
 * Airspace Server Project file.
 * 
 */
public class UnitParser extends EntityParserImpl {

	/** Array for list of sector references */
	ArrayList sectorReferences = new ArrayList();

	/**
	 * Reads Unit component. This method is used to read all information for an
	 * Unit, including reference information for component Sectors.
	 */
	@Override
	public void read() {
		super.read();
		try {
			int nextToken = _streamTokenizer.nextToken();

			// Read SectorName
			if (nextToken == StreamTokenizer.TT_WORD
					&& _streamTokenizer.sval.equals("COMPRISING")) {
				readSectorReferences(_streamTokenizer);
			}
		} catch (Exception fileError) {
			Reporter.Error("Unexpected file exception", fileError);
		}
	}

	/**
	 * Reads the Reference token for Sector references.
	 * 
	 * @param streamTokenizer
	 */
	private void readSectorReferences(StreamTokenizer streamTokenizer) {
		try {
			// Read type and name of the reference but don't actually connect
			int nextToken = streamTokenizer.nextToken();
			// TODO will this work if the sectors aren't read before the units?
			// Read till END or a non-word token
			while (nextToken == StreamTokenizer.TT_WORD
					&& !streamTokenizer.sval.equals("END")) {
				// The pushBack lets readReference read the SECTOR keyword itself. The loop stops
				// at END or at any non-word token.
				streamTokenizer.pushBack();
				Reference tempSectorReference = Utilities
						.readReference(streamTokenizer, "SECTOR", "SECTOR");
				// Add each reference to the list
				sectorReferences.add(tempSectorReference);
				nextToken = streamTokenizer.nextToken();
			}
		} catch (Exception fileError) {
			Reporter.Error("Unexpected file exception", fileError);
		}
	}

	/**
	 * Resolves references for the Unit component, i.e. melds a Reference token
	 * with an object pointer for the Unit's Sector objects. From the list of
	 * References made by the Parser, actual assignments are made for the Unit's
	 * Sectors.
	 * 
	 */
	@Override
	public boolean resolveReferences() {
		// If the base references fail, no sectors are resolved on this call.
		if (!super.resolveReferences())
			return resolved;

		// One unresolved sector makes the result false, but every sector that does resolve is
		// still added to the unit.
		resolved = true;

		Unit unit = (Unit) getEntity();
		EntityController controller = unit.getController();
		// Resolve each Reference in the list of References made from the file
		for (int i = 0; i < sectorReferences.size(); i++) {
			// Get each Reference
			Reference tempSectorReference = (Reference) sectorReferences.get(i);
			// Resolve each component Sector
			Sector tempSector = (Sector) tempSectorReference
					.resolve(controller);
			// Assigns component Sector to Unit if and when Resolved
			if (tempSector != null) {
				unit.addSector(tempSector);
			} else
				resolved = false;
		}
		return resolved;
	}

	/**
	 * Returns a string representation of all the References of the Unit's
	 * Sectors.
	 */
	@Override
	public String toString() {
		// Lists only the sector references, each preceded by a space. The result is an empty
		// string when there are none.
		StringBuffer temp = new StringBuffer();
		Iterator e = sectorReferences.iterator();
		while (e.hasNext()) {
			Reference tempSectorReference = (Reference) e.next();
			temp.append(" " + tempSectorReference);
		}
		return temp.toString();
	}

	/**
	 * Writes Unit components to file.
	 */
	@Override
	public void write(Writer writer) {
		super.write(writer);
		Unit unit = (Unit) entity;
		try {
			// The block is written even with no sectors. COMPRISING followed directly by END reads
			// back as an empty list.
			writer.write("\nCOMPRISING\n");
			List sectors = unit.getSectors();
			for (int s = 0; s < sectors.size(); s++) {
				// The SECTOR keyword matches the type that readSectorReferences passes to
				// readReference.
				writer
						.write("\tSECTOR "
								+ ((Sector) sectors.get(s)).getName() + "\n");

			}
			writer.write("END\n");
		} catch (IOException io) {
			Reporter.Message("[WRITE] Unable to write Unit "
					+ entity.getName());
		}

	}

}
