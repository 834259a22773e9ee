/*
 * Reads the entities of one named environment inside one named exercise of a scenario document,
 * and writes entities back out. Both _exerciseName and _environmentName must be non-null before
 * readEntities. For each registered tag, every matching element under the environment gets a new
 * parser that runs createEntity, read and readFinished. write walks each manager, picks a parser
 * from its first entity's class and writes each entity the filter keeps. Parser classes are chosen
 * through a versioned lookup, cached by class name, on both the registration and the writing
 * paths.
 */
package eec.storia.xml.parser;

import eec.ace.AceUtilities;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.parser.EntityParser;
import gsdk.parser.xml.GenericScenarioReader;
import gsdk.parser.xml.XMLUtilities;
import gsdk.scenario.EntityFilter;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StoriaScenarioReader extends GenericScenarioReader
{  
  public static final String AIRSPACE_TAG = "AirspaceEnv";
  public static final String TRAFFIC_TAG = "TrafficEnv"; 
  public static final String CONSTRAINT_TAG = "ConstraintConfigEnv"; 
  
  protected static final String SIMULATION_TAG = "Simulation"; 
  private static final String EXERCISE_NAME_TOKEN = "exercise_name"; 
  
  protected static final String CONTEXT = "STORIA";
  /**
   * Maps a class name to its versioned parser class. A null result is stored, but since get also
   * returns null for it, the lookup is retried on the next call.
   */
  private HashMap _parserClassCache;

  protected String _exerciseName;
  protected String _environmentName;
  protected Element _environment;
  
  public StoriaScenarioReader()
  {
    super();
    _parserClassCache = new HashMap();
  }
    
  public void setExerciseName(String exerciseName)
  {
    _exerciseName = exerciseName;
  }

  public void readEntities(URL scenarioURL)
  {
  	// The document is loaded before the name checks, so it is fetched even when reading then
  	// stops.
  	Document document = getDocument(scenarioURL);
  	
  	if(_exerciseName == null)
  	{
  	  Reporter.Error("Exercise name not set!!!");
  	  return;
  	}
  	if(_environmentName == null)
  	{
  	  Reporter.Error("Environment name not set!!!");
  	  return;
  	}

    // the Simulation element holds the exercises, looked up by exercise_name
	Element documentElement = document.getDocumentElement();
	Element simulation = XMLUtilities.getChildElement(documentElement,SIMULATION_TAG);
	Element exercise = XMLUtilities.getChildMatchingAttribute(simulation,EXERCISE_NAME_TOKEN,_exerciseName);
	
    // _environmentName is used as the tag of the child element looked up under the chosen
    // exercise.
    _environment = XMLUtilities.getChildElement(exercise,_environmentName);

	if(_environment == null)
	{
	  Reporter.Message("Enviroment not found in exercise: "+_environmentName);
	  return ;
	}

  	int i,j;
  	NodeList nodes;
  	Node node = null;
  	Element element = null;
  	String tag;
  	
    // Tags are handled in _nodeNames order, so entities of an earlier tag already exist when
    // elements of a later tag are parsed.
    for(i = 0;i<_nodeNames.size();i++)
    {
      // getElementsByTagName searches all descendants, not only direct children, so nested
      // elements with this tag are read as well.
      nodes = _environment.getElementsByTagName((String)_nodeNames.get(i));
      if(nodes!=null)
      {
      	for(j = 0;j<nodes.getLength();j++)	
      	{
      	  node = nodes.item(j);		
		    if (node.getNodeType() == Node.ELEMENT_NODE)
		    {
			  element = (Element) node;
			  tag = element.getTagName();
			  if(getParserClass(tag) != null)
			  {
			  	// A fresh parser is created per element, and its calls run in this order: create
			  	// the entity, fill it from the element, then finish.
			  	EntityParser parser = newEntityParser(tag,element,document);
			  	parser.createEntity();
			    parser.read();
			    parser.readFinished();
			  }
			  else
		        Reporter.Debug("StoriaScenarioReader.readEntities No parser manager for "+tag);
		    }  // end if on node type
	  	}  // end for on j nbr nodes	  	
      } // end if on nodes != null
      else
	    Reporter.Message("[PARSER] No entities for tag "+(String)_nodeNames.get(i));
    }
	
    Reporter.Message("Scenario "+scenarioURL+" read ok.");          
  }	
  
  public void write(EntityController controller,EntityFilter filter,Writer writer)
  {  
    for(int i = 0;i<controller.getManagerCount();i++)
    {
      EntityManager manager = controller.getEntityManager(i);
      try
      {
        // The parser is chosen from the first entity's class and then used for every entity of
        // this manager.
        if(manager.getEntityCount() > 0) // just to avoid parsing all classes
        {
          Class parserClass = getParserVersion(manager.getEntity(0).getClass());
          if(parserClass != null)
          {
            // One parser instance is reused, with setEntity switching it to each entity in turn.
            EntityParser parser = (EntityParser)parserClass.newInstance();
            int nbEntity = manager.getEntityCount();
            for (int j = 0;j < nbEntity; j++)
            {
              // A null from the filter drops the entity; otherwise the returned entity is written
              // instead of the original.
              Entity entity = filter.getFilteredEntity(manager.getEntity(j));
              if(entity!=null)
              {
                parser.setEntity(entity);
                parser.write(writer);
                writer.flush();
              }
            }
          }
        }
      }
      catch(InstantiationException e)
      {
        // A parser that cannot be instantiated is reported, and the loop moves on to the next
        // manager.
        Reporter.Error("Could not find entity parser: "+e.getMessage());
      }
      catch(IllegalAccessException e)
      {
        e.printStackTrace();
      }  
      catch(IOException e)
      {
        Reporter.Error("Could not write entities: "+e.getMessage());
        // A write failure stops the whole write, unlike the reflection failures above.
        throw new RuntimeException("Could not write entities: "+e.getMessage(), e);
      }    
    }  
  }  
  
  public void addNewParserType(String parsingTag,String entityManagerName,Class parserClass)
  {
    // The given class is passed through the versioned lookup, so the superclass registers the
    // versioned variant.
    super.addNewParserType(parsingTag,entityManagerName,getParserVersion(parserClass));
  }

  protected Class getParserVersion(Class entityClass)
  { 
    String className = entityClass.getName();
    Class parserClass = (Class) _parserClassCache.get(className);
    if(parserClass == null)
    {
      // Resolved under the STORIA context at most once per class name while the result is
      // non-null.
      parserClass = AceUtilities.getVersionedClass(CONTEXT,entityClass);
      _parserClassCache.put(className,parserClass);
    }
    return parserClass;
  }
}
