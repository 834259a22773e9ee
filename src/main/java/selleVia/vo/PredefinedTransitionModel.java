/*
 * Holds one predefined transition, made of twenty typed attributes and three lists of children,
 * and converts it to and from a PredefinedTransition XML element. Values arrive either through the
 * setters or through fromString, which rebuilds every attribute from the text and then refills the
 * lists. toString writes the attributes back in the same order, followed by the nested
 * CooperationConstraintLevel elements and the two kinds of point reference. The constructor calls
 * initialise first, so every holder and list exists before any setter, getter or toString runs.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class implements a PredefinedTransition
 * <pre>
 *  <PredefinedTransition
 *		Pre_transition_name="STR"
 *		Cop_kind="STR"
 *		Point_name="STR"
 *		Abi_time_before_cop="INT"
 *		Abi_resend_time="INT"
 *		Abi_include_route="STR"
 *		Lam_time_out_1="INT"
 *		Lam_time_out_2="INT"
 *		Lam_time_out_3="INT"
 *		Pac_resend_time="INT"
 *		Act_time_from_cop="INT"
 *		Act_time_after_abi="INT"
 *		Act_include_route="STR"
 *		Rev_min_time="INT"
 *		Rev_sent_time="INT"
 *		Tim_time_from_cop="INT"
 *		Sdm_time_from_tim="INT"
 *		Exercise_name="STR"
 *		Constraint_config_env_name="STR"
 *		Letter_of_agreement_id="STR">
 *
 *		<CooperationConstraintLevel ... (multi)
 *		<PredefinedTransition_referTo_point object_type="Point" Point="STR"/> (multiref)
 *		<PredefinedTransition_referTo_point object_type="RangeBearing" Point="STR"/> (multiref)
 *  </PredefinedTransition>
 *
 * </pre>
 */


public class PredefinedTransitionModel  extends ECHOES_Model
{

/** parameters - attributes */
	protected TypeString pre_transition_name;
	protected TypeString cop_kind;
	protected TypeString point_name;
	/**
	 * Time and count attributes are held as TypeIntegerPositive and set from a long; the two
	 * include_route attributes are TypeYesNo and set from a string.
	 */
	protected TypeIntegerPositive abi_time_before_cop;
	protected TypeIntegerPositive abi_resend_time;
	protected TypeYesNo abi_include_route;
	protected TypeIntegerPositive lam_time_out_1;
	protected TypeIntegerPositive lam_time_out_2;
	protected TypeIntegerPositive lam_time_out_3;
	protected TypeIntegerPositive pac_resend_time;
	protected TypeIntegerPositive act_time_from_cop;
	protected TypeIntegerPositive act_time_after_abi;
	protected TypeYesNo act_include_route;
	protected TypeIntegerPositive rev_min_time;
	protected TypeIntegerPositive rev_sent_time;
	protected TypeIntegerPositive tim_time_from_cop;
	protected TypeIntegerPositive sdm_time_from_tim;
	protected TypeString exercise_name;
	protected TypeString constraint_config_env_name;
	protected TypeString letter_of_agreement_id;

	/**
	 * This counter is shared by every instance and goes up once per constructor call; this class
	 * only ever increments it.
	 */
	protected static int nb = 0;       // number of instances

	/**
	 * These are children parsed from nested CooperationConstraintLevel elements, and toString
	 * writes each one through its own toString, in list order.
	 */
	public Vector cooperationConstraintLevels; // of CooperationConstraintLevelModel
	/**
	 * These are point references; toString writes each one as a referTo_point element with
	 * object_type Point, using the child's point name.
	 */
	public Vector PointPoints; // of PointModel
	/**
	 * These are range-bearing references; toString writes them under the same Point attribute
	 * name, so fromString reads both kinds through Point=.
	 */
	public Vector PointRangeBearings; // of RangeBearingModel

	/**
	 * Column names follow the same order as the attributes in toString, each followed by a comma,
	 * so the string ends with a trailing comma.
	 */
	public String header = "pre_transition_name,cop_kind,point_name,abi_time_before_cop,abi_resend_time," +
			"abi_include_route,lam_time_out_1,lam_time_out_2,lam_time_out_3,pac_resend_time," +
			"act_time_from_cop,act_time_after_abi,act_include_route,rev_min_time,rev_sent_time," +
			"tim_time_from_cop,sdm_time_from_tim,exercise_name,constraint_config_env_name,letter_of_agreement_id,";

	/**
	 * Because initialise runs before the counter is raised, a fresh instance has empty holders and
	 * empty lists.
	 */
	public PredefinedTransitionModel()
	{
		initialise();
		nb++;
	}

	/**
	 * initialises all attributes
	 */
	public void initialise()
	{
		// Every attribute gets a new empty holder, so setters and toString can call methods on it
		// without a null check; calling initialise again drops all values.
		pre_transition_name  = new TypeString();
		cop_kind  = new TypeString();
		point_name  = new TypeString();
		abi_time_before_cop  = new TypeIntegerPositive();
		abi_resend_time  = new TypeIntegerPositive();
		abi_include_route  = new TypeYesNo();
		lam_time_out_1  = new TypeIntegerPositive();
		lam_time_out_2  = new TypeIntegerPositive();
		lam_time_out_3  = new TypeIntegerPositive();
		pac_resend_time  = new TypeIntegerPositive();
		act_time_from_cop  = new TypeIntegerPositive();
		act_time_after_abi  = new TypeIntegerPositive();
		act_include_route  = new TypeYesNo();
		rev_min_time  = new TypeIntegerPositive();
		rev_sent_time  = new TypeIntegerPositive();
		tim_time_from_cop  = new TypeIntegerPositive();
		sdm_time_from_tim  = new TypeIntegerPositive();
		exercise_name  = new TypeString();
		constraint_config_env_name  = new TypeString();
		letter_of_agreement_id  = new TypeString();
		// vectors
		cooperationConstraintLevels = new Vector();
		// The lists are replaced rather than cleared, so a reference taken earlier from these
		// public fields keeps its old entries.
		PointPoints = new Vector();
		PointRangeBearings = new Vector();
	}


	/**
	 * String setters ignore null and keep the current value; any other string is handed to the
	 * existing holder's set.
	 */
	public void setPre_transition_name(String p)
	{
		if (p != null) pre_transition_name .set(p);
	}

	/**
	 * Getters return the holder object itself, so a kept reference sees later setter changes but
	 * not fromString, which installs new holders.
	 */
	public TypeString getPre_transition_name ( )
	{
		return pre_transition_name ;
	}
	public void setCop_kind (String p)
	{
		if (p != null) cop_kind .set(p);
	}

	public TypeString getCop_kind ( )
	{
		return cop_kind ;
	}
	public void setPoint_name (String p)
	{
		if (p != null) point_name .set(p);
	}

	public TypeString getPoint_name ( )
	{
		return point_name ;
	}
	/**
	 * Numeric setters pass the long straight to the holder, with no guard, since a primitive
	 * cannot be null.
	 */
	public void setAbi_time_before_cop (long p)
	{
		abi_time_before_cop .set(p);
	}

	public TypeIntegerPositive getAbi_time_before_cop ( )
	{
		return abi_time_before_cop ;
	}
	public void setAbi_resend_time (long p)
	{
		abi_resend_time .set(p);
	}

	public TypeIntegerPositive getAbi_resend_time ( )
	{
		return abi_resend_time ;
	}
	/**
	 * The yes/no value arrives as a string and, like the other string setters, null leaves the old
	 * value in place.
	 */
	public void setAbi_include_route (String p)
	{
		if (p != null) abi_include_route .set(p);
	}

	public TypeYesNo getAbi_include_route ( )
	{
		return abi_include_route ;
	}


	public void setLam_time_out_1 (long p)
	{
		lam_time_out_1 .set(p);
	}

	public TypeIntegerPositive getLam_time_out_1 ( )
	{
		return lam_time_out_1 ;
	}
	public void setLam_time_out_2 (long p)
	{
		lam_time_out_2 .set(p);
	}

	public TypeIntegerPositive getLam_time_out_2 ( )
	{
		return lam_time_out_2 ;
	}
	public void setLam_time_out_3 (long p)
	{
		lam_time_out_3 .set(p);
	}

	public TypeIntegerPositive getLam_time_out_3 ( )
	{
		return lam_time_out_3 ;
	}

	public void setPac_resend_time (long p)
	{
		pac_resend_time .set(p);
	}

	public TypeIntegerPositive getPac_resend_time ( )
	{
		return pac_resend_time ;
	}

	public void setAct_time_from_cop (long p)
	{
		act_time_from_cop .set(p);
	}

	public TypeIntegerPositive getAct_time_from_cop ( )
	{
		return act_time_from_cop ;
	}

	public void setAct_time_after_abi (long p)
	{
		act_time_after_abi .set(p);
	}

	public TypeIntegerPositive getAct_time_after_abi ( )
	{
		return act_time_after_abi ;
	}

	public void setAct_include_route (String p)
	{
		if (p != null) act_include_route .set(p);
	}

	public TypeYesNo getAct_include_route ( )
	{
		return act_include_route ;
	}

	public void setRev_min_time (long p)
	{
		rev_min_time .set(p);
	}

	public TypeIntegerPositive getRev_min_time ( )
	{
		return rev_min_time ;
	}

	public void setRev_sent_time (long p)
	{
		rev_sent_time .set(p);
	}

	public TypeIntegerPositive getRev_sent_time ( )
	{
		return rev_sent_time ;
	}

	public void setTim_time_from_cop (long p)
	{
		tim_time_from_cop .set(p);
	}

	public TypeIntegerPositive getTim_time_from_cop ( )
	{
		return tim_time_from_cop ;
	}

	public void setSdm_time_from_tim (long p)
	{
		sdm_time_from_tim .set(p);
	}

	public TypeIntegerPositive getSdm_time_from_tim ( )
	{
		return sdm_time_from_tim ;
	}


	public void setExercise_name (String p)
	{
		if (p != null) exercise_name .set(p);
	}

	public TypeString getExercise_name ( )
	{
		return exercise_name ;
	}
	public void setConstraint_config_env_name (String p)
	{
		if (p != null) constraint_config_env_name .set(p);
	}

	public TypeString getConstraint_config_env_name ( )
	{
		return constraint_config_env_name ;
	}
	public void setLetter_of_agreement_id (String p)
	{
		if (p != null) letter_of_agreement_id .set(p);
	}

	public TypeString getLetter_of_agreement_id ( )
	{
		return letter_of_agreement_id ;
	}

	/**
	 * prints the PredefinedTransition as an XML Element
	 */
	public void print()
	{
		ReportGW.message(this, toString());
	}

	/**
	 *  Converts this PredefinedTransition into a String in XML format
	 */
	public String toString()
	{
		// The initial capacity is 500 characters, and the buffer grows if the attributes and
		// children need more.
		StringBuffer line = new StringBuffer(500);

		line.append("<PredefinedTransition ");
		// An attribute is written only when validate accepts its string form; otherwise it is left
		// out of the tag entirely.
		if (validate(pre_transition_name.toString())) line.append("Pre_transition_name=\"").append(pre_transition_name).append("\" ");
		if (validate(cop_kind.toString())) line.append("Cop_kind=\"").append(cop_kind).append("\" ");
		if (validate(point_name.toString())) line.append("Point_name=\"").append(point_name).append("\" ");
		if (validate(abi_time_before_cop.toString())) line.append("Abi_time_before_cop=\"").append(abi_time_before_cop).append("\" ");
		if (validate(abi_resend_time.toString())) line.append("Abi_resend_time=\"").append(abi_resend_time).append("\" ");
		if (validate(abi_include_route.toString())) line.append("Abi_include_route=\"").append(abi_include_route).append("\" ");
		if (validate(lam_time_out_1.toString())) line.append("Lam_time_out_1=\"").append(lam_time_out_1).append("\" ");
		if (validate(lam_time_out_2.toString())) line.append("Lam_time_out_2=\"").append(lam_time_out_2).append("\" ");
		if (validate(lam_time_out_3.toString())) line.append("Lam_time_out_3=\"").append(lam_time_out_3).append("\" ");
		if (validate(pac_resend_time.toString())) line.append("Pac_resend_time=\"").append(pac_resend_time).append("\" ");
		if (validate(act_time_from_cop.toString())) line.append("Act_time_from_cop=\"").append(act_time_from_cop).append("\" ");
		if (validate(act_time_after_abi.toString())) line.append("Act_time_after_abi=\"").append(act_time_after_abi).append("\" ");
		if (validate(act_include_route.toString())) line.append("Act_include_route=\"").append(act_include_route).append("\" ");
		if (validate(rev_min_time.toString())) line.append("Rev_min_time=\"").append(rev_min_time).append("\" ");
		if (validate(rev_sent_time.toString())) line.append("Rev_sent_time=\"").append(rev_sent_time).append("\" ");
		if (validate(tim_time_from_cop.toString())) line.append("Tim_time_from_cop=\"").append(tim_time_from_cop).append("\" ");
		if (validate(sdm_time_from_tim.toString())) line.append("Sdm_time_from_tim=\"").append(sdm_time_from_tim).append("\" ");
		if (validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		if (validate(constraint_config_env_name.toString())) line.append("Constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ");
		if (validate(letter_of_agreement_id.toString())) line.append("Letter_of_agreement_id=\"").append(letter_of_agreement_id).append("\" ");
		// This closes the opening tag and adds a newline, so the child elements start on their own
		// lines.
		line.append(">\n");

               // multi references
		if (!cooperationConstraintLevels.isEmpty())
		{
			// Each level supplies its complete element text, which is inserted unchanged between
			// the opening and closing tags.
			Iterator it = cooperationConstraintLevels.iterator();
			while (it.hasNext())
			{
				CooperationConstraintLevelModel model = (CooperationConstraintLevelModel) it.next();
				line.append(model.toString());
			}
		}
		if (!PointPoints.isEmpty())
		{
			Iterator itPointpoint = PointPoints.iterator();
			while (itPointpoint.hasNext())
			{
			PointModel entity = (PointModel) itPointpoint.next();
			// For example, a PointModel named P1 produces a tab, a referTo_point element with
			// object_type Point and Point set to P1, and a newline.
			line.append("\t<PredefinedTransition_referTo_point object_type=\"Point\" Point=\"")
			        .append(entity.getPoint_name()).append("\"/>\n");
			}
	       }
		if (!PointRangeBearings.isEmpty())
		{
			Iterator itRangeBearingpoint = PointRangeBearings.iterator();
			while (itRangeBearingpoint.hasNext())
			{
			RangeBearingModel entity = (RangeBearingModel) itRangeBearingpoint.next();
			line.append("\t<PredefinedTransition_referTo_point object_type=\"RangeBearing\" Point=\"")
			        .append(entity.getRangebearing_name()).append("\"/>\n");
			}
	       }

		// The closing tag is always written, even when every list is empty.
		line.append("</PredefinedTransition>\n");
		return line.toString();
	}

	/**
	 *  Builds this PredefinedTransition from an XML string
	 */
	public boolean fromString(String data)
	{
		try
		{
			// search is given the whole data string rather than just the opening tag, and each
			// holder is replaced by a new object instead of being updated.
			pre_transition_name  = new TypeString(search("Pre_transition_name=", data));
			cop_kind  = new TypeString(search("Cop_kind=", data));
			point_name  = new TypeString(search("Point_name=", data));
			abi_time_before_cop  = new TypeIntegerPositive(search("Abi_time_before_cop=", data));
			abi_resend_time  = new TypeIntegerPositive(search("Abi_resend_time=", data));
			abi_include_route  = new TypeYesNo(search("Abi_include_route=", data));
			lam_time_out_1  = new TypeIntegerPositive(search("Lam_time_out_1=", data));
			lam_time_out_2  = new TypeIntegerPositive(search("Lam_time_out_2=", data));
			lam_time_out_3  = new TypeIntegerPositive(search("Lam_time_out_3=", data));
			pac_resend_time  = new TypeIntegerPositive(search("Pac_resend_time=", data));
			act_time_from_cop  = new TypeIntegerPositive(search("Act_time_from_cop=", data));
			act_time_after_abi  = new TypeIntegerPositive(search("Act_time_after_abi=", data));
			act_include_route  = new TypeYesNo(search("Act_include_route=", data));
			rev_min_time  = new TypeIntegerPositive(search("Rev_min_time=", data));
			rev_sent_time  = new TypeIntegerPositive(search("Rev_sent_time=", data));
			tim_time_from_cop  = new TypeIntegerPositive(search("Tim_time_from_cop=", data));
			sdm_time_from_tim  = new TypeIntegerPositive(search("Sdm_time_from_tim=", data));
        	exercise_name  = new TypeString(search("Exercise_name=", data));
			constraint_config_env_name  = new TypeString(search("Constraint_config_env_name=", data));
			letter_of_agreement_id  = new TypeString(search("Letter_of_agreement_id=", data));
			// The lists are emptied only after every attribute has been read, so an exception
			// during those reads leaves the old children in place.
			cooperationConstraintLevels.clear();
			PointPoints.clear();
			PointRangeBearings.clear();


                      // build point (multi-refs), skipping references typed as RangeBearing
			int index = data.indexOf("<PredefinedTransition_referTo_point");
			// indexOf returns -1 once no further reference tag exists, which ends the loop.
			while (index >= 0)
			{
				// This takes the text from the tag start up to the next closing slash-bracket; if
				// none follows, substring throws and the catch below returns false, with the
				// attributes already replaced and the lists partly filled.
				String reference = data.substring(index, data.indexOf("/>", index));
				// Any reference without object_type RangeBearing counts as a point, including one
				// with no object_type; the next loop uses the opposite test, so an untyped
				// reference is added to both lists.
				if (!reference.contains("object_type=\"RangeBearing\""))
				{
					PointModel entity = new PointModel();
					entity.setPoint_name( (search("Point=", reference)));
					PointPoints.add(entity);
				}
			// Searching from index + 1 moves past the current tag; for example, a tag at 120 makes
			// the next search start at 121, finding the next tag or -1.
			index = data.indexOf("<PredefinedTransition_referTo_point", (index + 1));
			}
                      // build rangeBearing (multi-refs), skipping references typed as Point
			index = data.indexOf("<PredefinedTransition_referTo_point");
			while (index >= 0)
			{
				String reference = data.substring(index, data.indexOf("/>", index));
				if (!reference.contains("object_type=\"Point\""))
				{
					RangeBearingModel entity = new RangeBearingModel();
					// The range-bearing name is read from the Point attribute, which matches how
					// toString writes it.
					entity.setRangebearing_name( (search("Point=", reference)));
					PointRangeBearings.add(entity);
				}
			index = data.indexOf("<PredefinedTransition_referTo_point", (index + 1));
			}

             // build cooperationConstraintLevel (multi)
			index = data.indexOf("<CooperationConstraintLevel");
			while (index >= 0)
			{
				CooperationConstraintLevelModel entity = new CooperationConstraintLevelModel();
                   // Each child is primed with this transition's name, point, exercise,
                   // environment and agreement values, so the parent attributes above must already
                   // be parsed.
                   entity.setPre_transition_name(this.getPre_transition_name().toString());
                   entity.setPoint_name(this.getPoint_name().toString());
                   entity.setExercise_name(this.getExercise_name().toString());
                   entity.setConstraint_config_env_name(this.getConstraint_config_env_name().toString());
                   entity.setLetter_of_agreement_id(this.getLetter_of_agreement_id().toString());
                   // The child receives everything from its own tag to the end of data, later
                   // siblings included, so what it reads depends on its own fromString.
                   entity.fromString(data.substring(index));
                   cooperationConstraintLevels.add(entity);
               // As with the references, starting at index + 1 skips the current tag so the loop
               // advances.
               index = data.indexOf("<CooperationConstraintLevel", (index + 1));
			}



			return true;
		}
		catch (Exception e)
		{
			// Any exception is logged and false is returned, with the fields and lists left as far
			// as parsing got.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}
}
