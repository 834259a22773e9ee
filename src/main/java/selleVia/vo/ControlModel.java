/*
 * Holds one control record as typed attributes, plus links to affected controllers and to
 * positions, and converts it to and from an XML-like <Control> element. toString writes the
 * attributes that validate accepts on the opening tag, then one reference line per linked
 * controller and per linked position, then the closing tag. fromString reads the attributes back,
 * then rebuilds each linked object from its reference tag with only its identifier set. String
 * setters ignore null and keep the current value.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ControlModel extends ECHOES_Model {
		protected TypeString		control_id;
		protected TypeString		controller_function;
		/**
		 * measurement uses the yes/no wrapper, but its setter takes a String; how that text is
		 * checked is left to TypeYesNo.
		 */
		protected TypeYesNo		measurement;
		protected TypeString		controller_res_rules;
		protected TypeIntegerPositive		ergo_position;
		protected TypeString		airspace_env_name;
		protected TypeString		sector_name;
		protected TypeString		atc_centre_name;
		protected TypeString		exercise_name;
		protected static int nb = 0;

		// collections to navigate the relationships
		public Vector Affected_controllerControllers;
		/**
		 * toString casts the elements to ControllerModel and CwpModel, so each list must hold only
		 * that type.
		 */
		public Vector PositionCwps;
		/**
		 * Lists the attribute names in declaration order, with a trailing comma.
		 */
		public String header = "control_id,controller_function,measurement,controller_res_rules,ergo_position,airspace_env_name,sector_name,atc_centre_name,exercise_name," ;

		public ControlModel() {
			initialise();
			// The static counter goes up once per construction and is shared by all instances of
			// this class.
			nb ++;
		}

		public void initialise() {
			control_id = new TypeString();
			controller_function = new TypeString();
			measurement = new TypeYesNo();
			controller_res_rules = new TypeString();
			ergo_position = new TypeIntegerPositive();
			airspace_env_name = new TypeString();
			sector_name = new TypeString();
			atc_centre_name = new TypeString();
			exercise_name = new TypeString();
			Affected_controllerControllers = new Vector();
			PositionCwps = new Vector();
		}

		public void setControl_id( String p ) {
			if ( p != null ) {
				control_id.set( p );
			}
		}
		public TypeString getControl_id() {
			return control_id;
		}

		public void setController_function( String p ) {
			if ( p != null ) {
				controller_function.set( p );
			}
		}
		public TypeString getController_function() {
			return controller_function;
		}

		public void setMeasurement( String p ) {
			if ( p != null ) {
				measurement.set( p );
			}
		}
		public TypeYesNo getMeasurement() {
			return measurement;
		}

		public void setController_res_rules( String p ) {
			if ( p != null ) {
				controller_res_rules.set( p );
			}
		}
		public TypeString getController_res_rules() {
			return controller_res_rules;
		}

		public void setErgo_position( long p ) {
			ergo_position.set( p );
		}
		public TypeIntegerPositive getErgo_position() {
			return ergo_position;
		}

		public void setAirspace_env_name( String p ) {
			if ( p != null ) {
				airspace_env_name.set( p );
			}
		}
		public TypeString getAirspace_env_name() {
			return airspace_env_name;
		}

		public void setSector_name( String p ) {
			if ( p != null ) {
				sector_name.set( p );
			}
		}
		public TypeString getSector_name() {
			return sector_name;
		}

		public void setAtc_centre_name( String p ) {
			if ( p != null ) {
				atc_centre_name.set( p );
			}
		}
		public TypeString getAtc_centre_name() {
			return atc_centre_name;
		}

		public void setExercise_name( String p ) {
			if ( p != null ) {
				exercise_name.set( p );
			}
		}
		public TypeString getExercise_name() {
			return exercise_name;
		}

		public void print() {
			ReportGW.message( this, toString() );
		}

		public String toString() {
			StringBuffer line;
			Iterator itControlleraffected_controller; 
			Iterator itCwpposition; 

			// 300 is a starting capacity that grows as needed.
			line = new StringBuffer( 300 );
			line.append("<Control ");
			if ( validate( control_id.toString() ) ) {
				line.append("Control_id=\"").append(control_id).append("\" ");
			}
			if ( validate( controller_function.toString() ) ) {
				line.append("Controller_function=\"").append(controller_function).append("\" ");
			}
			if ( validate( measurement.toString() ) ) {
				line.append("Measurement=\"").append(measurement).append("\" ");
			}
			if ( validate( controller_res_rules.toString() ) ) {
				line.append("Controller_res_rules=\"").append(controller_res_rules).append("\" ");
			}
			if ( validate( ergo_position.toString() ) ) {
				line.append("Ergo_position=\"").append(ergo_position).append("\" ");
			}
			if ( validate( airspace_env_name.toString() ) ) {
				line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
			}
			if ( validate( sector_name.toString() ) ) {
				line.append("Sector_name=\"").append(sector_name).append("\" ");
			}
			if ( validate( atc_centre_name.toString() ) ) {
				line.append("Atc_centre_name=\"").append(atc_centre_name).append("\" ");
			}
			if ( validate( exercise_name.toString() ) ) {
				line.append("Exercise_name=\"").append(exercise_name).append("\" ");
			}
			line.append(">\n");
			// Controller links are written before position links. A control linked to controller
			// "X1" gets a tab-indented <Control_referTo_affected_controller
			// object_type="Controller" Affected_controller="X1"/> line.
			if(!Affected_controllerControllers.isEmpty())
			{
				itControlleraffected_controller = Affected_controllerControllers.iterator(); 
				while(itControlleraffected_controller.hasNext()) 
				{ 
					ControllerModel entity = (ControllerModel) itControlleraffected_controller.next(); 
					line.append( "	<Control_referTo_affected_controller object_type=\"Controller\" Affected_controller=\"").append( entity.getController_id() ).append("\"/>\n");
				} 
			}
			if(!PositionCwps.isEmpty())
			{
				itCwpposition = PositionCwps.iterator(); 
				while(itCwpposition.hasNext()) 
				{ 
					CwpModel entity = (CwpModel) itCwpposition.next(); 
					line.append( "	<Control_referTo_position object_type=\"Cwp\" Position=\"").append( entity.getCwp_id() ).append("\"/>\n");
				} 
			}
			line.append("</Control>\n");
			return line.toString();
		}

		/**
		 * Returns true on success. Any exception is logged and gives false, and values parsed
		 * before the failure are kept.
		 */
		public boolean fromString( String data) {
			int index;

			try {
				control_id = new TypeString(search( "Control_id=", data ));
				controller_function = new TypeString(search( "Controller_function=", data ));
				measurement = new TypeYesNo(search( "Measurement=", data ));
				controller_res_rules = new TypeString(search( "Controller_res_rules=", data ));
				ergo_position = new TypeIntegerPositive(search( "Ergo_position=", data ));
				airspace_env_name = new TypeString(search( "Airspace_env_name=", data ));
				sector_name = new TypeString(search( "Sector_name=", data ));
				atc_centre_name = new TypeString(search( "Atc_centre_name=", data ));
				exercise_name = new TypeString(search( "Exercise_name=", data ));
				// object_type is not checked here: every tag with this name yields a
				// ControllerModel that has only its identifier set.
				index = data.indexOf("<Control_referTo_affected_controller");
				while( index >= 0 ) {
					ControllerModel entity = new ControllerModel();
					// If no "/>" follows the tag, substring throws and the call returns false.
					entity.setController_id(search( "Affected_controller=", data.substring(index, data.indexOf("/>", index)) ));
					// Entries are appended to the existing list rather than replacing it, so a
					// second parse adds duplicates.
					Affected_controllerControllers.add( entity );
					index = data.indexOf("<Control_referTo_affected_controller", index+1);
				}
				index = data.indexOf("<Control_referTo_position");
				while( index >= 0 ) {
					CwpModel entity = new CwpModel();
					entity.setCwp_id(search( "Position=", data.substring(index, data.indexOf("/>", index)) ));
					PositionCwps.add( entity );
					// Starting at index+1 skips the current tag, so each position tag is read
					// once.
					index = data.indexOf("<Control_referTo_position", index+1);
				}

				return true;
			} catch ( Exception e ) {
				ReportGW.error( this, "Error creating fromString: ", e);
				return false;
			}
		}
	}
