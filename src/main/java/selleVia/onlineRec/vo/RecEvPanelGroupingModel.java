/*
 * Holds one recorded panel-grouping event (counts, times, event code, label, status, visibility,
 * position, size and exercise name) with a list of linked CwpModel entries, and converts it to and
 * from a tag-with-attributes text. Parsing through fromString, logging through toString and print,
 * and writing through toFile share the same attribute and child-tag names, so a renamed key has to
 * change in each of them. The constructor parses a blank string so that each field gets an initial
 * object.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class RecEvPanelGroupingModel extends Model
{
	/**
	 * Fields are reassigned by every fromString call and dereferenced without null checks in
	 * toString and toFile.
	 */
	protected TypeIntegerPositive nobs; 
	protected TypeTime reptime; 
	protected TypeTimePrecise simulator_time; 
	protected TypeString eventcode; 
	protected TypeString label; 
	protected TypeString panelStatus; 
	protected TypeString Visibility; 
	protected TypeIntegerPositive XPos; 
	protected TypeIntegerPositive YPos; 
	protected TypeIntegerPositive Width; 
	protected TypeIntegerPositive Height; 
	protected TypeString exercise_name; 
	
	/**
	 * Static per-class construction count shared by all RecEvPanelGroupingModel objects, bumped
	 * once in each constructor call.
	 */
	protected static int nb = 0;


		/**
		 * Both writers cast every element to CwpModel. fromString adds to this list without
		 * removing earlier entries.
		 */
		public Vector CwpCwps = new Vector<>();
		/**
		 * Field names in declaration order separated by commas, including a comma after the last
		 * name.
		 */
		public String header = "nobs,reptime,simulator_time,eventcode,label,panelStatus,Visibility,XPos,YPos,Width,Height,exercise_name,";
	/**
	 * Because "    " holds no key and no referTo tag, the parse sets each field from search's
	 * absent-key result and leaves CwpCwps empty. A throwing type constructor would leave the
	 * remaining fields null.
	 */
	public RecEvPanelGroupingModel()
	{
		fromString("    ");
		nb++;
	}

	/**
	 * Null arguments are dropped silently, keeping the prior value.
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

	public void setVisibility(TypeString Visibility){if(Visibility != null) this.Visibility = Visibility;}
	public TypeString getVisibility()
	{ 
		if(Visibility == null) return(null);
		else return(Visibility); 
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

	public void print()
	{
		GenericLogInfo.giveInstance().print("" + this.toString());
	}

	/**
	 * Returns a multi-line string: an opening tag with one name="value" pair per validated field,
	 * one indented referTo line per linked Cwp, then the closing tag. Values are not escaped here.
	 */
	public String toString()
	{
		String line = "";
	
		boolean sub = false;
		line = line + "<RecEvPanelGrouping ";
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
		// Visibility sits between panelStatus and XPos, matching the header order.
		if(validate(Visibility.toString()))
		{
			line = line + "Visibility=" + "\"" + Visibility +"\" ";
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
		line = line + ">\n";

		if(!CwpCwps.isEmpty())
		{
			Iterator itCwpcwp = CwpCwps.iterator();
			while(itCwpcwp.hasNext())
			{
				CwpModel entity = (CwpModel) itCwpcwp.next();
				line = line + "	<RecEvPanelGrouping_referTo_cwp object_type=\"Cwp\" cwp=\"" + entity.getCwp_id() +"\"/>\n";
			}
		}
		line +="</RecEvPanelGrouping>\n";
		return line;
	}

	/**
	 * Any exception is printed and turned into false, with the fields parsed before the failing
	 * one already overwritten.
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
		
		Visibility = new TypeString(search("Visibility=",dataIn) );
		
		XPos = new TypeIntegerPositive(search("XPos=",dataIn) );
		
		YPos = new TypeIntegerPositive(search("YPos=",dataIn) );
		
		Width = new TypeIntegerPositive(search("Width=",dataIn) );
		
		Height = new TypeIntegerPositive(search("Height=",dataIn) );
		
		exercise_name = new TypeString(search("exercise_name=",dataIn) );
		
		// Scans forward from the first RecEvPanelGrouping_referTo_cwp tag. A tag with no following
		// "/>" makes substring throw, which ends the parse with false.
		int index = 0;
		index = dataIn.indexOf("<RecEvPanelGrouping_referTo_cwp");
		String sub = null;
		while(index >= 0)
		{
			sub = dataIn.substring(index, dataIn.indexOf("/>",index));
			// A reference with a different object_type ends the scan at once, even if Cwp
			// references follow it.
			if("Cwp".equals(search("object_type=",sub)))
			{
				CwpModel Cwp = new CwpModel();
				Cwp.getCwp_id().set(search("cwp=",dataIn.substring(index, dataIn.indexOf("/>",index))));
				CwpCwps.add(Cwp);
				// Starting one character after the current match skips it. For example, tags at
				// offsets 40 and 110 give passes at 40, then 110, then -1.
				index = dataIn.indexOf("<RecEvPanelGrouping_referTo_cwp",index+1);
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
	 * Each value is HTML-escaped through htmlFormater before writing, and no newline follows the
	 * opening ">". The return value is always "".
	 */
	public String toFile(PrintWriter file)
	{
		boolean sub = false;
		file.write("<RecEvPanelGrouping ");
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
		if	(validate(getVisibility().get()))
		{
			file.write("Visibility=\"" +htmlFormater.convertToHtmlString(getVisibility().get()) + "\" ");		}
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
				file.write("	<RecEvPanelGrouping_referTo_cwp object_type=\"Cwp\" cwp=\"" + model.getCwp_id() +"\"/>\n");
			}
		}
		file.write("</RecEvPanelGrouping>\n");
		return("");
	}
}
