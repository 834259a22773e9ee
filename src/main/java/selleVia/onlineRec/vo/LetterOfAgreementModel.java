/*
 * Holds one letter-of-agreement record and converts it to and from a tag-style text line. The
 * record has three text fields and five lists of related objects. The constructor fills the fields
 * through fromString. toString writes each field that validate accepts as an attribute, and each
 * list entry as a child element. Predefined transitions are written in full through their own
 * toString, while centres and sectors are written only as name references. fromString reads back
 * only the three fields; the public lists are filled by callers.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class LetterOfAgreementModel extends Model {
	

  protected TypeString letter_of_agreement_id;
  protected TypeString exercise_name;
  protected TypeString constraint_config_env_name;

   /**
    * Shared by every instance of the class and raised by one in each constructor call, so it
    * counts how many objects have been built; nothing here resets it.
    */
   protected static int nb = 0;

   /**
    * Each list must hold only the type its toString loop casts to, or toString throws
    * ClassCastException. That is PredefinedTransitionModel here, AtcCentreModel for the two centre
    * lists and SectorModel for the two sector lists.
    */
   public Vector predefinedTransitions = new Vector();
   public Vector Giving_atc_centreAtcCentres = new Vector();
   public Vector Giving_sectorSectors = new Vector();
   public Vector Receiving_atc_centreAtcCentres = new Vector();
   public Vector Receiving_sectorSectors = new Vector();

   /**
    * Names the three text fields in the order toString and fromString handle them, each followed
    * by a comma, the last one included.
    */
   public String header = "letter_of_agreement_id,exercise_name,constraint_config_env_name,";

  public LetterOfAgreementModel() {
   // Parsing a blank string gives each field a wrapper built from search's result instead of
   // leaving it null, and toString calls toString on every field.
   fromString("    ");
   nb++;
  }

  public void setLetter_of_agreement_id(TypeString value) {
   // A null argument is ignored, so no setter can clear a field back to null.
   if (value != null){this.letter_of_agreement_id = value;}
  }
  public TypeString getLetter_of_agreement_id() {
   if (letter_of_agreement_id == null) {return null;}
   return letter_of_agreement_id;
  }

  public void setExercise_name(TypeString value) {
   if (value != null){this.exercise_name = value;}
  }
  public TypeString getExercise_name() {
   if (exercise_name == null) {return null;}
   return exercise_name;
  }

  public void setConstraint_config_env_name(TypeString value) {
   if (value != null){this.constraint_config_env_name = value;}
  }
  public TypeString getConstraint_config_env_name() {
   if (constraint_config_env_name == null) {return null;}
   return constraint_config_env_name;
  }



  public void print() {
   GenericLogInfo.giveInstance().print(this.toString());
  }

  /**
   * Example: validate accepts only the id text L1, and Giving_atc_centreAtcCentres holds one
   * centre named C1. The result is <LetterOfAgreement letter_of_agreement_id="L1" >, then a tab
   * and <LetterOfAgreement_referTo_giving_atc_centre object_type="AtcCentre"
   * giving_atc_centre="C1"/>, then </LetterOfAgreement>.
   */
  public String toString() {
   boolean sub = false;


   String line = "<LetterOfAgreement ";



   // validate decides for each field on its own. A rejected field leaves no attribute at all
   // rather than an empty one.
   if (validate(this.letter_of_agreement_id.toString())) {
    line = new StringBuffer().append(line).append("letter_of_agreement_id=\"").append(letter_of_agreement_id).append("\" ").toString();
   }


   if (validate(this.exercise_name.toString())) {
    line = new StringBuffer().append(line).append("exercise_name=\"").append(exercise_name).append("\" ").toString();
   }


   if (validate(this.constraint_config_env_name.toString())) {
    line = new StringBuffer().append(line).append("constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ").toString();
   }



   // This list appends ">" before its entries when it is the first non-empty list.
   if (!predefinedTransitions.isEmpty()) {
    Iterator it = predefinedTransitions.iterator();
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;
    while (it.hasNext()) {
     // Transitions are nested as complete elements of their own, unlike the reference lists below,
     // which write only a name.
     PredefinedTransitionModel o = (PredefinedTransitionModel) it.next();
     line = new StringBuffer().append(line).append(o.toString()).toString();
    }
   }


   if (!Giving_atc_centreAtcCentres.isEmpty()) {
    // Only the first non-empty list appends ">". Setting sub stops every later list from
    // repeating it.
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.Giving_atc_centreAtcCentres.iterator();
     while (it.hasNext()) {
      AtcCentreModel o = (AtcCentreModel) it.next();
      // Each centre becomes one tab-prefixed empty element that carries only getAtc_centre_name(),
      // none of the centre's other fields.
      line = new StringBuffer().append(line).append("\t<LetterOfAgreement_referTo_giving_atc_centre object_type=\"AtcCentre\" giving_atc_centre=\"").append(o.getAtc_centre_name()).append("\"/>").toString();
     }


   }


   if (!Giving_sectorSectors.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.Giving_sectorSectors.iterator();
     while (it.hasNext()) {
      SectorModel o = (SectorModel) it.next();
      line = new StringBuffer().append(line).append("\t<LetterOfAgreement_referTo_giving_sector object_type=\"Sector\" giving_sector=\"").append(o.getSector_name()).append("\"/>").toString();
     }


   }


   if (!Receiving_atc_centreAtcCentres.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.Receiving_atc_centreAtcCentres.iterator();
     while (it.hasNext()) {
      AtcCentreModel o = (AtcCentreModel) it.next();
      line = new StringBuffer().append(line).append("\t<LetterOfAgreement_referTo_receiving_atc_centre object_type=\"AtcCentre\" receiving_atc_centre=\"").append(o.getAtc_centre_name()).append("\"/>").toString();
     }


   }


   if (!Receiving_sectorSectors.isEmpty()) {
    if (!sub) {line = new StringBuffer().append(line).append(">").toString();}
    sub = true;



    Iterator it = this.Receiving_sectorSectors.iterator();
     while (it.hasNext()) {
      SectorModel o = (SectorModel) it.next();
      line = new StringBuffer().append(line).append("\t<LetterOfAgreement_referTo_receiving_sector object_type=\"Sector\" receiving_sector=\"").append(o.getSector_name()).append("\"/>").toString();
     }


   }

   // With no list entries the opening tag closes in place, for example <LetterOfAgreement
   // letter_of_agreement_id="L1" />, keeping the space left by the last attribute.
   if (!sub) {line = new StringBuffer().append(line).append("/>").toString(); }
   if (sub) {line = new StringBuffer().append(line).append("</LetterOfAgreement>").toString(); }
   return line;
 }



 /**
  * Reads each field by calling search on its name plus "=", then wraps the result in the field's
  * type. Returns true when all three steps succeed. On any exception it prints the stack trace and
  * returns false. Fields assigned before the failure keep their new values, and the rest stay
  * unchanged. The lists are never touched.
  */
 public boolean fromString(String data) {
  boolean result = true;
  try {
   int index = 0;
   // letter_of_agreement_id
   this.letter_of_agreement_id = new TypeString(search("letter_of_agreement_id=", data));
   // exercise_name
   this.exercise_name = new TypeString(search("exercise_name=", data));
   // constraint_config_env_name
   this.constraint_config_env_name = new TypeString(search("constraint_config_env_name=", data));

   result = true;

  }
  catch (Exception e) {
   e.printStackTrace();
   result = false;
  }
  return result;
 }


}
