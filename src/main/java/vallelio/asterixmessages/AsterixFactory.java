/*
 * Builds adapters, records and templates for one ASTERIX category by reflection, in a package
 * chosen by the configured version. For category 62 the class names end in Cat62Adapter,
 * Cat62Record and Template62. Each create method returns null when the category has no known
 * version.
 */
package vallelio.asterixmessages;

import gsdk.application.ApplicationContext;
import gsdk.utilities.ObjectFactory;

public class AsterixFactory
{
  private int                category;
  private ApplicationContext context;
  private String             classDir;

  public AsterixFactory(ApplicationContext context, int category)
  {
    
    this.context = context;
    this.category = category;
    // The package is resolved once here, so later calls reuse the version found at construction.
    classDir = getClassDir(category);
  }

  public AsterixAdapter createAdapter()
  {
    if(classDir == null)
      return null;
    
    // For example, category 21 at version 0.2 gives
    // vallelio.asterixmessages.cat21.v020.Cat21Adapter.
    String className = classDir + "Cat" + category + "Adapter";
    ObjectFactory factory = new ObjectFactory(className);

    return (AsterixAdapter) factory.createObject();
  }

  public AsterixRecord createRecord()
  {
    if(classDir == null)
      return null;
    
    String className = classDir + "Cat" + category + "Record";
    ObjectFactory factory = new ObjectFactory(className);

    return (AsterixRecord) factory.createObject();
  }

  public AsterixTemplate createTemplate()
  {
    if(classDir == null)
      return null;
    
    String className = classDir + "Template" + category;
    ObjectFactory factory = new ObjectFactory(className);

    return (AsterixTemplate) factory.createObject();
  }

  private String getClassDir(int category)
  {
    double version = AsterixDefaults.getVersion(context, category);
    
    if(version == -1.0)
      return null;
    
    // Scales and pads the version: 0.2 becomes 20 and then "020", and 6.1 becomes 610 and then
    // "0610".
    String versionString = "0" + (int)Math.round(version*100);
    
    // Keeps the last three digits. For example, category 62 at 1.0 maps to
    // vallelio.asterixmessages.cat62.v100, so versions must stay below 10.0.
    versionString = versionString.substring(versionString.length()-3);
    
    return "vallelio.asterixmessages.cat" + category + ".v" + versionString + ".";
  }
}
