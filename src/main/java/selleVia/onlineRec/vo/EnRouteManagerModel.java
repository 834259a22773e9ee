/*
 * Holds the four attribute values of an EnRouteManager XML element and a list of nested sequence
 * point models, and converts between that element text and the fields. The constructor runs
 * fromString on a blank string, so every field is set before toString reads it. fromString fills
 * the fields through the inherited search. toString writes back only the attributes that validate
 * accepts, then appends each child's text. print sends that text to the GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * A description of the XML element.
 */
public  class EnRouteManagerModel extends Model
{

  protected TypeString enroute_mgr_name;
  protected TypeString enroute_mgr_type;
  protected TypeText description;
  protected TypeString exercise_name;

  /**
   * Shared by all instances; each constructor call adds one and nothing here ever lowers it.
   */
  protected static int nb = 0;


/**
 * toString casts every element to SequencePpointModel, so any other object added here makes
 * toString throw ClassCastException.
 */
public Vector sequencePpoints = new Vector();

	/**
	 * Attribute names in field order, each followed by a comma, the last one included.
	 */
	public String header  =
	"enroute_mgr_name,"+
	"enroute_mgr_type,"+
	"description,"+
	"exercise_name,";



  public EnRouteManagerModel()
  {

    fromString("    ");
    nb++;

  }

  /**
   * Sets the enroute_mgr_name property.
   *
   * @param value TypeString
   */
  public void setEnroute_mgr_name(TypeString value)
  {
    // A null argument is ignored and the field keeps its previous value, so these setters never
    // store null.
    if (value != null)
    {
      enroute_mgr_name = value;
    }
  }

  /**
   * Gets the enroute_mgr_name property.
   *
   * @return TypeString
   */
  public TypeString getEnroute_mgr_name()
  {
    if (enroute_mgr_name == null)
    {
      return null;
    }
    else
    {
      return enroute_mgr_name;
    }
  }

  /**
   * Sets the enroute_mgr_type property.
   *
   * @param value TypeString
   */
  public void setEnroute_mgr_type(TypeString value)
  {
    if (value != null)
    {
      enroute_mgr_type = value;
    }
  }

  /**
   * Gets the enroute_mgr_type property.
   *
   * @return TypeString
   */
  public TypeString getEnroute_mgr_type()
  {
    if (enroute_mgr_type == null)
    {
      return null;
    }
    else
    {
      return enroute_mgr_type;
    }
  }

  /**
   * Sets the description property.
   *
   * @param value TypeText
   */
  public void setDescription(TypeText value)
  {
    if (value != null)
    {
      description = value;
    }
  }

  /**
   * Gets the description property.
   *
   * @return TypeText
   */
  public TypeText getDescription()
  {
    if (description == null)
    {
      return null;
    }
    else
    {
      return description;
    }
  }

  /**
   * Sets the exercise_name property.
   *
   * @param value TypeString
   */
  public void setExercise_name(TypeString value)
  {
    if (value != null)
    {
      exercise_name = value;
    }
  }

  /**
   * Gets the exercise_name property.
   *
   * @return TypeString
   */
  public TypeString getExercise_name()
  {
    if (exercise_name == null)
    {
      return null;
    }
    else
    {
      return exercise_name;
    }
  }

  public void print()
  {
    GenericLogInfo.giveInstance().print(toString());
  }

  /**
   * Returns a String that describes the current value of this object.
   *
   * @return String
   */
  public String toString()
  {
    String line = "";
    boolean sub = false;

    line = "<EnRouteManager ";

    // An attribute is written only when validate accepts its text, so an attribute that validate
    // rejects is left out of the element.
    if (validate(this.enroute_mgr_name.toString()))
    {
      line += "enroute_mgr_name=\"" + this.enroute_mgr_name + "\" ";
    }

    if (validate(this.enroute_mgr_type.toString()))
    {
      line += "enroute_mgr_type=\"" + this.enroute_mgr_type + "\" ";
    }

    if (validate(this.description.toString()))
    {
      line += "description=\"" + this.description + "\" ";
    }

    if (validate(this.exercise_name.toString()))
    {
      line += "exercise_name=\"" + this.exercise_name + "\" ";
    }


    // Children decide the closing form. With none the result is "<EnRouteManager
    // enroute_mgr_name=\"A\" />". With one child it is "<EnRouteManager enroute_mgr_name=\"A\" >"
    // plus the child's text plus "</EnRouteManager>".
    if (!sequencePpoints.isEmpty())
    {
            sub = true;
            line += ">";
            SequencePpointModel obj;
            Iterator it;
            for(it=sequencePpoints.iterator();it.hasNext();)
            {
                obj=(SequencePpointModel)it.next();
    	        line += obj.toString();
            }
    }

    if (!sub)
    {
      line += "/>";
    }

    if (sub)
    {
      line += "</EnRouteManager>";
    }

    return line;
  }


  /**
   * The whole field set is rebuilt from data, and sequencePpoints is not touched. If any step
   * throws, the stack trace is printed and false is returned. Fields assigned before the failure
   * keep their new values and later ones keep their old ones.
   */
  public boolean fromString(String data)
  {
      boolean rslt = true;
      try
      {
          int i = 0;
          this.enroute_mgr_name = new TypeString(search("enroute_mgr_name=",data));
          this.enroute_mgr_type = new TypeString(search("enroute_mgr_type=",data));
          this.description = new TypeText(search("description=",data));
          this.exercise_name = new TypeString(search("exercise_name=",data));
      }
      catch (Exception e)
      {
          e.printStackTrace();
          rslt = false;
      }
      return rslt;
  }


}
