/*
 * Holds one controller record with four typed attributes and converts it to and from a single
 * self-closing <Controller .../> element with no children. toString writes only the attributes
 * that validate accepts. fromString replaces all four wrappers with values searched from the given
 * text, and returns false after logging if that throws. ControlModel builds instances from its
 * reference tags with only the identifier set.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class ControllerModel extends ECHOES_Model {
		protected TypeString		controller_id;
		protected TypeString		controller_name;
		protected TypeText		description;
		protected TypeString		exercise_name;
		/**
		 * The static counter goes up once per construction and is shared by all instances.
		 */
		protected static int nb = 0;

		public String header = "controller_id,controller_name,description,exercise_name," ;

		public ControllerModel() {
			initialise();
			nb ++;
		}

		public void initialise() {
			controller_id = new TypeString();
			controller_name = new TypeString();
			description = new TypeText();
			exercise_name = new TypeString();
		}

		/**
		 * A null argument is ignored and the current value is kept, as in every String setter
		 * here.
		 */
		public void setController_id( String p ) {
			if ( p != null ) {
				controller_id.set( p );
			}
		}
		public TypeString getController_id() {
			return controller_id;
		}

		public void setController_name( String p ) {
			if ( p != null ) {
				controller_name.set( p );
			}
		}
		public TypeString getController_name() {
			return controller_name;
		}

		public void setDescription( String p ) {
			if ( p != null ) {
				description.set( p );
			}
		}
		public TypeText getDescription() {
			return description;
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

			line = new StringBuffer( 150 );
			line.append("<Controller ");
			if ( validate( controller_id.toString() ) ) {
				line.append("Controller_id=\"").append(controller_id).append("\" ");
			}
			if ( validate( controller_name.toString() ) ) {
				line.append("Controller_name=\"").append(controller_name).append("\" ");
			}
			if ( validate( description.toString() ) ) {
				line.append("Description=\"").append(description).append("\" ");
			}
			if ( validate( exercise_name.toString() ) ) {
				line.append("Exercise_name=\"").append(exercise_name).append("\" ");
			}
			// The element is self-closing because a controller has no nested content.
			line.append("/>\n");
			return line.toString();
		}

		/**
		 * Creates new wrappers, so wrappers that the getters returned earlier keep their old
		 * values.
		 */
		public boolean fromString( String data) {
			try {
				controller_id = new TypeString(search( "Controller_id=", data ));
				controller_name = new TypeString(search( "Controller_name=", data ));
				description = new TypeText(search( "Description=", data ));
				exercise_name = new TypeString(search( "Exercise_name=", data ));

				return true;
			} catch ( Exception e ) {
				ReportGW.error( this, "Error creating fromString: ", e);
				return false;
			}
		}
	}
