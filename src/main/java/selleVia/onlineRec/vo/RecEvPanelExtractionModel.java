/*
 * Holds one recorded panel-extraction event as typed attribute fields, plus a list of linked
 * CwpModel references, and converts it to and from a tag-with-attributes text form. fromString
 * fills every field from an input text through search and appends any child references it finds.
 * toString renders the fields and children for logging through print. toFile writes the same shape
 * to a PrintWriter, with values passed through htmlFormater. The constructor calls fromString on a
 * blank string so that, unless a type constructor throws, each field holds an object before any
 * setter runs.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelExtractionModel extends Model
{
	/**
	 * Each attribute field is replaced wholesale by fromString and is read by toString and toFile
	 * without null checks, so a null here makes those methods throw NullPointerException.
	 */
	protected TypeIntegerPositive nobs; 
	protected TypeTime reptime; 
	protected TypeTimePrecise simulator_time; 
	protected TypeString eventcode; 
	protected TypeString label; 
	protected TypeString panelStatus; 
	protected TypeString RecEvPanelExtraction; 
	protected TypeString ContainerName; 
	protected TypeIntegerPositive XPos; 
	protected TypeIntegerPositive YPos; 
	protected TypeIntegerPositive Width; 
	protected TypeIntegerPositive Height; 
	protected TypeString exercise_name; 
	
	/**
	 * Counts constructions across all instances of this class; it is incremented once per
	 * constructor call and never decremented here.
	 */
	protected static int nb = 0;


		/**
		 * Raw list of CwpModel links. toString and toFile cast each element to CwpModel, so adding
		 * any other type makes them throw ClassCastException. fromString appends to it without
		 * clearing it, so parsing twice into the same object keeps the earlier links.
		 */
		public Vector CwpCwps = new Vector<>();
		/**
		 * Comma-separated field names in declaration order, with a trailing comma after the last
		 * one.
		 */
		public String header = "nobs,reptime,simulator_time,eventcode,label,panelStatus,RecEvPanelExtraction,ContainerName,XPos,YPos,Width,Height,exercise_name,";
	/**
	 * The blank input contains none of the searched keys and no child tag. fromString therefore
	 * builds each field from whatever search returns for an absent key and adds nothing to
	 * CwpCwps.
	 */
	public RecEvPanelExtractionModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Setters ignore null, so a field can be replaced but never cleared through them; getters
	 * return the field as it is, null included.
	 */
	public void setNobs(TypeIntegerPositive nobs){if(nobs != null) this.nobs = nobs;}
	public TypeIntegerPositive getNobs()
	{ 
		if(nobs == null) return(null);
		else return(nobs); 
	}

	public void setReptime(TypeTime reptime){if(reptime != null) this.reptime = reptime;}
	public TypeTime getReptime()
	{ 
		if(reptime == null) return(null);
		else return(reptime); 
	}

	public void setSimulator_time(TypeTimePrecise simulator_time){if(simulator_time != null) this.simulator_time = simulator_time;}
	public TypeTimePrecise getSimulator_time()
	{ 
		if(simulator_time == null) return(null);
		else return(simulator_time); 
	}

	public void setEventcode(TypeString eventcode){if(eventcode != null) this.eventcode = eventcode;}
	public TypeString getEventcode()
	{ 
		if(eventcode == null) return(null);
		else return(eventcode); 
	}

	public void setLabel(TypeString label){if(label != null) this.label = label;}
	public TypeString getLabel()
	{ 
		if(label == null) return(null);
		else return(label); 
	}

	public void setPanelStatus(TypeString panelStatus){if(panelStatus != null) this.panelStatus = panelStatus;}
	public TypeString getPanelStatus()
	{ 
		if(panelStatus == null) return(null);
		else return(panelStatus); 
	}

	public void setRecEvPanelExtraction(TypeString RecEvPanelExtraction){if(RecEvPanelExtraction != null) this.RecEvPanelExtraction = RecEvPanelExtraction;}
	public TypeString getRecEvPanelExtraction()
	{ 
		if(RecEvPanelExtraction == null) return(null);
		else return(RecEvPanelExtraction); 
	}

	public void setContainerName(TypeString ContainerName){if(ContainerName != null) this.ContainerName = ContainerName;}
	public TypeString getContainerName()
	{ 
		if(ContainerName == null) return(null);
		else return(ContainerName); 
	}

	public void setXPos(TypeIntegerPositive XPos){if(XPos != null) this.XPos = XPos;}
	public TypeIntegerPositive getXPos()
	{ 
		if(XPos == null) return(null);
		else return(XPos); 
	}

	public void setYPos(TypeIntegerPositive YPos){if(YPos != null) this.YPos = YPos;}
	public TypeIntegerPositive getYPos()
	{ 
		if(YPos == null) return(null);
		else return(YPos); 
	}

	public void setWidth(TypeIntegerPositive Width){if(Width != null) this.Width = Width;}
	public TypeIntegerPositive getWidth()
	{ 
		if(Width == null) return(null);
		else return(Width); 
	}

	public void setHeight(TypeIntegerPositive Height){if(Height != null) this.Height = Height;}
	public TypeIntegerPositive getHeight()
	{ 
		if(Height == null) return(null);
		else return(Height); 
	}

	public void setExercise_name(TypeString exercise_name){if(exercise_name != null) this.exercise_name = exercise_name;}
	public TypeString getExercise_name()
	{ 
		if(exercise_name == null) return(null);
		else return(exercise_name); 
	}

	/**
	 * Sends the toString rendering to the shared GenericLogInfo instance.
	 */
	public void print()
	{
		GenericLogInfo.giveInstance().print("" + this.toString());
	}

	public String toString()
	{
		String line = "";
	
		boolean sub = false;
		line = line + "<RecEvPanelExtraction ";
		// Each attribute is emitted only when validate accepts its text, unescaped, as
		// name="value" followed by a space. For example, if nobs renders as 3, this appends
		// nobs="3" .
		if(validate(nobs.toString()))
		{
			line = line + "nobs=" + "\"" + nobs +"\" ";
		}
		if(validate(reptime.toString()))
		{
			line = line + "reptime=" + "\"" + reptime +"\" ";
		}
		if(validate(simulator_time.toString()))
		{
			line = line + "simulator_time=" + "\"" + simulator_time +"\" ";
		}
		if(validate(eventcode.toString()))
		{
			line = line + "eventcode=" + "\"" + eventcode +"\" ";
		}
		if(validate(label.toString()))
		{
			line = line + "label=" + "\"" + label +"\" ";
		}
		if(validate(panelStatus.toString()))
		{
			line = line + "panelStatus=" + "\"" + panelStatus +"\" ";
		}
		if(validate(RecEvPanelExtraction.toString()))
		{
			line = line + "RecEvPanelExtraction=" + "\"" + RecEvPanelExtraction +"\" ";
		}
		if(validate(ContainerName.toString()))
		{
			line = line + "ContainerName=" + "\"" + ContainerName +"\" ";
		}
		if(validate(XPos.toString()))
		{
			line = line + "XPos=" + "\"" + XPos +"\" ";
		}
		if(validate(YPos.toString()))
		{
			line = line + "YPos=" + "\"" + YPos +"\" ";
		}
		if(validate(Width.toString()))
		{
			line = line + "Width=" + "\"" + Width +"\" ";
		}
		if(validate(Height.toString()))
		{
			line = line + "Height=" + "\"" + Height +"\" ";
		}
		if(validate(exercise_name.toString()))
		{
			line = line + "exercise_name=" + "\"" + exercise_name +"\" ";
		}
		// Children go on their own lines, each prefixed with a tab and closed with />, before the
		// closing tag.
		line = line + ">\n";

		if(!CwpCwps.isEmpty())
		{
			Iterator itCwpcwp = CwpCwps.iterator();
			while(itCwpcwp.hasNext())
			{
				CwpModel entity = (CwpModel) itCwpcwp.next();
				// Concatenating getCwp_id() relies on that object's toString for the cwp value.
				line = line + "	<RecEvPanelExtraction_referTo_cwp object_type=\"Cwp\" cwp=\"" + entity.getCwp_id() +"\"/>\n";
			}
		}
		line +="</RecEvPanelExtraction>\n";
		return line;
	}

	/**
	 * On any exception it prints the stack trace and returns false. Fields assigned before the
	 * failure keep their new values and later ones keep their old ones, so a failed parse can
	 * leave a mix.
	 */
	public boolean fromString(String dataIn)
	{
		try
		{
		nobs = new TypeIntegerPositive(search("nobs=",dataIn) );
		
		reptime = new TypeTime(search("reptime=",dataIn) );
		
		simulator_time = new TypeTimePrecise(search("simulator_time=",dataIn) );
		
		eventcode = new TypeString(search("eventcode=",dataIn) );
		
		label = new TypeString(search("label=",dataIn) );
		
		panelStatus = new TypeString(search("panelStatus=",dataIn) );
		
		RecEvPanelExtraction = new TypeString(search("RecEvPanelExtraction=",dataIn) );
		
		ContainerName = new TypeString(search("ContainerName=",dataIn) );
		
		XPos = new TypeIntegerPositive(search("XPos=",dataIn) );
		
		YPos = new TypeIntegerPositive(search("YPos=",dataIn) );
		
		Width = new TypeIntegerPositive(search("Width=",dataIn) );
		
		Height = new TypeIntegerPositive(search("Height=",dataIn) );
		
		exercise_name = new TypeString(search("exercise_name=",dataIn) );
		
		int index = 0;
		// Walks the child reference tags from the first occurrence onward. Each pass cuts the text
		// from the tag start up to, but not including, the next "/>". If no "/>" follows, indexOf
		// gives -1, substring throws, and the method returns false.
		index = dataIn.indexOf("<RecEvPanelExtraction_referTo_cwp");
		String sub = null;
		while(index >= 0)
		{
			sub = dataIn.substring(index, dataIn.indexOf("/>",index));
			// Only references whose object_type is Cwp are taken. The first reference with any
			// other type stops the loop, so later references, even Cwp ones, are skipped.
			if("Cwp".equals(search("object_type=",sub)))
			{
				CwpModel Cwp = new CwpModel();
				// Recomputes the same slice as sub. The cwp value is written into the new model's
				// existing id object through set rather than replacing that object.
				Cwp.getCwp_id().set(search("cwp=",dataIn.substring(index, dataIn.indexOf("/>",index))));
				CwpCwps.add(Cwp);
				// Searching from index+1 moves past the current tag. For example, with two child
				// tags the second indexOf finds the next tag, and the third returns -1 and ends
				// the loop.
				index = dataIn.indexOf("<RecEvPanelExtraction_referTo_cwp",index+1);
			}
			else
				index = -1;
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return(false);
		}
		return(true);
	}

	/**
	 * Writes the element to file. The checks use get() on each getter's result, and the written
	 * values go through htmlFormater.convertToHtmlString. The opening tag ends with ">" and no
	 * newline, so the first child's tab follows it on the same line. It always returns an empty
	 * string.
	 */
	public String toFile(PrintWriter file)
	{
		boolean sub = false;
		file.write("<RecEvPanelExtraction ");
		if	(validate(getNobs().get()))
		{
			file.write("nobs=\"" +htmlFormater.convertToHtmlString(getNobs().get()) + "\" ");		}
		if	(validate(getReptime().get()))
		{
			file.write("reptime=\"" +htmlFormater.convertToHtmlString(getReptime().get()) + "\" ");		}
		if	(validate(getSimulator_time().get()))
		{
			file.write("simulator_time=\"" +htmlFormater.convertToHtmlString(getSimulator_time().get()) + "\" ");		}
		if	(validate(getEventcode().get()))
		{
			file.write("eventcode=\"" +htmlFormater.convertToHtmlString(getEventcode().get()) + "\" ");		}
		if	(validate(getLabel().get()))
		{
			file.write("label=\"" +htmlFormater.convertToHtmlString(getLabel().get()) + "\" ");		}
		if	(validate(getPanelStatus().get()))
		{
			file.write("panelStatus=\"" +htmlFormater.convertToHtmlString(getPanelStatus().get()) + "\" ");		}
		if	(validate(getRecEvPanelExtraction().get()))
		{
			file.write("RecEvPanelExtraction=\"" +htmlFormater.convertToHtmlString(getRecEvPanelExtraction().get()) + "\" ");		}
		if	(validate(getContainerName().get()))
		{
			file.write("ContainerName=\"" +htmlFormater.convertToHtmlString(getContainerName().get()) + "\" ");		}
		if	(validate(getXPos().get()))
		{
			file.write("XPos=\"" +htmlFormater.convertToHtmlString(getXPos().get()) + "\" ");		}
		if	(validate(getYPos().get()))
		{
			file.write("YPos=\"" +htmlFormater.convertToHtmlString(getYPos().get()) + "\" ");		}
		if	(validate(getWidth().get()))
		{
			file.write("Width=\"" +htmlFormater.convertToHtmlString(getWidth().get()) + "\" ");		}
		if	(validate(getHeight().get()))
		{
			file.write("Height=\"" +htmlFormater.convertToHtmlString(getHeight().get()) + "\" ");		}
		file.write(">");
		if(!CwpCwps.isEmpty())
		{
			Iterator itCwpcwp = CwpCwps.iterator();
			while(itCwpcwp.hasNext())
			{
				CwpModel model = (CwpModel) itCwpcwp.next();
				file.write("	<RecEvPanelExtraction_referTo_cwp object_type=\"Cwp\" cwp=\"" + model.getCwp_id() +"\"/>\n");
			}
		}
		file.write("</RecEvPanelExtraction>\n");
		return("");
	}
}
