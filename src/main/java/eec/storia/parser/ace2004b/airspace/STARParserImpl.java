/*
 * Parses a STAR XML element into a STAR entity, then links it to its airport, runway and fixes.
 * read collects a fix Reference for each section, along with its target level, speed and approach
 * phase. These go into parallel lists and arrays that share one index. resolveReferences must run
 * afterwards, once the fix, airport and runway entities can be found through the entity
 * controller. write emits only an empty Star tag.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.STARFix;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import eec.storia.parser.airspace.STARParser;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class STARParserImpl extends ArrivalDepartureSegmentParserImpl implements STARParser {	

	private static final String STAR_TAG = "Star";
	private static final String NAME_TOKEN = "star_name";
	private static final String SECTION_TAG = "StarSection";
	private static final String SECTION_REF_TOKEN = "StarSection_referTo_section_element";
	private static final String APPROACH_PHASE_TOKEN = "approach_phase";
	
	/**
	 * Approach phase for each collected fix, stored by read at the same index as the fix reference
	 * and read back by resolveReferences.
	 */
	private String[] 	_phases;
		
	//________________________________________________________
	
	public STARParserImpl() {
		super();
	}
	
	public STARParserImpl(String airportName, String runwayName) {
		super(airportName, runwayName);
	}
	
	//________________________________________________________
	
	public void read() {
		if (_element == null) {
			return;
		}
		
		String name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		
		// For all entities the thisEntity must be a Reference
		thisEntity = new Reference(name, manager.getName());
		
		entity.setName(name);
		
		NodeList sections = _element.getElementsByTagName(SECTION_TAG);
		
		// All four stores are sized by the section count, but a section without a fix reference
		// adds nothing. The arrays can therefore have trailing slots that resolveReferences never
		// reads, because it loops only to the list size.
		_segmentFixes = new ArrayList(sections.getLength());
		_fls          = new int[sections.getLength()];
		_speeds 	  = new ArrayList(sections.getLength());
		_phases		  = new String[sections.getLength()];
		
		for (int i = 0; i < sections.getLength(); i++) {
			Element section = (Element) sections.item(i);
			
			// For every section we find the fix to which is refers
			Element fix = XMLUtilities.getChildElement(section, SECTION_REF_TOKEN);
			
			if (fix != null) {
				String fixName = XMLUtilities.getAttributeValue(fix, "section_element");
				
				// A name starting with a digit gets a leading asterisk, so section element "12ABC"
				// becomes fix "*12ABC". Phase warnings also use the changed name.
				if (Character.isDigit(fixName.charAt(0))) {
					fixName = "*"+fixName;
				}
				
				// The referred-to fix may not have yet been loaded so create a reference
				Reference ref = new Reference(fixName, "FIX");
				
				// levels and phases are kept at the same index as the fix reference
				int index = _segmentFixes.size();
				_segmentFixes.add(ref);						
				
				// A missing speed is stored as null so the speed list stays the same length as the
				// fix list.
				if (XMLUtilities.hasAttribute(section, "speed")) {						
					_speeds.add(new Speed(XMLUtilities.getAttributeAsDouble(section, "speed"), 0));
				}
				else {
					_speeds.add(null);
				}					
				
				// target_flightlevel takes precedence over target_altitude, which is converted
				// with FlightLevels.toFlightLevel. When neither is present, the fixed value -675
				// is stored.
				if (XMLUtilities.hasAttribute(section, "target_flightlevel")) {
					_fls[index] = XMLUtilities.getAttributeAsInt(section, "target_flightlevel");
				}
				else if (XMLUtilities.hasAttribute(section, "target_altitude")) {
					_fls[index] = FlightLevels.toFlightLevel(XMLUtilities.getAttributeAsDouble(section, "target_altitude"));
				}
				else {
					_fls[index] = -675;
				}
				
				if (XMLUtilities.hasAttribute(section, APPROACH_PHASE_TOKEN)) {						
					String phase = XMLUtilities.getAttributeValue(section, APPROACH_PHASE_TOKEN);
					_phases[index] = getApproachPhase(phase, fixName);
				}
				else {
					_phases[index] = "UNKNOWN";
				}					
			}
			else {
				Reporter.Warning("[PARSER] STAR - null fix reference for "+name);
			}																				
		}			
	}	
	
	//________________________________________________________
	
	public boolean resolveReferences() {
		// If the base class could not resolve its own references, this returns at once with the
		// resolved flag as the base class left it.
		if (!super.resolveReferences()) {
			return resolved;
		}
		
		resolved = true;
		STAR star = (STAR) entity;
				
		EntityController controller = entity.getController();
		
		Airport airport = (Airport) controller.getEntityManager("AIRPORT").getEntity(_airportName);		
		Runway runway = (Runway) controller.getEntityManager("RUNWAY").getEntity(_runwayName);				
		
		// A missing airport or runway marks the STAR unresolved, but processing carries on and the
		// fixes are still rebuilt.
		if (airport != null) {
			star.setAirport(airport);
		}
		else {
			resolved = false;
		}
				
		if (runway != null) {
			star.setRunway(runway);
		}
		else {
			resolved = false;
		}
		
		// For the STAR we should reset the fixes as they are dependant upon an a particular airport and runway
		star.getArrivalDepartureSegmentFixes().clear();
		
		// Now we need to resolve all the fix references
		for (int i = 0; i < _segmentFixes.size(); i++) {
							
			// Index i picks up the level, speed and phase stored with this reference in read. The
			// fix list was cleared just above, so repeated calls rebuild it rather than append
			// duplicates.
			Reference ref = (Reference) _segmentFixes.get(i);
			Fix fix = (Fix) ref.resolve(controller);
			
			STARFix starFix = null;
			
			if (fix != null) {
				starFix = new STARFix(fix, _fls[i], (Speed) _speeds.get(i), _phases[i]);					
				star.addArrivalDepartureSegmentFix(starFix);
			}
			else {
				// An unresolved fix is skipped rather than added as a placeholder, and the loop
				// goes on with the remaining fixes.
				resolved = false;
			}
		}
		
		return resolved;
	}
		
	//________________________________________________________
	
	private String getApproachPhase(String phase, String fixName) {
		// Matching ignores case and folds INTERMEDIARY into INTERMEDIATE, so "intermediary" yields
		// "INTERMEDIATE". Any other text is reported and becomes UNKNOWN.
		if (phase.equalsIgnoreCase("INITIAL")) {
			return "INITIAL";
		}
		else if (phase.equalsIgnoreCase("INTERMEDIATE") ||
 				 phase.equalsIgnoreCase("INTERMEDIARY")) {
			return "INTERMEDIATE";
		}
		else if (phase.equalsIgnoreCase("FINAL")) {
			return "FINAL";
		}
		
		Reporter.Message("[PARSER] Wrong approach type for fix "+fixName+" in STAR "+getEntity().getName());				
		return "UNKNOWN";		
	}			
	
	//________________________________________________________
	
	public void write(Writer writer) {		
		// Only the Star tag and CLOSE_TOKEN are written, with no attributes or sections. An
		// IOException is reported rather than thrown.
		StringBuffer sb = new StringBuffer();
				
		sb.append("<"+STAR_TAG+" ");								

		sb.append(CLOSE_TOKEN);
		
		try {
			writer.write(sb.toString());
		}
		catch (IOException e) {
			Reporter.Error("Could not write to input stream");
		}
	}
}
