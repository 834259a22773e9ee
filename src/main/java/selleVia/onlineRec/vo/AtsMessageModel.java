/*
 * Holds one ATS message record as six typed attributes plus two lists of linked ATC centres, and
 * converts it to and from a one-line XML-like text. fromString pulls each attribute out of the
 * input by its "name=" key and replaces all six fields in a fixed order. The constructor runs it
 * on blank input to give each field an initial value. After that, the setters overwrite single
 * fields and ignore null. toString emits only attributes that pass validate, then one reference
 * element per centre in the two lists, naming each by its centre name; print sends that same text
 * to the shared logger.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public	class	AtsMessageModel	extends	Model
{
 
	protected TypeString		message_type;
	protected TypeIntegerPositive		timeout;
	protected TypeString		protocol;
	protected TypeString		message_kind;
	protected TypeString		airspace_env_name;
	protected TypeString		exercise_name;
	/**
	 * Counts constructions of this class; being static it is shared by every instance, and nothing
	 * here ever decrements it.
	 */
	protected static int				nb = 0;

	/**
	 * Raw vectors: toString casts each element to AtcCentreModel, so adding an object of any other
	 * type fails there with a ClassCastException.
	 */
	public	Vector	Giving_atc_centreAtcCentres	=	new	Vector();
	public	Vector	Receiving_atc_centreAtcCentres	=	new	Vector();



	/**
	 * Lists the six attribute names comma-separated, in the same order fromString reads them,
	 * ending with a trailing comma.
	 */
	public String header	= "message_type,timeout,protocol,message_kind,airspace_env_name,exercise_name,";

	public	AtsMessageModel()
	{
		// start with empty field values
		fromString("    ");
		nb++;
	}

public void setMessage_type( TypeString _message_type )
{
// A null argument is ignored, so the field keeps its previous value; the other setters follow the
// same rule.
if(_message_type!=null)
{
	message_type = _message_type;
	}
	}

	public TypeString getMessage_type()
	{
	if(message_type==null)
	return null;
	return message_type;
	}

public void setTimeout( TypeIntegerPositive _timeout )
{
if(_timeout!=null)
{
	timeout = _timeout;
	}
	}

	public TypeIntegerPositive getTimeout()
	{
	if(timeout==null)
	return null;
	return timeout;
	}

public void setProtocol( TypeString _protocol )
{
if(_protocol!=null)
{
	protocol = _protocol;
	}
	}

	public TypeString getProtocol()
	{
	if(protocol==null)
	return null;
	return protocol;
	}

public void setMessage_kind( TypeString _message_kind )
{
if(_message_kind!=null)
{
	message_kind = _message_kind;
	}
	}

	public TypeString getMessage_kind()
	{
	if(message_kind==null)
	return null;
	return message_kind;
	}

public void setAirspace_env_name( TypeString _airspace_env_name )
{
if(_airspace_env_name!=null)
{
	airspace_env_name = _airspace_env_name;
	}
	}

	public TypeString getAirspace_env_name()
	{
	if(airspace_env_name==null)
	return null;
	return airspace_env_name;
	}

public void setExercise_name( TypeString _exercise_name )
{
if(_exercise_name!=null)
{
	exercise_name = _exercise_name;
	}
	}

	public TypeString getExercise_name()
	{
	if(exercise_name==null)
	return null;
	return exercise_name;
	}



	public void	print()
	{
	GenericLogInfo	logger	=	GenericLogInfo.giveInstance();
	logger.print(toString());
	}

	public String	toString()
	{
	Iterator itAtcCentre;
	AtcCentreModel entity;
		// Set once any reference list is non-empty; it decides whether the tag was opened with '>'
		// and must end with '</AtsMessage>', or stays self-closing with '/>'.
		boolean	sub	=	false;
		String	line	=	"<AtsMessage ";
		if(validate(message_type.toString()))
		{
		line = line+"message_type=\""+message_type+"\" ";
		}
		if(validate(timeout.toString()))
		{
		line = line+"timeout=\""+timeout+"\" ";
		}
		if(validate(protocol.toString()))
		{
		line = line+"protocol=\""+protocol+"\" ";
		}
		if(validate(message_kind.toString()))
		{
		line = line+"message_kind=\""+message_kind+"\" ";
		}
		if(validate(airspace_env_name.toString()))
		{
		line = line+"airspace_env_name=\""+airspace_env_name+"\" ";
		}
		if(validate(exercise_name.toString()))
		{
		line = line+"exercise_name=\""+exercise_name+"\" ";
		}
	// Example: with one giving centre named C1 and no receiving centres, the text ends
	// `>\t<AtsMessage_referTo_giving_atc_centre object_type="AtcCentre"
	// giving_atc_centre="C1"/></AtsMessage>`; with both lists empty it ends in a bare '/>'.
	if(!Giving_atc_centreAtcCentres.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itAtcCentre	=	Giving_atc_centreAtcCentres.iterator();
		while(itAtcCentre.hasNext())
		{
		entity	=	(AtcCentreModel)itAtcCentre.next();
		line = line+"\t<AtsMessage_referTo_giving_atc_centre object_type=\""
					+"AtcCentre"+"\""
					+" giving_atc_centre=\""+entity.getAtc_centre_name()+"\"/>";
		}
	}
	if(!Receiving_atc_centreAtcCentres.isEmpty())
	{
		if(sub==false)
		line = line+">";
		sub	=	true;
		itAtcCentre	=	Receiving_atc_centreAtcCentres.iterator();
		while(itAtcCentre.hasNext())
		{
		entity	=	(AtcCentreModel)itAtcCentre.next();
		line = line+"\t<AtsMessage_referTo_receiving_atc_centre object_type=\""
					+"AtcCentre"+"\""
					+" receiving_atc_centre=\""+entity.getAtc_centre_name()+"\"/>";
		}
	}
		if(sub==false)
		line = line+"/>";
		if(sub==true)
		line = line+"</AtsMessage>";
		return	line;
	}

	public	boolean	fromString( String	_Data )
	{
	// Fields are assigned one at a time. If a later lookup throws, the fields already read keep
	// their new values, the rest keep their old ones, and false is returned after the stack trace
	// is printed.
	try
	{
		int		index =	0;
		TypeString	Message_Type	=	new	TypeString(search("message_type=",_Data));
		message_type	=	Message_Type;
		TypeIntegerPositive	Timeout	=	new	TypeIntegerPositive(search("timeout=",_Data));
		timeout	=	Timeout;
		TypeString	Protocol	=	new	TypeString(search("protocol=",_Data));
		protocol	=	Protocol;
		TypeString	Message_Kind	=	new	TypeString(search("message_kind=",_Data));
		message_kind	=	Message_Kind;
		TypeString	Airspace_Env_Name	=	new	TypeString(search("airspace_env_name=",_Data));
		airspace_env_name	=	Airspace_Env_Name;
		TypeString	Exercise_Name	=	new	TypeString(search("exercise_name=",_Data));
		exercise_name	=	Exercise_Name;
		}
		catch(Exception e)
		{e.printStackTrace(); return false;}
		return	true;
	}
}
