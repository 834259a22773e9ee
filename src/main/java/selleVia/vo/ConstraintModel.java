/*
 * Holds one constraint record as typed attribute values, plus lists of linked restrictions,
 * application conditions and referenced named objects, and converts it to and from an XML-like
 * <Constraint> element. toString writes the scalar attributes on the opening tag, then the nested
 * children's own text, then one reference line per linked volume, point, sector, ATC centre or
 * range-bearing object. fromString reads the same layout back in a set order: scalar fields first,
 * then the reference lists, then child restrictions and application conditions, which receive key
 * values that have already been parsed. Each String setter ignores null.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ConstraintModel extends ECHOES_Model {
		/**
		 * Each attribute is held in a typed wrapper rather than a raw Java value, and the getters
		 * hand out these wrapper objects themselves. fromString puts new wrappers in place, so a
		 * wrapper obtained from a getter before parsing does not follow the model afterwards.
		 */
		protected TypeString		constraint_name;
		protected TypeText		description;
		protected TypeString		before_after;
		protected TypeString		coordination_treatment;
		protected TypeString		level_type;
		protected TypeString		speed_type;
		protected TypeIntegerPositive		start_appl_duration;
		protected TypeIntegerPositive		end_appl_duration;
		protected TypeFloat		start_appl_dist;
		protected TypeFloat		end_appl_dist;
		protected TypeIntegerPositive		constraint_number;
		protected TypeString		exercise_name;
		protected TypeString		constraint_config_env_name;
		/**
		 * Counts constructions of this class and is shared by all its instances; it is incremented
		 * in the constructor and not decremented anywhere in this class.
		 */
		protected static int nb = 0;

		// collections to navigate the relationships
		public Vector restrictions;
		/**
		 * The raw Vectors hold model objects, not names. toString casts each element to the class
		 * that matches its list, so any other type placed in one of them makes toString throw
		 * ClassCastException.
		 */
		public Vector applicationConditions;
		public Vector Reference_object_nameVolumes;
		public Vector Reference_object_namePoints;
		public Vector Reference_object_nameSectors;
		public Vector Reference_object_nameAtcCentres;
		public Vector Reference_object_nameRangeBearings;
		/**
		 * Lists the field names, comma-separated, in the same order as the declared attributes,
		 * ending with a trailing comma.
		 */
		public String header = "constraint_name,description,before_after,coordination_treatment,level_type,speed_type,start_appl_duration,end_appl_duration,start_appl_dist,end_appl_dist,constraint_number,exercise_name,constraint_config_env_name," ;

		/**
		 * initialise must run before any setter, because every setter writes into the wrapper
		 * objects it creates.
		 */
		public ConstraintModel() {
			initialise();
			nb ++;
		}

		/**
		 * Creates empty wrappers and empty relation lists. Calling it again later discards all
		 * current values and linked objects.
		 */
		public void initialise() {
			constraint_name = new TypeString();
			description = new TypeText();
			before_after = new TypeString();
			coordination_treatment = new TypeString();
			level_type = new TypeString();
			speed_type = new TypeString();
			start_appl_duration = new TypeIntegerPositive();
			end_appl_duration = new TypeIntegerPositive();
			start_appl_dist = new TypeFloat();
			end_appl_dist = new TypeFloat();
			constraint_number = new TypeIntegerPositive();
			exercise_name = new TypeString();
			constraint_config_env_name = new TypeString();
			restrictions = new Vector();
			applicationConditions = new Vector();
			Reference_object_nameVolumes = new Vector();
			Reference_object_namePoints = new Vector();
			Reference_object_nameSectors = new Vector();
			Reference_object_nameAtcCentres = new Vector();
			Reference_object_nameRangeBearings = new Vector();
		}

		/**
		 * A null argument is ignored, so the previous value stays in place; every String setter in
		 * this class follows the same rule.
		 */
		public void setConstraint_name( String p ) {
			if ( p != null ) {
				constraint_name.set( p );
			}
		}
		public TypeString getConstraint_name() {
			return constraint_name;
		}

		public void setDescription( String p ) {
			if ( p != null ) {
				description.set( p );
			}
		}
		public TypeText getDescription() {
			return description;
		}

		public void setBefore_after( String p ) {
			if ( p != null ) {
				before_after.set( p );
			}
		}
		public TypeString getBefore_after() {
			return before_after;
		}

		public void setCoordination_treatment( String p ) {
			if ( p != null ) {
				coordination_treatment.set( p );
			}
		}
		public TypeString getCoordination_treatment() {
			return coordination_treatment;
		}

		public void setLevel_type( String p ) {
			if ( p != null ) {
				level_type.set( p );
			}
		}
		public TypeString getLevel_type() {
			return level_type;
		}

		public void setSpeed_type( String p ) {
			if ( p != null ) {
				speed_type.set( p );
			}
		}
		public TypeString getSpeed_type() {
			return speed_type;
		}

		/**
		 * A primitive long cannot be null, so the numeric setters pass every value straight to the
		 * wrapper. Whether a negative value is accepted is left to TypeIntegerPositive.
		 */
		public void setStart_appl_duration( long p ) {
			start_appl_duration.set( p );
		}
		public TypeIntegerPositive getStart_appl_duration() {
			return start_appl_duration;
		}

		public void setEnd_appl_duration( long p ) {
			end_appl_duration.set( p );
		}
		public TypeIntegerPositive getEnd_appl_duration() {
			return end_appl_duration;
		}

		public void setStart_appl_dist( float p ) {
			start_appl_dist.set( p );
		}
		public TypeFloat getStart_appl_dist() {
			return start_appl_dist;
		}

		public void setEnd_appl_dist( float p ) {
			end_appl_dist.set( p );
		}
		public TypeFloat getEnd_appl_dist() {
			return end_appl_dist;
		}

		public void setConstraint_number( long p ) {
			constraint_number.set( p );
		}
		public TypeIntegerPositive getConstraint_number() {
			return constraint_number;
		}

		public void setExercise_name( String p ) {
			if ( p != null ) {
				exercise_name.set( p );
			}
		}
		public TypeString getExercise_name() {
			return exercise_name;
		}

		public void setConstraint_config_env_name( String p ) {
			if ( p != null ) {
				constraint_config_env_name.set( p );
			}
		}
		public TypeString getConstraint_config_env_name() {
			return constraint_config_env_name;
		}

		/**
		 * Sends the full toString text to the report gateway as a message from this object.
		 */
		public void print() {
			ReportGW.message( this, toString() );
		}

		/**
		 * Builds the element in a fixed order: attributes, then '>' and a newline, restriction
		 * text, application-condition text, reference lines for volumes, points, sectors, ATC
		 * centres and range bearings, and finally the closing tag. An attribute is written only
		 * when validate accepts its string form. For example, if only constraint_name "C1" passes
		 * and one point named "P1" is linked, the result is <Constraint Constraint_name="C1" >,
		 * then a tab-indented <Constraint_referTo_reference_object_name object_type="Point"
		 * Reference_object_name="P1"/> line, then </Constraint>.
		 */
		public String toString() {
			StringBuffer line;
			Iterator it; // object of the Iterator class
			Iterator itVolumereference_object_name; 
			Iterator itPointreference_object_name; 
			Iterator itSectorreference_object_name; 
			Iterator itAtcCentrereference_object_name; 
			Iterator itRangeBearingreference_object_name; 

			// 1200 is only the starting capacity; the buffer grows if the nested children make the
			// text longer.
			line = new StringBuffer( 1200 );
			line.append("<Constraint ");
			if ( validate( constraint_name.toString() ) ) {
				line.append("Constraint_name=\"").append(constraint_name).append("\" ");
			}
			if ( validate( description.toString() ) ) {
				line.append("Description=\"").append(description).append("\" ");
			}
			if ( validate( before_after.toString() ) ) {
				line.append("Before_after=\"").append(before_after).append("\" ");
			}
			if ( validate( coordination_treatment.toString() ) ) {
				line.append("Coordination_treatment=\"").append(coordination_treatment).append("\" ");
			}
			if ( validate( level_type.toString() ) ) {
				line.append("Level_type=\"").append(level_type).append("\" ");
			}
			if ( validate( speed_type.toString() ) ) {
				line.append("Speed_type=\"").append(speed_type).append("\" ");
			}
			if ( validate( start_appl_duration.toString() ) ) {
				line.append("Start_appl_duration=\"").append(start_appl_duration).append("\" ");
			}
			if ( validate( end_appl_duration.toString() ) ) {
				line.append("End_appl_duration=\"").append(end_appl_duration).append("\" ");
			}
			if ( validate( start_appl_dist.toString() ) ) {
				line.append("Start_appl_dist=\"").append(start_appl_dist).append("\" ");
			}
			if ( validate( end_appl_dist.toString() ) ) {
				line.append("End_appl_dist=\"").append(end_appl_dist).append("\" ");
			}
			if ( validate( constraint_number.toString() ) ) {
				line.append("Constraint_number=\"").append(constraint_number).append("\" ");
			}
			if ( validate( exercise_name.toString() ) ) {
				line.append("Exercise_name=\"").append(exercise_name).append("\" ");
			}
			if ( validate( constraint_config_env_name.toString() ) ) {
				line.append("Constraint_config_env_name=\"").append(constraint_config_env_name).append("\" ");
			}
			line.append(">\n");
			// The isEmpty checks only avoid creating an iterator; an empty list would add nothing
			// either way.
			if(!restrictions.isEmpty())
			{
				it = restrictions.iterator(); 
				while(it.hasNext()) 
				{ 
					// Each restriction contributes its own complete element text, nested between
					// this element's opening and closing tags.
					RestrictionModel model = (RestrictionModel) it.next(); 
					line.append( model.toString() );
				} 
			}
			if(!applicationConditions.isEmpty())
			{
				it = applicationConditions.iterator(); 
				while(it.hasNext()) 
				{ 
					ApplicationConditionModel model = (ApplicationConditionModel) it.next(); 
					line.append( model.toString() );
				} 
			}
			if(!Reference_object_nameVolumes.isEmpty())
			{
				itVolumereference_object_name = Reference_object_nameVolumes.iterator(); 
				while(itVolumereference_object_name.hasNext()) 
				{ 
					VolumeModel entity = (VolumeModel) itVolumereference_object_name.next(); 
					// Only the referenced object's name is written. It is tagged with its type so
					// that fromString can route it back to the matching list.
					line.append( "	<Constraint_referTo_reference_object_name object_type=\"Volume\" Reference_object_name=\"").append( entity.getVolume_name() ).append("\"/>\n");
				} 
			}
			if(!Reference_object_namePoints.isEmpty())
			{
				itPointreference_object_name = Reference_object_namePoints.iterator(); 
				while(itPointreference_object_name.hasNext()) 
				{ 
					PointModel entity = (PointModel) itPointreference_object_name.next(); 
					line.append( "	<Constraint_referTo_reference_object_name object_type=\"Point\" Reference_object_name=\"").append( entity.getPoint_name() ).append("\"/>\n");
				} 
			}
			if(!Reference_object_nameSectors.isEmpty())
			{
				itSectorreference_object_name = Reference_object_nameSectors.iterator(); 
				while(itSectorreference_object_name.hasNext()) 
				{ 
					SectorModel entity = (SectorModel) itSectorreference_object_name.next(); 
					line.append( "	<Constraint_referTo_reference_object_name object_type=\"Sector\" Reference_object_name=\"").append( entity.getSector_name() ).append("\"/>\n");
				} 
			}
			if(!Reference_object_nameAtcCentres.isEmpty())
			{
				itAtcCentrereference_object_name = Reference_object_nameAtcCentres.iterator(); 
				while(itAtcCentrereference_object_name.hasNext()) 
				{ 
					AtcCentreModel entity = (AtcCentreModel) itAtcCentrereference_object_name.next(); 
					line.append( "	<Constraint_referTo_reference_object_name object_type=\"AtcCentre\" Reference_object_name=\"").append( entity.getAtc_centre_name() ).append("\"/>\n");
				} 
			}
			if(!Reference_object_nameRangeBearings.isEmpty())
			{
				itRangeBearingreference_object_name = Reference_object_nameRangeBearings.iterator(); 
				while(itRangeBearingreference_object_name.hasNext()) 
				{ 
					RangeBearingModel entity = (RangeBearingModel) itRangeBearingreference_object_name.next(); 
					line.append( "	<Constraint_referTo_reference_object_name object_type=\"RangeBearing\" Reference_object_name=\"").append( entity.getRangebearing_name() ).append("\"/>\n");
				} 
			}
			line.append("</Constraint>\n");
			return line.toString();
		}

		/**
		 * Returns true when every step completes. Any exception, including one from a malformed
		 * reference tag, is logged through ReportGW and turns into false; fields and list entries
		 * set before the failure are kept.
		 */
		public boolean fromString( String data) {
			int index;

			try {
				// Each scalar field gets a fresh wrapper, built from whatever search returns for
				// that attribute key in the whole input.
				constraint_name = new TypeString(search( "Constraint_name=", data ));
				description = new TypeText(search( "Description=", data ));
				before_after = new TypeString(search( "Before_after=", data ));
				coordination_treatment = new TypeString(search( "Coordination_treatment=", data ));
				level_type = new TypeString(search( "Level_type=", data ));
				speed_type = new TypeString(search( "Speed_type=", data ));
				start_appl_duration = new TypeIntegerPositive(search( "Start_appl_duration=", data ));
				end_appl_duration = new TypeIntegerPositive(search( "End_appl_duration=", data ));
				start_appl_dist = new TypeFloat(search( "Start_appl_dist=", data ));
				end_appl_dist = new TypeFloat(search( "End_appl_dist=", data ));
				constraint_number = new TypeIntegerPositive(search( "Constraint_number=", data ));
				exercise_name = new TypeString(search( "Exercise_name=", data ));
				constraint_config_env_name = new TypeString(search( "Constraint_config_env_name=", data ));
				// The reference tags are scanned five times, once per object type. Each pass
				// visits every reference tag and keeps only those whose object_type matches, so a
				// tag with any other type is skipped by all five passes.
				index = data.indexOf("<Constraint_referTo_reference_object_name");
				while( index >= 0 ) {
					// The tag's attributes are read from the slice that ends at the next "/>". If
					// no "/>" follows, indexOf gives -1, substring throws, and the catch block
					// makes the whole call return false.
					if ( "Volume".equals(search( "object_type=", data.substring(index, data.indexOf("/>", index)) )) ) {
						// The linked object is rebuilt with only its name set; no other attribute
						// of the volume is available here.
						VolumeModel entity = new VolumeModel();
						entity.setVolume_name(search( "Reference_object_name=", data.substring(index, data.indexOf("/>", index)) ));
						// Entries are appended, so parsing into a model that already has
						// references adds to them instead of replacing them.
						Reference_object_nameVolumes.add( entity );
					}
					// Searching from index+1 moves past the current tag, so the loop visits each
					// occurrence once and ends when indexOf returns -1.
					index = data.indexOf("<Constraint_referTo_reference_object_name", index+1);
				}
				index = data.indexOf("<Constraint_referTo_reference_object_name");
				while( index >= 0 ) {
					if ( "Point".equals(search( "object_type=", data.substring(index, data.indexOf("/>", index)) )) ) {
						PointModel entity = new PointModel();
						entity.setPoint_name(search( "Reference_object_name=", data.substring(index, data.indexOf("/>", index)) ));
						Reference_object_namePoints.add( entity );
					}
					index = data.indexOf("<Constraint_referTo_reference_object_name", index+1);
				}
				index = data.indexOf("<Constraint_referTo_reference_object_name");
				while( index >= 0 ) {
					if ( "Sector".equals(search( "object_type=", data.substring(index, data.indexOf("/>", index)) )) ) {
						SectorModel entity = new SectorModel();
						entity.setSector_name(search( "Reference_object_name=", data.substring(index, data.indexOf("/>", index)) ));
						Reference_object_nameSectors.add( entity );
					}
					index = data.indexOf("<Constraint_referTo_reference_object_name", index+1);
				}
				index = data.indexOf("<Constraint_referTo_reference_object_name");
				while( index >= 0 ) {
					if ( "AtcCentre".equals(search( "object_type=", data.substring(index, data.indexOf("/>", index)) )) ) {
						AtcCentreModel entity = new AtcCentreModel();
						entity.setAtc_centre_name(search( "Reference_object_name=", data.substring(index, data.indexOf("/>", index)) ));
						Reference_object_nameAtcCentres.add( entity );
					}
					index = data.indexOf("<Constraint_referTo_reference_object_name", index+1);
				}
				index = data.indexOf("<Constraint_referTo_reference_object_name");
				while( index >= 0 ) {
					if ( "RangeBearing".equals(search( "object_type=", data.substring(index, data.indexOf("/>", index)) )) ) {
						RangeBearingModel entity = new RangeBearingModel();
						entity.setRangebearing_name(search( "Reference_object_name=", data.substring(index, data.indexOf("/>", index)) ));
						Reference_object_nameRangeBearings.add( entity );
					}
					index = data.indexOf("<Constraint_referTo_reference_object_name", index+1);
				}
				// Restrictions are parsed after the scalar fields because each child is given this
				// constraint's number, and that number is only correct once constraint_number has
				// been read above.
				index = data.indexOf("<Restriction");
				while( index >= 0 ) {
					RestrictionModel model = new RestrictionModel();
					model.setConstraint_number(getConstraint_number().getValue());
					// The child receives the text from its own tag to the end of the input, not
					// just its own element.
					model.fromString(data.substring(index));
					restrictions.add( model );
					index = data.indexOf("<Restriction", index+1);
				}

				index = data.indexOf("<ApplicationCondition");
				while( index >= 0 ) {
					ApplicationConditionModel model = new ApplicationConditionModel();
					// These key values are copied into the child before the child parses its own
					// text.
					model.setConstraint_name(getConstraint_name().toString());
					model.setConstraint_number(getConstraint_number().getValue());
					model.setExercise_name(getExercise_name().toString());
					model.setConstraint_config_env_name(getConstraint_config_env_name().toString());
					model.fromString(data.substring(index));
					applicationConditions.add( model );
					index = data.indexOf("<ApplicationCondition", index+1);
				}

				return true;
			} catch ( Exception e ) {
				ReportGW.error( this, "Error creating fromString: ", e);
				return false;
			}
		}
	}
