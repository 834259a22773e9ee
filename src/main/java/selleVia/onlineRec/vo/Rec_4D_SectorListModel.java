/*
 * Holds one recorded sector list: its attributes and its Rec_4D_SectorListSectionModel sections.
 * fromString reads the attributes, then cuts the input at each section tag into a slice that runs
 * to the next section tag. It parses each slice into a section model and stamps it with the list's
 * name, n_obs and exercise_name. A section that fails to parse makes the whole call return false.
 * toString and toFile render the list with its sections nested.
 */
package selleVia.onlineRec.vo;

import selleVia.util.parser.htmlFormater;
import selleVia.util.trace.GenericLogInfo;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class Rec_4D_SectorListModel extends Model
	{
	protected TypeString sector_list_name;
	protected TypeIntegerPositive n_obs;
	protected TypeString exercise_name;
	protected static int nb = 0;
	/**
	 * Raw Vector of Rec_4D_SectorListSectionModel; toString and toFile cast every element, so
	 * other types raise ClassCastException there.
	 */
	public Vector rec_4D_SectorListSections = new Vector();
	public String header = "sector_list_name,n_obs,exercise_name,";

	public Rec_4D_SectorListModel ()
		{
		// Blank input has no section tag, so the list starts empty while the fields get wrappers
		// from search.
		fromString ("    ");
		nb++;
		}

	//ID Accessors
	//return null if the value has not been initialized
	public void setSector_list_name (TypeString p)
		{
		// Null is ignored here, so no setter can clear a field.
		if (p != null)
			sector_list_name = p;
		}

	public TypeString getSector_list_name ()
		{
		if (sector_list_name == null)
			return null;
		return sector_list_name;
		}


	//return null if the value has not been initialized
	public void setN_obs (TypeIntegerPositive p)
		{
		if (p != null)
			n_obs = p;
		}

	public TypeIntegerPositive getN_obs ()
		{
		if (n_obs == null)
			return null;
		return n_obs;
		}


	//return null if the value has not been initialized
	public void setExercise_name (TypeString p)
		{
		if (p != null)
			exercise_name = p;
		}

	public TypeString getExercise_name ()
		{
		if (exercise_name == null)
			return null;
		return exercise_name;
		}



	public void print ()
		{
		GenericLogInfo.giveInstance ().print (this.toString ());
		}

	//Trace display

	public String toString ()
		{
		boolean sub = false;
		String line = "<Rec_4D_SectorList ";
		// A null field throws NullPointerException on toString before validate is reached.
		if(validate (this.sector_list_name.toString ()))
				line = line +("sector_list_name=\"" + sector_list_name + "\" "); 
		if(validate (this.n_obs.toString ()))
				line = line +("n_obs=\"" + n_obs + "\" "); 
		if(validate (this.exercise_name.toString ()))
				line = line +("exercise_name=\"" + exercise_name + "\" "); 
		line = line +(">\n");
		if (!rec_4D_SectorListSections.isEmpty ())
			{
			Iterator it = rec_4D_SectorListSections.iterator ();
			while (it.hasNext ())
				{
				Rec_4D_SectorListSectionModel model = (Rec_4D_SectorListSectionModel) it.next ();
				line = line +(model.toString ()); 
					}
				}
		line = line +("</Rec_4D_SectorList>\n");
		return line;
		}


	//Serialization

	 public boolean fromString (String data)
		{
			int index=0;

			try{
				index = 0 ;

				// search scans the whole input, section text included.
				sector_list_name = new TypeString(search ("sector_list_name=" , data));

				n_obs = new TypeIntegerPositive(search ("n_obs=" , data));

				exercise_name = new TypeString(search ("exercise_name=" , data));

				index = 0 ;
				index = data.indexOf ("<Rec_4D_SectorListSection ");
				//parse each section and link it back to this sector list
				while (index >=0)
				{
					Rec_4D_SectorListSectionModel entity = new Rec_4D_SectorListSectionModel();
					// Each section parses from its own tag to the next section tag or the end of the input.
					int next = data.indexOf ("<Rec_4D_SectorListSection ", index + 1);
					// A failed section stops the scan; sections added before it stay in the list,
					// and later ones are not parsed.
					if (!entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index)))
						return false;
					// These replace what the section parsed for the same keys, unless the list's
					// value is null, in which case the setter leaves the section's value.
					entity.setSector_list_name(this.getSector_list_name());
					entity.setN_obs(this.getN_obs());
					entity.setExercise_name(this.getExercise_name());

					rec_4D_SectorListSections.add (entity);
					//continue search
					index = data.indexOf ("<Rec_4D_SectorListSection ",index +1);
				}
				index = 0 ;
}
catch(Exception e){e.printStackTrace();return false;}
return true;
	}

	//XML serialization

	public String toFile (PrintWriter pw)
		{
		boolean sub = false;
		//Serialize attributes
		pw.write("<Rec_4D_SectorList ");
			// Each attribute is written only when validate accepts it.
			if(validate (this.getSector_list_name().get())) pw.write(("sector_list_name=\"" + htmlFormater.convertToHtmlString(this.getSector_list_name().get()) + "\" "));
			// All three attributes are written here, escaped, each only if validate accepts it;
			// get() on a null field throws NullPointerException.
			if(validate (this.getN_obs().get())) pw.write(("n_obs=\"" + htmlFormater.convertToHtmlString(this.getN_obs().get()) + "\" "));
			if(validate (this.getExercise_name().get())) pw.write(("exercise_name=\"" + htmlFormater.convertToHtmlString(this.getExercise_name().get()) + "\" "));
 

		pw.write(">");
		//recursive serialization
	
		if (!rec_4D_SectorListSections.isEmpty ())
			{
			Iterator it = rec_4D_SectorListSections.iterator ();
			while (it.hasNext ())
				{
				Rec_4D_SectorListSectionModel model = (Rec_4D_SectorListSectionModel) it.next ();
				// Each section writes its own element to pw in list order, nested inside this one.
				model.toFile(pw);
					}
				}
			
		pw.write("</Rec_4D_SectorList>\n");
		
		// Output goes only through pw, so the empty returned string carries nothing.
		return "";

	}
}
