/*
 * Holds one recorded sector communication message: observation number, report and simulator times,
 * message type, text and status, eight free parameters and the exercise name, plus six vectors
 * referring to sectors, control positions and working positions. toString renders it as one
 * XML-like element with attributes and optional child reference elements, and fromString reads the
 * attributes back using the search helper from Model. The constructor runs fromString on a blank
 * string, so every attribute field holds an object before toString dereferences them. A static
 * counter tallies constructions.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Sector_ComModel extends Model {
protected TypeIntegerPositive n_obs;
protected TypeTime reptime;
protected TypeTimePrecise simulator_time;
protected TypeString message_type;
protected TypeString message_text;
protected TypeString message_status;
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
 * Shared by all instances; each constructor call adds one and nothing in this class lowers it.
 */
protected static int nb=0;

/**
 * toString casts elements of the two sector vectors to SectorModel, of the two position vectors to
 * ControlModel and of the two cwp vectors to CwpModel, so only those types may be added to each.
 */
public Vector  SectorSectors = new Vector();
public Vector  Sector_in_comSectors = new Vector();
public Vector  PositionControls = new Vector();
public Vector  Position_in_comControls = new Vector();
public Vector  Cwp_nameCwps = new Vector();
public Vector  Cwp_in_comCwps = new Vector();
/**
 * Column names follow the same order in which toString writes attributes, ending with a trailing
 * comma.
 */
public String header = "n_obs,reptime,simulator_time,message_type,message_text,message_status,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";


/**
 * Parsing four spaces assigns all fifteen attribute fields objects built from whatever search
 * returns when no key is found, so toString can call toString on each without a null dereference;
 * the six reference vectors stay empty.
 */
public Rec_Sector_ComModel() {
fromString("    ");
	nb++;
}


/**
 * A null argument is ignored, so no setter in this class can clear a field.
 */
public void setN_obs(TypeIntegerPositive val) 
{
if(val!=null)
this.n_obs = val;
}
/**
 * Every getter here returns the field as stored; after construction it is the object made from the
 * blank parse.
 */
public TypeIntegerPositive getN_obs() 
{
	if(n_obs==null)
	return null;

return n_obs ;
}


public void setReptime(TypeTime val) 
{
if(val!=null)
this.reptime = val;
}
public TypeTime getReptime() 
{
	if(reptime==null)
	return null;

return reptime ;
}


public void setSimulator_time(TypeTimePrecise val) 
{
if(val!=null)
this.simulator_time = val;
}
public TypeTimePrecise getSimulator_time() 
{
	if(simulator_time==null)
	return null;

return simulator_time ;
}


public void setMessage_type(TypeString val) 
{
if(val!=null)
this.message_type = val;
}
public TypeString getMessage_type() 
{
	if(message_type==null)
	return null;

return message_type ;
}


public void setMessage_text(TypeString val) 
{
if(val!=null)
this.message_text = val;
}
public TypeString getMessage_text() 
{
	if(message_text==null)
	return null;

return message_text ;
}


public void setMessage_status(TypeString val) 
{
if(val!=null)
this.message_status = val;
}
public TypeString getMessage_status() 
{
	if(message_status==null)
	return null;

return message_status ;
}


public void setParam1(TypeString val) 
{
if(val!=null)
this.param1 = val;
}
public TypeString getParam1() 
{
	if(param1==null)
	return null;

return param1 ;
}


public void setParam2(TypeString val) 
{
if(val!=null)
this.param2 = val;
}
public TypeString getParam2() 
{
	if(param2==null)
	return null;

return param2 ;
}


public void setParam3(TypeString val) 
{
if(val!=null)
this.param3 = val;
}
public TypeString getParam3() 
{
	if(param3==null)
	return null;

return param3 ;
}


public void setParam4(TypeString val) 
{
if(val!=null)
this.param4 = val;
}
public TypeString getParam4() 
{
	if(param4==null)
	return null;

return param4 ;
}


public void setParam5(TypeString val) 
{
if(val!=null)
this.param5 = val;
}
public TypeString getParam5() 
{
	if(param5==null)
	return null;

return param5 ;
}


public void setParam6(TypeString val) 
{
if(val!=null)
this.param6 = val;
}
public TypeString getParam6() 
{
	if(param6==null)
	return null;

return param6 ;
}


public void setParam7(TypeString val) 
{
if(val!=null)
this.param7 = val;
}
public TypeString getParam7() 
{
	if(param7==null)
	return null;

return param7 ;
}


public void setParam8(TypeString val) 
{
if(val!=null)
this.param8 = val;
}
public TypeString getParam8() 
{
	if(param8==null)
	return null;

return param8 ;
}


public void setExercise_name(TypeString val) 
{
if(val!=null)
this.exercise_name = val;
}
public TypeString getExercise_name() 
{
	if(exercise_name==null)
	return null;

return exercise_name ;
}


/**
 * Logs the text built by toString through the shared GenericLogInfo instance.
 */
public void print() 
{
GenericLogInfo.giveInstance().print(this.toString());

}
	
/**
 * Attributes failing validate are omitted. With no references the result is the start tag and its
 * attributes followed by "/>"; with one sector named S it becomes the start tag, '>', a tab, a
 * self-closed Rec_Sector_Com_referTo_sector child with sector="S", then the closing tag, all on
 * one line.
 */
public String toString()
{
	// Records whether the start tag has been closed, so it is closed exactly once however many
	// reference lists are non-empty.
	boolean sub=false;
		String str = "<Rec_Sector_Com ";
	if(validate(this.n_obs.toString()))
		str += "n_obs=\"" + this.n_obs + "\" ";
	if(validate(this.reptime.toString()))
		str += "reptime=\"" + this.reptime + "\" ";
	if(validate(this.simulator_time.toString()))
		str += "simulator_time=\"" + this.simulator_time + "\" ";
	if(validate(this.message_type.toString()))
		str += "message_type=\"" + this.message_type + "\" ";
	if(validate(this.message_text.toString()))
		str += "message_text=\"" + this.message_text + "\" ";
	if(validate(this.message_status.toString()))
		str += "message_status=\"" + this.message_status + "\" ";
	if(validate(this.param1.toString()))
		str += "param1=\"" + this.param1 + "\" ";
	if(validate(this.param2.toString()))
		str += "param2=\"" + this.param2 + "\" ";
	if(validate(this.param3.toString()))
		str += "param3=\"" + this.param3 + "\" ";
	if(validate(this.param4.toString()))
		str += "param4=\"" + this.param4 + "\" ";
	if(validate(this.param5.toString()))
		str += "param5=\"" + this.param5 + "\" ";
	if(validate(this.param6.toString()))
		str += "param6=\"" + this.param6 + "\" ";
	if(validate(this.param7.toString()))
		str += "param7=\"" + this.param7 + "\" ";
	if(validate(this.param8.toString()))
		str += "param8=\"" + this.param8 + "\" ";
	if(validate(this.exercise_name.toString()))
		str += "exercise_name=\"" + this.exercise_name + "\" ";
if(!this.SectorSectors.isEmpty()) 
{
	// Only the first non-empty reference group closes the start tag; every later group finds sub
	// already true.
	if(!sub) str+=">";
sub=true;
Iterator itSectorsector  = this.SectorSectors.iterator();
while(itSectorsector.hasNext())
{SectorModel sector = (SectorModel) (itSectorsector.next());
// Children are appended with a leading tab and no newline. The name is inserted inside
// double quotes.
str+="\t<Rec_Sector_Com_referTo_sector object_type=\"Sector\" sector=\""+sector.getSector_name()+"\"/>";
				}
			}

if(!this.Sector_in_comSectors.isEmpty()) 
{
	if(!sub) str+=">";
sub=true;
Iterator itSectorsector_in_com  = this.Sector_in_comSectors.iterator();
while(itSectorsector_in_com.hasNext())
{SectorModel sector = (SectorModel) (itSectorsector_in_com.next());
str+="\t<Rec_Sector_Com_referTo_sector_in_com object_type=\"Sector\" sector_in_com=\""+sector.getSector_name()+"\"/>";
				}
			}

if(!this.PositionControls.isEmpty()) 
{
	if(!sub) str+=">";
sub=true;
Iterator itControlposition  = this.PositionControls.iterator();
while(itControlposition.hasNext())
{ControlModel control = (ControlModel) (itControlposition.next());
// Position references print the controller function of each ControlModel.
str+="\t<Rec_Sector_Com_referTo_position object_type=\"Control\" position=\""+control.getController_function()+"\"/>";
				}
			}

if(!this.Position_in_comControls.isEmpty()) 
{
	if(!sub) str+=">";
sub=true;
Iterator itControlposition_in_com  = this.Position_in_comControls.iterator();
while(itControlposition_in_com.hasNext())
{ControlModel control = (ControlModel) (itControlposition_in_com.next());
str+="\t<Rec_Sector_Com_referTo_position_in_com object_type=\"Control\" position_in_com=\""+control.getController_function()+"\"/>";
				}
			}

if(!this.Cwp_nameCwps.isEmpty()) 
{
	if(!sub) str+=">";
sub=true;
Iterator itCwpcwp_name  = this.Cwp_nameCwps.iterator();
while(itCwpcwp_name.hasNext())
{CwpModel cwp = (CwpModel) (itCwpcwp_name.next());
// Both cwp reference groups print the cwp id of each CwpModel as the attribute value.
str+="\t<Rec_Sector_Com_referTo_cwp_name object_type=\"Cwp\" cwp_name=\""+cwp.getCwp_id()+"\"/>";
				}
			}

if(!this.Cwp_in_comCwps.isEmpty()) 
{
	if(!sub) str+=">";
sub=true;
Iterator itCwpcwp_in_com  = this.Cwp_in_comCwps.iterator();
while(itCwpcwp_in_com.hasNext())
{CwpModel cwp = (CwpModel) (itCwpcwp_in_com.next());
str+="\t<Rec_Sector_Com_referTo_cwp_in_com object_type=\"Cwp\" cwp_in_com=\""+cwp.getCwp_id()+"\"/>";
				}
			}

// sub alone decides the ending: a self-closing tag when no reference group was written, the
// closing tag otherwise.
if(!sub) str+="/>";
	if(sub) str+="</Rec_Sector_Com>";
		return str;	
}
/**
 * Only the fifteen attributes are read, each looked up anywhere in l and replaced by a new object;
 * the reference vectors are left as they are. An exception prints its stack trace and returns
 * false, keeping fields assigned before it.
 */
public boolean fromString(String l)
{
	
try
{
	int begin = 0;
	n_obs = new TypeIntegerPositive( search("n_obs=",l) );
	reptime = new TypeTime( search("reptime=",l) );
	simulator_time = new TypeTimePrecise( search("simulator_time=",l) );
	message_type = new TypeString( search("message_type=",l) );
	message_text = new TypeString( search("message_text=",l) );
	message_status = new TypeString( search("message_status=",l) );
	param1 = new TypeString( search("param1=",l) );
	param2 = new TypeString( search("param2=",l) );
	param3 = new TypeString( search("param3=",l) );
	param4 = new TypeString( search("param4=",l) );
	param5 = new TypeString( search("param5=",l) );
	param6 = new TypeString( search("param6=",l) );
	param7 = new TypeString( search("param7=",l) );
	param8 = new TypeString( search("param8=",l) );
	exercise_name = new TypeString( search("exercise_name=",l) );
}
catch(Exception e)
{

e.printStackTrace();
return false;
}

return true;
}

}
