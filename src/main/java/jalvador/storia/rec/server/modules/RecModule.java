package jalvador.storia.rec.server.modules;

import jalvador.storia.rec.server.modules.writers.XmlWriter;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

/**
 * The basic recording module, which provides the methods
 * needed to use an XmlWriter to produce output indicative 
 * of the state of the GSDK application.
 */
public abstract class RecModule
{
    /**
     * The ApplicationContext to which the recorder is attached.
     */
    protected ApplicationContext context;
    
    /**
     * The subpackage from which XmlWriter implementations are
     * loaded by the RecModule.
     */
    protected static final String WRITER_PACKAGE = "standard";

    /**
     * Creates a RecModule.
     * 
     * @param context the ApplicationContext to which the RecModule 
     * is attached
     */
    public RecModule(ApplicationContext context)
    {
        this.context = context;
    }
    
    /**
     * Returns an instance of the XmlWriter type represented by the given
     * class.
     * 
     * @param writerClass the class representing the XmlWriter type required
     * @return the XmlWriter
     */
    public static XmlWriter getWriter(Class writerClass)
    {
        String fullClassName = writerClass.getName();
        XmlWriter writer = null;
        try
        {
            // For a.b.writers.MtcdWriter the package tree is "a.b.writers." and the class part
            // ".MtcdWriter" keeps its leading dot. The class loaded is then
            // a.b.writers.standard.MtcdWriterImpl.
            String packageTree = fullClassName.substring(0, 
              fullClassName.lastIndexOf('.')+1);

            String interfaceClassName = fullClassName.substring(
              fullClassName.lastIndexOf('.'));

            String implementationClassName = packageTree + 
              WRITER_PACKAGE + interfaceClassName + "Impl";

            // The implementation needs a public no-argument constructor. Any failure, including a
            // failed cast, is reported and leaves null, which callers check.
            writer = (XmlWriter)Class.forName(
              implementationClassName).newInstance();
        }
        catch (Exception e)
        {
            Reporter.Error("RecModule: couldn't load XmlWriter - " + 
            					fullClassName);
        }
        // Logged whether or not loading succeeded.
        Reporter.Debug("RecModule: Loading " + fullClassName);
        return writer;    
    }

    /**
     * Terminates recording.
     */
    public abstract void stopRecording();
}
