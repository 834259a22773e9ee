/*
 * Subclasses build DAPAdditional report sets from a piloted flight and convert them to and from
 * descriptions; the static factory picks the subclass by fully qualified class name at run time.
 */
package atc.ias.entity.dap.additional;

import atc.pm.entity.PilotedFlight;

import gsdk.utilities.Reporter;

/**
 * Abstract class intended to be subclassed to implement a
 * particular type of DAPAdditional generator.
 */
public abstract class DAPAdditionalGenerator 
{
    public abstract DAPAdditional generate(PilotedFlight flight);
    public abstract DAPAdditional create(DAPAdditionalDescription dapDescription);
    public abstract DAPAdditionalDescription getDescription(DAPAdditional dapAdditional);
    
    /**
     * Instantiates the named class reflectively, so it needs a public no-argument constructor; a
     * null name, a missing class or any creation or cast failure yields null, with the last two
     * logged.
     */
    public static DAPAdditionalGenerator getDAPAdditionalGenerator(String className)
    {
        DAPAdditionalGenerator generator = null;

        if (className != null)
        {
            try
            {
                generator = (DAPAdditionalGenerator)Class.forName(className).newInstance();
            }
            catch (ClassNotFoundException cnfe)
            {
                Reporter.Error("DAPAdditionalGenerator: no such generator - " + className); 
            }
            catch (Exception e)
            {
                Reporter.Error("DAPAdditionalGenerator: couldn't create - " + className); 
            }
        }
        
        return generator;
    }
}
