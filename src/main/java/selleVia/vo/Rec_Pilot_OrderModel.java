/*
 * Holds one recorded pilot order: a sequence number, two times, an order type, free order text, a
 * yes/no datalink flag, eight parameters and an exercise name. It also keeps seven lists of linked
 * flight, PWP, sector, CWP, pseudo-pilot and control models. The constructor creates empty fields
 * through initialise and then numbers the record from a class-wide counter. toString writes an
 * XML-like element with the attributes that pass validate and one child tag per linked model.
 * fromString parses that text back into the fields and lists, so both methods must keep the same
 * attribute and tag names.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Pilot_OrderModel extends ECHOES_Model
{
	//define attributes	
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString order_type;
	protected TypeText order_text;
	protected TypeYesNo IsDatalinkOrder;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString param6;
	protected TypeString param7;
	protected TypeString param8;
	protected TypeString exercise_name;
								
	/**
	 * Shared by every instance of this class. The constructor pre-increments it, so records are
	 * numbered 1, 2, 3 in creation order. fromString overwrites n_obs with the parsed value.
	 */
	protected static int nb = 0;
	
	//define relationship attributes
	public Vector CallsignFlights;
	/**
	 * This list and Target_callsign_asasFlights both hold FlightModel objects. They are told apart
	 * only by their tag names in the text.
	 */
	public Vector Pwp_namePwps;
	public Vector SectorSectors;
	public Vector Datalink_cwp_nameCwps;
	/**
	 * This list and PositionControls share the tag Rec_Pilot_Order_referTo_position and the
	 * Position attribute. Only object_type, PseudoPilot or Control, decides which list an entry is
	 * read back into.
	 */
	public Vector PositionPseudoPilots;
	public Vector Target_callsign_asasFlights;
	public Vector PositionControls;

	// define an header 
	public String header = "n_obs,reptime,simulator_time,order_type,order_text,IsDatalinkOrder,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
	
	/**
	 * initialise must run first, because n_obs stays null until it creates the field objects.
	 */
	public Rec_Pilot_OrderModel()
	{
		initialise();
		n_obs.set(++nb);
	}
	
	/**
	 * Replaces every field and all seven lists with new empty objects, so calling it again
	 * discards values and links. Unlike the constructor, it leaves n_obs unset.
	 */
	public void initialise()
	{
		n_obs = new TypeIntegerPositive();
		reptime = new TypeTime();
		simulator_time = new TypeTimePrecise();
		order_type = new TypeString();
		order_text = new TypeText();
		IsDatalinkOrder = new TypeYesNo();
		param1 = new TypeString();
		param2 = new TypeString();
		param3 = new TypeString();
		param4 = new TypeString();
		param5 = new TypeString();
		param6 = new TypeString();
		param7 = new TypeString();
		param8 = new TypeString();
		exercise_name = new TypeString();

		CallsignFlights = new Vector();
		Pwp_namePwps = new Vector();
		SectorSectors = new Vector();
		Datalink_cwp_nameCwps = new Vector();
		PositionPseudoPilots = new Vector();
		Target_callsign_asasFlights = new Vector();
		PositionControls = new Vector();
	}	
	
	// Setters
	public void setN_obs(long p)		{ n_obs.set(p); }		
	/**
	 * Each String setter ignores null and keeps the previous value, so passing null cannot clear a
	 * field.
	 */
	public void setReptime(String p)		{ if(p != null) reptime.set(p);
	}		
	public void setSimulator_time(String p)		{ if(p != null) simulator_time.set(p);
	}		
	public void setOrder_type(String p)		{ if(p != null) order_type.set(p);
	}		
	public void setOrder_text(String p)		{ if(p != null) order_text.set(p);
	}		
	public void setIsDatalinkOrder(String p)		{ if(p != null) IsDatalinkOrder.set(p);
	}		
	public void setParam1(String p)		{ if(p != null) param1.set(p);
	}		
	public void setParam2(String p)		{ if(p != null) param2.set(p);
	}		
	public void setParam3(String p)		{ if(p != null) param3.set(p);
	}		
	public void setParam4(String p)		{ if(p != null) param4.set(p);
	}		
	public void setParam5(String p)		{ if(p != null) param5.set(p);
	}		
	public void setParam6(String p)		{ if(p != null) param6.set(p);
	}		
	public void setParam7(String p)		{ if(p != null) param7.set(p);
	}		
	public void setParam8(String p)		{ if(p != null) param8.set(p);
	}		
	public void setExercise_name(String p)		{ if(p != null) exercise_name.set(p);
	}		
				
	
	// Getters
	public TypeIntegerPositive getN_obs() { 	return n_obs;	}	
	public TypeTime getReptime() { 	return reptime;	}	
	public TypeTimePrecise getSimulator_time() { 	return simulator_time;	}	
	public TypeString getOrder_type() { 	return order_type;	}	
	public TypeText getOrder_text() { 	return order_text;	}	
	public TypeYesNo getIsDatalinkOrder() { 	return IsDatalinkOrder;	}	
	public TypeString getParam1() { 	return param1;	}	
	public TypeString getParam2() { 	return param2;	}	
	public TypeString getParam3() { 	return param3;	}	
	public TypeString getParam4() { 	return param4;	}	
	public TypeString getParam5() { 	return param5;	}	
	public TypeString getParam6() { 	return param6;	}	
	public TypeString getParam7() { 	return param7;	}	
	public TypeString getParam8() { 	return param8;	}	
	public TypeString getExercise_name() { 	return exercise_name;	}	
				
	
	//print the content of the entity
	public void print()
	{
		ReportGW.message(this, toString());
	}
	
	// get in XML-like format
	public String toString() 
	{
		// 1000 is only the starting capacity. The buffer grows when many linked models are
		// appended.
		StringBuffer line = new StringBuffer(1000);
		
		line.append("<Rec_Pilot_Order ");
		// An attribute is written only when validate accepts its string form. A field that fails
		// is left out, and fromString will then find no value for it.
		if(validate(n_obs.toString())) 				line.append("N_obs=\"").append(n_obs).append("\" ");
		if(validate(reptime.toString())) 				line.append("Reptime=\"").append(reptime).append("\" ");
		if(validate(simulator_time.toString())) 				line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if(validate(order_type.toString())) 				line.append("Order_type=\"").append(order_type).append("\" ");
		if(validate(order_text.toString())) 				line.append("Order_text=\"").append(order_text).append("\" ");
		if(validate(IsDatalinkOrder.toString())) 				line.append("IsDatalinkOrder=\"").append(IsDatalinkOrder).append("\" ");
		if(validate(param1.toString())) 				line.append("Param1=\"").append(param1).append("\" ");
		if(validate(param2.toString())) 				line.append("Param2=\"").append(param2).append("\" ");
		if(validate(param3.toString())) 				line.append("Param3=\"").append(param3).append("\" ");
		if(validate(param4.toString())) 				line.append("Param4=\"").append(param4).append("\" ");
		if(validate(param5.toString())) 				line.append("Param5=\"").append(param5).append("\" ");
		if(validate(param6.toString())) 				line.append("Param6=\"").append(param6).append("\" ");
		if(validate(param7.toString())) 				line.append("Param7=\"").append(param7).append("\" ");
		if(validate(param8.toString())) 				line.append("Param8=\"").append(param8).append("\" ");
		if(validate(exercise_name.toString())) 				line.append("Exercise_name=\"").append(exercise_name).append("\" ");
			
		// The start tag closes with a space before '>'. For example, n_obs 5 with one flight AB1
		// gives <Rec_Pilot_Order N_obs="5" >, then a tab-indented
		// <Rec_Pilot_Order_referTo_callsign object_type="Flight" Callsign="AB1"/>, then
		// </Rec_Pilot_Order>.
		line.append(">\n");
	
		if (!CallsignFlights.isEmpty())
		{
			Iterator itFlightcallsign = CallsignFlights.iterator(); 
			while (itFlightcallsign.hasNext())
			{
				// Each list is cast to its own model type. An element of any other type makes
				// toString throw ClassCastException.
				FlightModel entity = (FlightModel)itFlightcallsign.next();
				line.append("\t<Rec_Pilot_Order_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}						

		if (!Pwp_namePwps.isEmpty())
		{
			Iterator itPwppwp_name = Pwp_namePwps.iterator(); 
			while (itPwppwp_name.hasNext())
			{
				PwpModel entity = (PwpModel)itPwppwp_name.next();
				line.append("\t<Rec_Pilot_Order_referTo_pwp_name object_type=\"Pwp\" Pwp_name=\"").append(entity.getPwp_id()).append("\"/>\n");
			}
		}						

		if (!SectorSectors.isEmpty())
		{
			Iterator itSectorsector = SectorSectors.iterator(); 
			while (itSectorsector.hasNext())
			{
				SectorModel entity = (SectorModel)itSectorsector.next();
				line.append("\t<Rec_Pilot_Order_referTo_sector object_type=\"Sector\" Sector=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}						

		if (!Datalink_cwp_nameCwps.isEmpty())
		{
			Iterator itCwpdatalink_cwp_name = Datalink_cwp_nameCwps.iterator(); 
			while (itCwpdatalink_cwp_name.hasNext())
			{
				CwpModel entity = (CwpModel)itCwpdatalink_cwp_name.next();
				line.append("\t<Rec_Pilot_Order_referTo_datalink_cwp_name object_type=\"Cwp\" Datalink_cwp_name=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}						

		if (!PositionPseudoPilots.isEmpty())
		{
			Iterator itPseudoPilotposition = PositionPseudoPilots.iterator(); 
			while (itPseudoPilotposition.hasNext())
			{
				PseudoPilotModel entity = (PseudoPilotModel)itPseudoPilotposition.next();
				line.append("\t<Rec_Pilot_Order_referTo_position object_type=\"PseudoPilot\" Position=\"").append(entity.getPseudo_pilot_id()).append("\"/>\n");
			}
		}						

		if (!Target_callsign_asasFlights.isEmpty())
		{
			Iterator itFlighttarget_callsign_asas = Target_callsign_asasFlights.iterator(); 
			while (itFlighttarget_callsign_asas.hasNext())
			{
				FlightModel entity = (FlightModel)itFlighttarget_callsign_asas.next();
				line.append("\t<Rec_Pilot_Order_referTo_target_callsign_asas object_type=\"Flight\" Target_callsign_asas=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}						

		if (!PositionControls.isEmpty())
		{
			Iterator itControlposition = PositionControls.iterator(); 
			while (itControlposition.hasNext())
			{
				ControlModel entity = (ControlModel)itControlposition.next();
				// Uses the same tag as the pseudo-pilot links but with object_type Control, and
				// the controller function goes into Position. fromString depends on this
				// object_type to choose the list.
				line.append("\t<Rec_Pilot_Order_referTo_position object_type=\"Control\" Position=\"").append(entity.getController_function()).append("\"/>\n");
			}
		}						
				
		line.append("</Rec_Pilot_Order>\n");
		return line.toString();		
	}
	
	public boolean fromString(String data)
	{
		int index;
		
		try 
		{
			// Each field is rebuilt from the value that search finds for its key in the whole
			// text. If a constructor throws partway, the fields already replaced keep their new
			// values.
			n_obs = new TypeIntegerPositive(search("N_obs=", data));
			reptime = new TypeTime(search("Reptime=", data));
			simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
			order_type = new TypeString(search("Order_type=", data));
			order_text = new TypeText(search("Order_text=", data));
			IsDatalinkOrder = new TypeYesNo(search("IsDatalinkOrder=", data));
			param1 = new TypeString(search("Param1=", data));
			param2 = new TypeString(search("Param2=", data));
			param3 = new TypeString(search("Param3=", data));
			param4 = new TypeString(search("Param4=", data));
			param5 = new TypeString(search("Param5=", data));
			param6 = new TypeString(search("Param6=", data));
			param7 = new TypeString(search("Param7=", data));
			param8 = new TypeString(search("Param8=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));
	
			// Each child tag is cut from its start to the next '/>', so search sees only that tag.
			// A tag with no '/>' makes substring throw, and the catch then returns false. Parsed
			// models are added to the existing lists, which are not cleared first.
			index = data.indexOf("<Rec_Pilot_Order_referTo_callsign");
			while ( index >= 0)
			{
				FlightModel entity = new FlightModel();
				entity.setCallsign(search("Callsign=", data.substring(index, data.indexOf("/>", index))));
				CallsignFlights.add(entity);
				// Searching again from index + 1 moves past the tag just read. The loop ends when
				// indexOf returns -1.
				index = data.indexOf("<Rec_Pilot_Order_referTo_callsign", index + 1);;
			};

			index = data.indexOf("<Rec_Pilot_Order_referTo_pwp_name");
			while ( index >= 0)
			{
				PwpModel entity = new PwpModel();
				entity.setPwp_id(search("Pwp_name=", data.substring(index, data.indexOf("/>", index))));
				Pwp_namePwps.add(entity);
				index = data.indexOf("<Rec_Pilot_Order_referTo_pwp_name", index + 1);;
			};

			index = data.indexOf("<Rec_Pilot_Order_referTo_sector");
			while ( index >= 0)
			{
				SectorModel entity = new SectorModel();
				entity.setSector_name(search("Sector=", data.substring(index, data.indexOf("/>", index))));
				SectorSectors.add(entity);
				index = data.indexOf("<Rec_Pilot_Order_referTo_sector", index + 1);;
			};

			index = data.indexOf("<Rec_Pilot_Order_referTo_datalink_cwp_name");
			while ( index >= 0)
			{
				CwpModel entity = new CwpModel();
				entity.setCwp_id(search("Datalink_cwp_name=", data.substring(index, data.indexOf("/>", index))));
				Datalink_cwp_nameCwps.add(entity);
				index = data.indexOf("<Rec_Pilot_Order_referTo_datalink_cwp_name", index + 1);;
			};

			// Position tags are scanned twice over the whole text, once here for PseudoPilot and
			// again below for Control, because both kinds share one tag name. A tag whose
			// object_type is neither is skipped by both passes.
			index = data.indexOf("<Rec_Pilot_Order_referTo_position");
			while ( index >= 0)
			{
				String tag = data.substring(index, data.indexOf("/>", index));
				// For example, a tag with object_type="Control" and Position="X" fails this test
				// and is added only by the second pass.
				if (tag.indexOf("object_type=\"PseudoPilot\"") >= 0)
				{
					PseudoPilotModel entity = new PseudoPilotModel();
					entity.setPseudo_pilot_id(search("Position=", tag));
					PositionPseudoPilots.add(entity);
				}
				index = data.indexOf("<Rec_Pilot_Order_referTo_position", index + 1);;
			};

			index = data.indexOf("<Rec_Pilot_Order_referTo_target_callsign_asas");
			while ( index >= 0)
			{
				FlightModel entity = new FlightModel();
				entity.setCallsign(search("Target_callsign_asas=", data.substring(index, data.indexOf("/>", index))));
				Target_callsign_asasFlights.add(entity);
				index = data.indexOf("<Rec_Pilot_Order_referTo_target_callsign_asas", index + 1);;
			};

			// Second pass over the same position tags, keeping only those marked Control.
			index = data.indexOf("<Rec_Pilot_Order_referTo_position");
			while ( index >= 0)
			{
				String tag = data.substring(index, data.indexOf("/>", index));
				if (tag.indexOf("object_type=\"Control\"") >= 0)
				{
					ControlModel entity = new ControlModel();
					entity.setController_function(search("Position=", tag));
					PositionControls.add(entity);
				}
				index = data.indexOf("<Rec_Pilot_Order_referTo_position", index + 1);;
			};

			}catch (Exception e) {
			// Any parsing exception is reported through ReportGW and turned into a false result
			// rather than thrown to the caller.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}		
		return true;
	}

}
