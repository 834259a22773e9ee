package jalvador.storia.rec.server.modules.writers;

import gsdk.application.ApplicationContext;
import gsdk.parser.xml.XmlWriterAdaptor;

/**
 * Base interface for all xml writer parsers.
 */
public interface XmlWriter
{
  /**
   * This method initialises any implementation-specific structures
   * @param context the application context
   * @param xmlWriter the xml structures for the parser
   */
  void initialise (ApplicationContext context, XmlWriterAdaptor xmlWriter);
  
  /**
   * Stops the writer recording
   */
  void stopRecording();
}
