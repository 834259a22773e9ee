package selleVia.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CorbaEventInputStream extends java.io.ObjectInputStream {
	/** Extends the default constructor
	 * @throws IOException
	 * @throws SecurityException*/
	protected CorbaEventInputStream() throws IOException, SecurityException{
		super();
	}
	
	/** Extends the default constructor
	 * @param inStream Input stream from which to construct
	 * @throws IOException
	 * @throws SecurityException*/
	public CorbaEventInputStream(InputStream inStream) throws IOException {
		super(inStream);
	}
	
	/** Hooked method to enable/disable resolveObject
	 * default implementation simply calls superclass method */
	public boolean enableResolveObject(boolean enable) throws SecurityException{
		return super.enableResolveObject(enable);
	}
	/** (non-Javadoc)
	 * @see java.io.ObjectInputStream#resolveObject(java.lang.Object)
	 * Code note:This method acts on fully inflated objects which it
	 * checks for inclusion of private field "__value"
	 */
	protected Object resolveObject(Object readObject) throws IOException {
		Class theClass = readObject.getClass();
		// check on fields __value, __size and __array
		// accesses them if present and present results as enum proxy object
		try {
			theClass.getDeclaredField("__value");
			theClass.getDeclaredField("__size");
			theClass.getDeclaredField("__array");
			// cache methods from candidate object
			Method valueMethod = theClass.getDeclaredMethod("value",null);
			Method fromIntMethod = theClass.getDeclaredMethod("from_int", new Class[]{int.class});
			// invoke removes object and replaces with enumeration result
			return fromIntMethod.invoke(null, new Object[]{valueMethod.invoke(readObject, null)});
		} catch (NoSuchFieldException nsfex) { // should not be too concerned about those
		} catch (NoSuchMethodException nsme) {
		} catch (SecurityException e) {
			ReportGW.message(this, "ARIS security exception checking for enumeration candidates for " +
					readObject.getClass().getName() + ": " + e);
		} catch (IllegalAccessException e) {
			ReportGW.message(this, "ARIS illegal access exception resolving enumeration object for " +
					readObject.getClass().getName() + ": " + e);
		} catch (InvocationTargetException e) {
			ReportGW.message(this, "ARIS invocation target exception resolving enumeration object for " +
					readObject.getClass().getName() + ": " + e);
		}

		return readObject;
	}	
}
