/*
 * Models a letter of agreement, keyed by an id, an exercise name and a constraint configuration
 * name, that links giving and receiving ATC centres and sectors and owns a list of predefined
 * transitions. toString writes the three names as attributes, then nests each transition's own
 * text, then writes one reference line per centre or sector that carries only its name. fromString
 * reverses this: it reads the three names, scans for each kind of reference tag to rebuild
 * name-only centre and sector models, and passes transition text to new PredefinedTransitionModel
 * objects after copying this agreement's key values into them.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class LetterOfAgreementModel extends ECHOES_Model {
	protected TypeString letter_of_agreement_id;
	
	protected TypeString exercise_name;
	
	protected TypeString constraint_config_env_name;
	
	/**
	 * Shared by all instances and incremented by each constructor call.
	 */
	protected static int nb=0;

	/**
	 * The vector is untyped, but toString casts each element to PredefinedTransitionModel without
	 * a check, so any other type makes toString throw a ClassCastException, which it does not
	 * catch.
	 */
	public Vector predefinedTransitions;
	
	/**
	 * The centre vectors hold AtcCentreModel objects and the sector vectors hold SectorModel
	 * objects; toString writes only their names, and fromString fills them with models that carry
	 * just that name.
	 */
	public Vector Giving_atc_centreAtcCentres;
	
	public Vector Giving_sectorSectors;
	
	public Vector Receiving_atc_centreAtcCentres;
	
	public Vector Receiving_sectorSectors;
	
	/**
	 * Names only the three scalar attributes; the vectors have no columns here.
	 */
	public String header = "letter_of_agreement_id,exercise_name,constraint_config_env_name,";

	//================= CONSTRUCTORS ===================

public LetterOfAgreementModel(){ initialise(); nb++; }
	
   //=============== PUBLIC METHODS =====================
	/**
		initialise the class attributes variable
	*/
	public void initialise(){
  		letter_of_agreement_id = new TypeString();
  		exercise_name = new TypeString();
  		constraint_config_env_name = new TypeString();
  		predefinedTransitions = new Vector();
  		Giving_atc_centreAtcCentres = new Vector();
  		Giving_sectorSectors = new Vector();
  		Receiving_atc_centreAtcCentres = new Vector();
  		Receiving_sectorSectors = new Vector();
	}

	public void setLetter_of_agreement_id(String p_letter_of_agreement_id) {
		if (p_letter_of_agreement_id != null) {
			letter_of_agreement_id.set(p_letter_of_agreement_id);
		}
	}
	
	public TypeString getLetter_of_agreement_id() {
		return letter_of_agreement_id;
	}

	/**
	 * A null argument is skipped, so the previous exercise name stays in place.
	 */
	public void setExercise_name(String p_exercise_name) {
		if (p_exercise_name != null) {
			exercise_name.set(p_exercise_name);
		}
	}
	
	public TypeString getExercise_name() {
		return exercise_name;
	}

	public void setConstraint_config_env_name(String p_constraint_config_env_name) {
		if (p_constraint_config_env_name != null) {
			constraint_config_env_name.set(p_constraint_config_env_name);
		}
	}
	
	public TypeString getConstraint_config_env_name() {
		return constraint_config_env_name;
	}

	public void print() {
		ReportGW.message(this,toString());
	}

	public String toString(){
	   // 500 is only the starting capacity; the buffer grows as nested transition text and
	   // reference lines are appended.
	   StringBuffer line = new StringBuffer(500);
    // create the string line
	   
    line.append("<LetterOfAgreement ");
    
    		if (validate(letter_of_agreement_id.toString())) {
			line.append("Letter_of_agreement_id=").append("\"").append(letter_of_agreement_id).append("\" " );
		}
    
    		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" " );
		}
    
    		if (validate(constraint_config_env_name.toString())) {
			line.append("Constraint_config_env_name=").append("\"").append(constraint_config_env_name).append("\" " );
		}
    
    line.append(">\n");
	 
    // Each transition is written through its own toString, so its full text, including anything it
    // nests, sits between this element's start and end tags.
    if (!predefinedTransitions.isEmpty())
    	{
    	     Iterator it = predefinedTransitions.iterator();
    	     while(it.hasNext())
    	    	 {
    	    	  PredefinedTransitionModel model = (PredefinedTransitionModel)it.next();
    	          line.append(model.toString());
    	    	 }
    	}// end if
			
    if (!Giving_atc_centreAtcCentres.isEmpty())
    	{
    		Iterator itAtcCentregiving_atc_centre = Giving_atc_centreAtcCentres.iterator();
    		while(itAtcCentregiving_atc_centre.hasNext())
    			{
    				AtcCentreModel entity = (AtcCentreModel)itAtcCentregiving_atc_centre.next();
    				// The reference is a self-closing element whose only data is the centre name,
    				// and object_type records which kind of model it points to.
    				line.append("\t<LetterOfAgreement_referTo_giving_atc_centre object_type=\"AtcCentre\" Giving_atc_centre=\"").append(entity.getAtc_centre_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!Giving_sectorSectors.isEmpty())
    	{
    		Iterator itSectorgiving_sector = Giving_sectorSectors.iterator();
    		while(itSectorgiving_sector.hasNext())
    			{
    				SectorModel entity = (SectorModel)itSectorgiving_sector.next();
    				line.append("\t<LetterOfAgreement_referTo_giving_sector object_type=\"Sector\" Giving_sector=\"").append(entity.getSector_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!Receiving_atc_centreAtcCentres.isEmpty())
    	{
    		Iterator itAtcCentrereceiving_atc_centre = Receiving_atc_centreAtcCentres.iterator();
    		while(itAtcCentrereceiving_atc_centre.hasNext())
    			{
    				AtcCentreModel entity = (AtcCentreModel)itAtcCentrereceiving_atc_centre.next();
    				line.append("\t<LetterOfAgreement_referTo_receiving_atc_centre object_type=\"AtcCentre\" Receiving_atc_centre=\"").append(entity.getAtc_centre_name()).append("\"/>\n");
    			}
    	}// end if
			
    if (!Receiving_sectorSectors.isEmpty())
    	{
    		Iterator itSectorreceiving_sector = Receiving_sectorSectors.iterator();
    		while(itSectorreceiving_sector.hasNext())
    			{
    				SectorModel entity = (SectorModel)itSectorreceiving_sector.next();
    				line.append("\t<LetterOfAgreement_referTo_receiving_sector object_type=\"Sector\" Receiving_sector=\"").append(entity.getSector_name()).append("\"/>\n");
    			}
    	}// end if
			
    line.append("</LetterOfAgreement>\n");

	 return line.toString();
	}

	/**
	 * The names are read before the child loops because each transition copies them further down.
	 */
	public boolean fromString(String buffer){
		try{
		   letter_of_agreement_id = new TypeString(search("Letter_of_agreement_id=",buffer));
         exercise_name = new TypeString(search("Exercise_name=",buffer));
         constraint_config_env_name = new TypeString(search("Constraint_config_env_name=",buffer));
       // fill by components
       int start;
       // Each loop finds a tag, cuts the text from the tag up to its next />, and then searches
       // again from start+1 so the same tag is not found twice. If a tag has no /> after it,
       // indexOf returns -1, substring throws, and the whole parse returns false.
       start = buffer.indexOf("<LetterOfAgreement_referTo_giving_atc_centre");
       while(start >= 0)
       	{
       	 AtcCentreModel entity = new AtcCentreModel();
       	 entity.setAtc_centre_name(search("Giving_atc_centre=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 // Entities are appended to the vector as it stands; this method does not empty it first.
       	 Giving_atc_centreAtcCentres.add(entity);
       	 start = buffer.indexOf("<LetterOfAgreement_referTo_giving_atc_centre",start+1);
       	}
       start = buffer.indexOf("<LetterOfAgreement_referTo_giving_sector");
       while(start >= 0)
       	{
       	 SectorModel entity = new SectorModel();
       	 entity.setSector_name(search("Giving_sector=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 Giving_sectorSectors.add(entity);
       	 start = buffer.indexOf("<LetterOfAgreement_referTo_giving_sector",start+1);
       	}
       start = buffer.indexOf("<LetterOfAgreement_referTo_receiving_atc_centre");
       while(start >= 0)
       	{
       	 AtcCentreModel entity = new AtcCentreModel();
       	 entity.setAtc_centre_name(search("Receiving_atc_centre=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 Receiving_atc_centreAtcCentres.add(entity);
       	 start = buffer.indexOf("<LetterOfAgreement_referTo_receiving_atc_centre",start+1);
       	}
       start = buffer.indexOf("<LetterOfAgreement_referTo_receiving_sector");
       while(start >= 0)
       	{
       	 SectorModel entity = new SectorModel();
       	 entity.setSector_name(search("Receiving_sector=",buffer.substring(start,buffer.indexOf("/>",start))));
       	 Receiving_sectorSectors.add(entity);
       	 start = buffer.indexOf("<LetterOfAgreement_referTo_receiving_sector",start+1);
       	}
       // Each PredefinedTransition start tag found in the buffer produces one new entity, in order
       // of appearance.
       start = buffer.indexOf("<PredefinedTransition");
       while(start >= 0)
        {
         PredefinedTransitionModel entity = new PredefinedTransitionModel();
         // not unary relation export the RELATION PK
         entity.setLetter_of_agreement_id(getLetter_of_agreement_id().toString());
         entity.setExercise_name(getExercise_name().toString());
         entity.setConstraint_config_env_name(getConstraint_config_env_name().toString());
         // The transition gets the whole rest of the buffer from its tag onward, not just its own
         // element, so its parser also sees any text that follows it.
         entity.fromString(buffer.substring(start));
         predefinedTransitions.add(entity);
         start = buffer.indexOf("<PredefinedTransition",start+1);
        }

			return true ;
		}
		catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ",e);
			return false;
		}
	}

}// End LetterOfAgreementModel class
