package gsdk.utilities;

import gsdk.resources.Resources;

/********************************************************************************************************************/
/**     An ObjectFactory modelled on a Factory from the Factory Method Design Pattern. Allows you to use
**     configuration variables to determine which of a range of objects that implement a common interface to
**     instantiate within an instruction class.
**
**     Typical use:
**
**          ObjectFactory Generator =
**          new ObjectFactory("MechanismFaultGenerator", "MachineFaultGenerator");
**          MechanismFaultGenerator genMechanism = (MechanismFaultGenerator) Generator.createObject();
**
********************************************************************************************************************/
public class ObjectFactory
{
    /**
     * Stays null until a class is set. A null argument or a failed lookup leaves the previous
     * class in place.
     */
    private Class generator;

//*****************************************************************************
/**
**  Creates an ObjectFactory without a Class to create objects from.
**
*/
    public ObjectFactory()
    {
        generator = null;
    }
   
//*****************************************************************************
/**
**  Creates an ObjectFactory to create objects based on the Class
**  indicated by className.
**
**  Inputs:
**
**  - Class name
**
*/
    public ObjectFactory(String className)
    {
        setClass(className);
    }

//*****************************************************************************
/**
**  Creates an ObjectFactory using a classname found in the active resources.
**
**  Inputs:
**
**  - Name of the name property to look up.
**  - Default class name if the named resource is not defined.
*/
    public ObjectFactory(String resourceName, String defaultClassName)
    {
        // Looked up with a null context; the default name is used when the resource is not
        // defined.
        String className
          = Resources.getString(null, resourceName, defaultClassName);
        setClass(className);
    }

//*****************************************************************************
/**
**  Creates an ObjectFactory using a classname found in the active resources.
**
**  Inputs:
**
**  - The context in which to look up the resource.
**  - Name of the name property to look up.
**  - Default class name if the named resource is not defined.
*/
    public ObjectFactory(String context, String resourceName, String defaultClassName) {
        String className = Resources.getString(context, resourceName, defaultClassName);
        setClass(className);
    }
   
//*****************************************************************************
/**
**  Creates an ObjectFactory to create objects based on the given Class.
**
**  Inputs:
**
**  - Class
**
*/
    public ObjectFactory(Class generator)
    {
        setClass(generator);
    }
       
//*****************************************************************************	
/**
**  Sets the class to use by name.
**
**  - A class name can be specified in classpath/package notation.
**
*/
    public void setClass(String className)
    {
        if (className != null) {
            Class newClass = null;
            try {
                // Class.forName needs the fully qualified name, such as package.ClassName.
                newClass = Class.forName(className);
            }
            catch (java.lang.ClassNotFoundException ex) {
                // Only a missing class is reported here. Other errors from loading or initialising
                // the class are not caught.
                Reporter.Error("ObjectFactory class " + className + " not found");
            }
            // On failure the previously set class is kept, so the factory may still create the old
            // type.
            if (newClass != null)
                generator = newClass;
        }
    }
   
//*****************************************************************************
/**
**  Sets the class to create. A null Class is ignored.
**
*/
    public void setClass(Class generator)
    {
        if (generator != null)
            this.generator = generator;
    }
   
//*****************************************************************************
/**
**  Creates a new instance of an object from the currently set Class.
**  Reports an error and returns null if no instance can be created.
**
*/
    public Object createObject()
    {
        if (generator == null) {
            Reporter.Error("Cannot create instance from null generator");
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. An abstract class, an interface, a
            // missing constructor or an exception thrown by it is reported and gives null. Callers
            // must therefore check the result before casting.
            return generator.newInstance();
        }
        catch (Exception ex) {
            Reporter.Error("Error creating instance of " + generator.getName(), ex);
            return null;
        }
    }

//*****************************************************************************
/**
**  Reports on the validity of the ObjectFactory; that is, whether it has
**  been set up with a Class.
**
*/
    public boolean isValid()
    {
        // True once any class has been set; it does not check that createObject will succeed.
        if (generator != null)
            return true;
        else
            return false;
    }

//*****************************************************************************
/**
**  Returns the Class currently set to create objects.
**
*/
    public Class getGenerator()
    {
        return this.generator;
    }

//*****************************************************************************
/**
**  Returns the name of the Class currently set to create objects.
**
*/
    public String getGeneratorName()
    {
        if (generator == null)
            return null;
        else
            return generator.getName();
    }

}; // ObjectFactory
