/*
 * Holds one pilot order analysis record as typed attribute objects and converts it to and from a
 * one-line XML-like element. The constructor runs fromString on a blank string, so every field
 * holds an object before any setter or toString is used. Setters then replace fields only with
 * non-null values. toString writes each attribute whose text passes the inherited validate check
 * and always ends the element with "/>". fromString rebuilds all nine fields from the text that
 * the inherited search finds after each attribute name.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class PilotOrderAnalysisModel extends Model {

  //Le secteur sur lequel état réalisée l'analyse
  protected TypeString sector;
  //La position
  protected TypeString position;
  //Le type d'ordre pilote : "ACK" / "NONEXEC"
  protected TypeString pilot_order_type;
  //Le nombre d'ordre pilote de ce type analysé lors de la mesure
  protected TypeIntegerPositive N_pilot_order;
  //Le nom de l'exercice
  protected TypeString exercise_name;
  //Le nom de l'environnement d'analyse
  protected TypeString analysis_env_name;
  //Temps de début d'enregistrement considéré pour les calculs
  protected TypeTime measured_period_start;
  //Temps de fin d'enregistrement considéré pour les calculs
  protected TypeTime measured_period_end;
  //Le sélecteur de type de trafic utilisé pour l'analyse
  protected TypeString traffic_type_selection;

  /**
   * Counts constructed instances and is shared by every instance of this class; it goes up once
   * per constructor call and is never lowered here.
   */
  protected static int nb = 0;

  /**
   * Attribute names in the same order as the fields, each followed by a comma, the last one
   * included.
   */
  public String header = "sector,position,pilot_order_type,N_pilot_order,exercise_name,analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";


  public PilotOrderAnalysisModel() {
    // Runs before any setter, so each field holds an object even though the blank text carries no
    // attribute; toString depends on this because it calls toString on every field without a null
    // check.
    fromString("    ");
    nb++;
  }

  /**
   * A null argument is ignored and the current value is kept; every setter in this class follows
   * the same rule.
   */
  public void setSector(TypeString p) {
    if ( p != null )
      this.sector = p;
  }
  /**
   * The null branch returns the same value as the final return, so the getter hands back the field
   * as it is.
   */
  public TypeString getSector() {
    if ( this.sector == null )
      return null;
    return sector;
  }

  public void setPosition(TypeString p) {
    if ( p != null )
      this.position = p;
  }
  public TypeString getPosition() {
    if ( this.position == null )
      return null;
    return position;
  }

  public void setPilot_order_type(TypeString p) {
    if ( p != null )
      this.pilot_order_type = p;
  }
  public TypeString getPilot_order_type() {
    if ( this.pilot_order_type == null )
      return null;
    return pilot_order_type;
  }

  public void setN_pilot_order(TypeIntegerPositive p) {
    if ( p != null )
      this.N_pilot_order = p;
  }
  public TypeIntegerPositive getN_pilot_order() {
    if ( this.N_pilot_order == null )
      return null;
    return N_pilot_order;
  }

  public void setExercise_name(TypeString p) {
    if ( p != null )
      this.exercise_name = p;
  }
  public TypeString getExercise_name() {
    if ( this.exercise_name == null )
      return null;
    return exercise_name;
  }

  public void setAnalysis_env_name(TypeString p) {
    if ( p != null )
      this.analysis_env_name = p;
  }
  public TypeString getAnalysis_env_name() {
    if ( this.analysis_env_name == null )
      return null;
    return analysis_env_name;
  }

  public void setMeasured_period_start(TypeTime p) {
    if ( p != null )
      this.measured_period_start = p;
  }
  public TypeTime getMeasured_period_start() {
    if ( this.measured_period_start == null )
      return null;
    return measured_period_start;
  }

  public void setMeasured_period_end(TypeTime p) {
    if ( p != null )
      this.measured_period_end = p;
  }
  public TypeTime getMeasured_period_end() {
    if ( this.measured_period_end == null )
      return null;
    return measured_period_end;
  }

  public void setTraffic_type_selection(TypeString p) {
    if ( p != null )
      this.traffic_type_selection = p;
  }
  public TypeString getTraffic_type_selection() {
    if ( this.traffic_type_selection == null )
      return null;
    return traffic_type_selection;
  }


  /**
   * Sends the toString text to the shared GenericLogInfo instance obtained through giveInstance.
   */
  public void print() {
    ((GenericLogInfo)GenericLogInfo.giveInstance()).print(this.toString());
  }


  public java.lang.String toString() {
    boolean sub = false;
    String line = "<PilotOrderAnalysis ";

    // Attributes are written in a fixed order, each as name="value" followed by a space; for
    // example, if only sector passes validate and prints as S1, the result is <PilotOrderAnalysis
    // sector="S1" />.
    if ( validate(sector.toString()) )
      line += "sector=\""+sector+"\" ";
    if ( validate(position.toString()) )
      line += "position=\""+position+"\" ";
    if ( validate(pilot_order_type.toString()) )
      line += "pilot_order_type=\""+pilot_order_type+"\" ";
    if ( validate(N_pilot_order.toString()) )
      line += "N_pilot_order=\""+N_pilot_order+"\" ";
    if ( validate(exercise_name.toString()) )
      line += "exercise_name=\""+exercise_name+"\" ";
    if ( validate(analysis_env_name.toString()) )
      line += "analysis_env_name=\""+analysis_env_name+"\" ";
    if ( validate(measured_period_start.toString()) )
      line += "measured_period_start=\""+measured_period_start+"\" ";
    if ( validate(measured_period_end.toString()) )
      line += "measured_period_end=\""+measured_period_end+"\" ";
    if ( validate(traffic_type_selection.toString()) )
      line += "traffic_type_selection=\""+traffic_type_selection+"\" ";

    // Nothing in this class sets sub to true, so the element always self-closes and the
    // closing-tag branch never runs.
    if ( sub == false )
      line += "/>";
    if ( sub )
      line += "</PilotOrderAnalysis>";

    return line;
  }

  public boolean fromString(String data) {
    try {
      int index = 0;

      // Each field gets a new object built from what search returns for its attribute name plus
      // "="; the order matters because an exception stops the sequence, which leaves earlier
      // fields updated and later ones unchanged.
      sector = new TypeString(search("sector=",data));
      position = new TypeString(search("position=",data));
      pilot_order_type = new TypeString(search("pilot_order_type=",data));
      N_pilot_order = new TypeIntegerPositive(search("N_pilot_order=",data));
      exercise_name = new TypeString(search("exercise_name=",data));
      analysis_env_name = new TypeString(search("analysis_env_name=",data));
      measured_period_start = new TypeTime(search("measured_period_start=",data));
      measured_period_end = new TypeTime(search("measured_period_end=",data));
      traffic_type_selection = new TypeString(search("traffic_type_selection=",data));

      return true;
    }

    catch(Exception e) {
      // Failure is reported only by the printed stack trace and the false return, and the object
      // keeps its partly updated state.
      e.printStackTrace();
      return false;
    }
  }
}
