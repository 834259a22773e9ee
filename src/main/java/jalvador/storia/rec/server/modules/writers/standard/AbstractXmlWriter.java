package jalvador.storia.rec.server.modules.writers.standard;

import eec.ace.AceUtilities;

import jalvador.storia.parser.AbstractXmlParser;
import jalvador.storia.rec.server.modules.writers.XmlWriter;

import gsdk.application.ApplicationContext;
import gsdk.parser.xml.XmlParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

/**
 * Base class for all standard implementation xml parsers of replay files
 */
public abstract class AbstractXmlWriter extends AbstractXmlParser implements XmlWriter
{
  /** This is the simulation context */
  protected ApplicationContext context;
  /** This is the simulation time Manager */
  protected TimeManager timeMgr;
  /** This is the xml parser/writer adaptor */
  protected XmlWriterAdaptor xmlWriter;

  /**
   * This method initialises any implementation-specific structures
   * @param context the data context
   * @param xmlWriter the xml structures for the parser
   */
  public void initialise(ApplicationContext context, XmlWriterAdaptor xmlWriter)
  {
    // This must run before any record method. The time helpers read timeMgr, and the writers read
    // context and xmlWriter, all of which stay null until then.
    this.context = context;
    this.timeMgr = context.simClock;
    this.xmlWriter = xmlWriter;
  }
  
  /**
   * Returns the correct parser version
   * 
   * @param hostClass the class for which the correct version parser is required
   * @return the parser version
   */
  @SuppressWarnings("unchecked")
  protected XmlParser getXmlParser(Class hostClass)
  {
    XmlParser parser = null;
    // Null is returned both when no versioned class exists and when it cannot be instantiated. A
    // failed instantiation is only reported as a warning, so callers must handle null.
    Class ifaceClass = AceUtilities.getVersionedClass(context.name, hostClass);
    if (ifaceClass != null)
    {
      try
      {
        parser = (XmlParser)ifaceClass.newInstance();
      } 
      catch (Exception e)
      {
        Reporter.Warning("Failed to find version class for " + hostClass.getName() + " - " + e);
      }
    }
    return parser;    
  }      

  /**
   * Returns the reporting time of a message from the simulation clock
   * @return the reporting time of a message from the simulation clock
   */
  protected String getReportingTime()
  {
    // Reporting time comes from the simulation clock's date.
    return String.valueOf(TimeManager.toSecondsSinceMidnight(timeMgr.getDate()));
  }

  /**
   * Returns the simulation time (as seconds since midnight in milliseconds)
   * @return the simulation time (as seconds since midnight in milliseconds)
   */
  protected String getSimulationTime()
  {
    // This reads the host clock, not timeMgr, and scales the seconds by 1000. For example, 3600
    // seconds (01:00) gives 3600000.
    return String.valueOf(TimeManager.toSecondsSinceMidnight(System.currentTimeMillis())*1000L);
  }
}
