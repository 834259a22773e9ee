/*
 * Reads an XML file from a URL, collects selected child elements of Simulation's ReferenceEnv,
 * Exercise/AirspaceEnv and RunExercise into per-name lists, and rebuilds them as a new DOM
 * document in a fixed order, which is then written next to the input. The extract methods fill the
 * shared instance fields (element lists, captured attribute maps, root name), createNewDocument
 * and its create helpers read those fields to build newDocument, and createFile serialises
 * newDocument, so these must run in that order, as organiseRunExerciseData does. Some elements
 * change parent on the way: Flight and FlightPath move from RunExercise into a new TrafficEnv, and
 * Airline moves from RunExercise into ReferenceEnv. validate is separate and only reparses a file
 * with W3C XML Schema validation.
 */
package eec.storia.converter;

import gsdk.utilities.Reporter;
import gsdk.xml.XMLUtilities;
import gsdk.xml.XmlErrorHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each conversion overwrites the per-run state in these fields, so calls on one instance share and
 * replace each other's collected elements.
 */
public class EDEPSTORIAConverter {

  /**
   * The *_TOKEN constants are attribute names and the DEFAULT_* constants are their values on the
   * TrafficEnv, Sectorisation and AtcCentre elements that the converter creates itself.
   */
  private final static String DEFAULT_TRAFFIC_ENV_NAME ="traffic";
  private final static String TRAFFIC_ENV_NAME_TOKEN = "traffic_env_name";
  private final static String DEFAULT_SECTORISATION_NAME ="sectorisation";
  private final static String DEFAULT_ATC_CENTRE_NAME ="atc_centre";
  private final static String SECTORISATION_NAME_TOKEN = "sectorisation_name";
  private final static String ATC_CENTRE_NAME_TOKEN = "atc_centre_name";
  private final static String SECTORISATION = "Sectorisation";
  private final static String ATCCENTRE = "AtcCentre";
  /**
   * JAXP property and value that validate uses to make the validating parser apply W3C XML Schema
   * instead of a DTD.
   */
  private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
  private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

  private static final String EXERCISE = "Exercise";
  private final static String REFERENCE = "ReferenceEnv";
  private static final String RUNEXERCISE = "RunExercise";
  private static final String SIMULATION = "Simulation";

  private static final String REC_RUN_EVENT = "Rec_Run_Event";
  private static final String REC_CWP = "Rec_CWP";
  private static final String REC_CNF_PAIRS = "Rec_Cnf_Pairs";
  private static final String REC_RUN_TRAJ = "Rec_Run_Traj";
  private static final String REC_PILOT_ORDER = "Rec_Pilot_Order";
  private static final String REC_TCAS_RA = "Rec_TCAS_RA";
  private static final String REC_CNF_AP = "Rec_Cnf_AP";

  private static final String PTT_EXERCISE = "PTT_Exercise";
  private static final String PTT_OBJECTIVE = "PTT_Objective";
  private static final String PTT_QUESTION = "PTT_Question";


  private static final String FLIGHT = "Flight";
  private static final String AIRSPACE_ENV = "AirspaceEnv";
  private static final String TRAFFIC_ENV = "TrafficEnv";
  private static final String METEO_ENV = "MeteoEnv";

  private static final String FLIGHT_PATH = "FlightPath";
  private static final String REC_4DPROFILE_UPDATES = "Rec_4DProfile_Updates";

  private static final String OPEN_SECTOR = "OpenSector";
  private static final String POINT = "Point";
  private static final String VOLUME = "Volume";
  private static final String SECTOR = "Sector";
  private static final String AIRPORT = "Airport";
  private static final String AIRWAY = "Airway";
  private static final String AIRLINE = "Airline";
  /**
   * Output naming: an input "run.xml" is renamed to "run_raw.xml" and the rebuilt document is
   * written as "run.xml".
   */
  private static final String DOTXML = ".xml";
  private static final String RAWDOTXML = "_raw.xml";

  /**
   * AirspaceEnv children grouped by element name, filled by extractAirspaceEnv in source order;
   * they hold nodes of the parsed input document, and only copies made by importNode go into
   * newDocument.
   */
  private ArrayList pointElements = new ArrayList();
  private ArrayList airportElements = new ArrayList();
  private ArrayList airwayElements = new ArrayList();
  private ArrayList sectorElements = new ArrayList();
  private ArrayList volumeElements = new ArrayList();
  private ArrayList openSectorElements = new ArrayList();

  /**
   * RunExercise children grouped by element name, filled by extractRunExercise; airlineElements is
   * filled here but is written into ReferenceEnv.
   */
  private ArrayList runTrajElements = new ArrayList();
  private ArrayList cnfPairsElements = new ArrayList();
  private ArrayList cnfAPWElements = new ArrayList();
  private ArrayList cwpElements = new ArrayList();
  private ArrayList recRunEventElements = new ArrayList();
  private ArrayList recRunPilotOrderElements = new ArrayList();
  private ArrayList recTCASRAElements = new ArrayList();
  private ArrayList flightElements = new ArrayList();
  private ArrayList flightPathElements = new ArrayList();
  private ArrayList rec4dProfile_UpdatesElements = new ArrayList();
  private ArrayList airlineElements = new ArrayList();
  private ArrayList pttObjectiveElements = new ArrayList();
  private ArrayList pttQuestionElements = new ArrayList();
  /**
   * ReferenceEnv children (Aircraft and AcrModel), filled by extractReferenceEnv.
   */
  private ArrayList aircraftElements = new ArrayList();
  private ArrayList acrModelElements = new ArrayList();

  /**
   * References into the parsed input; meteoEnv may be null, and createNewDocument copies it only
   * when it is non-null.
   */
  private Element exercise;
  private Element runExercise;
  private Element meteoEnv;
  private Element  pttExercise;
  /**
   * Attribute maps captured from the input so the rebuilt Simulation, RunExercise, Exercise, root
   * and ReferenceEnv elements get the same attributes.
   */
  private NamedNodeMap simulationAttributes;
  private NamedNodeMap runExerciseAttributes;
  private NamedNodeMap exerciseAttributes;
  private NamedNodeMap rootElementAttributes;
  private NamedNodeMap referenceEnvAttributes;
  /**
   * The output root reuses this tag name, so the rebuilt document keeps the input's root element
   * name.
   */
  private String rootElementName;

  /**
   * Built by createNewDocument and serialised by createFile; it is replaced on every conversion.
   */
  protected Document newDocument;

/**
 * Moves the 3 main elements into the correct order and places the elements in the correct locations.
 */
  public URL organiseRunExerciseData(final URL preparedAndRunData)
  {
    System.out.println("organiseRunExerciseData preparedAndRunData " + preparedAndRunData);
    // Stays null if any step throws; callers must check for null before using the result.
    URL resultantURL = null;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness keeps the input's namespace information on the parsed nodes that are
      // later copied.
      factory.setNamespaceAware(true);
      // Block external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Entity references stay as EntityReference nodes rather than being replaced by their text.
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      XmlErrorHandler handler = new XmlErrorHandler();
      builder.setErrorHandler(handler);
      // The stream is closed in the finally block even when parsing throws.
      InputStream xmlStream = preparedAndRunData.openStream();
      Document document;
      try
      {
        document = builder.parse(xmlStream);
      }
      finally
      {
        xmlStream.close();
      }
      System.out.println("Parsed incoming file.");

      Element documentElement = document.getDocumentElement();

      // The lists are fields reused across calls, so they are emptied here; otherwise elements
      // from an earlier file would be written again. pttExercise is a single reference rather than
      // a list, so it is reset to null. The attribute maps are not reset because the extract calls
      // below overwrite them.
      pointElements.clear();
      airportElements.clear();
      airwayElements.clear();
      sectorElements.clear();
      volumeElements.clear();
      openSectorElements.clear();
      runTrajElements.clear();
      cnfPairsElements.clear();
      cnfAPWElements.clear();
      cwpElements.clear();
      recRunEventElements.clear();
      recRunPilotOrderElements.clear();
      recTCASRAElements.clear();
      flightElements.clear();
      flightPathElements.clear();
      rec4dProfile_UpdatesElements.clear();
      airlineElements.clear();
      pttObjectiveElements.clear();
      pttQuestionElements.clear();
      aircraftElements.clear();
      acrModelElements.clear();
      pttExercise = null;

      // All four extract calls must complete before createNewDocument, which reads only the fields
      // they set; the extract calls do not depend on each other, because each looks up Simulation
      // from the root again.
      extractReferenceEnv(documentElement);
      extractExercise(documentElement);
      extractAirspaceEnv(documentElement);
      extractRunExercise(documentElement);
      createNewDocument();

      // createFile renames the input and writes newDocument beside it; it reports its own failures
      // and returns null if the rename fails.
      resultantURL = createFile(preparedAndRunData);

      Reporter.Message("Finished " +  resultantURL);
    }
    catch(Exception e)
    {
      // Any exception from parsing, extraction or building ends here and is reported, not
      // rethrown.
      resultantURL = null;
      Reporter.Message("organiseRunExerciseData preparedAndRunData " +  preparedAndRunData);
      Reporter.Message(e.toString());
      e.printStackTrace();
    }
    return resultantURL;

  }


  public void validate(URL outputData)
  {

    // Returns nothing, and exceptions raised while configuring or parsing are only printed, so
    // validation problems surface only through the XmlErrorHandler or the console.
    try
    {
      System.out.println("About to parse post-processed file..." + outputData);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // setValidating together with the schemaLanguage attribute makes the JAXP parser validate
      // against the XML Schema the document refers to, instead of a DTD.
      factory.setValidating(true);
      factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
      // Block external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);

      DocumentBuilder builder = factory.newDocumentBuilder();
      XmlErrorHandler handler = new XmlErrorHandler();
      builder.setErrorHandler(handler);
      // Closed in the finally block whether or not parsing succeeds.
      InputStream xmlStream = outputData.openStream();
      try
      {
        builder.parse(xmlStream);
      }
      finally
      {
        xmlStream.close();
      }
      System.out.println("Parsed post-processed file.");
    }
    catch(Exception e)
    {
      System.out.println("validate " + outputData);
      e.printStackTrace();
    }     
  }


  protected URL createFile(URL url)
  {
    // Returned as null when the rename fails or any other exception is caught in the outer block.
    URL outputFileURL = null;
    try
    {
      // URL.getFile returns the path part without decoding percent escapes, so the File built here
      // matches the URL's path text as written.
      File inputFile = new File(url.getFile());

      String inputFileName = inputFile.getName();

      String outputFileName =  null;
      // The check is case-sensitive: "DATA.XML" takes the else branch and becomes "DATA.xml", and
      // no _raw copy is made.
      if (inputFileName.endsWith(DOTXML))
      {          
        // Keep the original input alongside as <name>_raw.xml
        if (!inputFile.renameTo(new File(inputFile.getParentFile(), inputFileName.replaceFirst("\\.xml$", RAWDOTXML))))
        {
          // A failed rename aborts the method before anything is written; the outer catch reports
          // it and null is returned.
          throw new IOException("Could not rename " + inputFile);
        }
        // The output takes the input's exact name, so the rebuilt file replaces the original at
        // the same path while the original survives as the _raw file.
        outputFileName = inputFileName;
      }
      else
      {
        // No file extension or incorrect file extension - change to .xml
        int dotIndex = inputFileName.lastIndexOf('.');
        // The last extension is replaced: "run.dat" becomes "run.xml", "run" becomes "run.xml" and
        // "a.tar.gz" becomes "a.tar.xml"; the input file is left in place under its own name.
        outputFileName = (dotIndex == -1 ? inputFileName: inputFileName.substring(0, dotIndex)) + DOTXML;    
      }
      // Written into the input file's own directory.
      File outputFileURL_File = new File(inputFile.getParentFile(), outputFileName);
      StreamResult outputFileStream = new StreamResult(outputFileURL_File);
      if (outputFileStream != null)
      {
        try
        {
          TransformerFactory tFactory = TransformerFactory.newInstance();
          Transformer transformer = tFactory.newTransformer();
          // INDENT "yes" asks the identity transformer to add line breaks and indentation to the
          // output.
          transformer.setOutputProperty(OutputKeys.INDENT, "yes");
          // newDocument must already have been built by createNewDocument; this method only
          // serialises it.
          DOMSource source = new DOMSource(this.newDocument);
          // A transform failure is caught just below and printed, and execution continues, so the
          // URL of the intended output file is still returned.
          transformer.transform(source, outputFileStream);     
        }
        catch (Exception e1)
        {
          System.out.println("EDEPSTORIAConverter: createFileURL() Exception caught transforming: " + e1.toString());
          e1.printStackTrace();
        }
      }
      // toURI gives a file: URL with any needed characters escaped.
      outputFileURL = outputFileURL_File.toURI().toURL();
    }          
    catch (Exception e)
    {
      System.out.println("EDEPSTORIAConverter: createFileURL() Exception caught creating file: " + e.toString());
      e.printStackTrace();
    }

    return outputFileURL;
  }



  private void extractExercise(final Element rootElement)
  {
    // Records the root's name and attributes for rebuilding the root. Simulation and Exercise are
    // dereferenced directly, unlike MeteoEnv, which createNewDocument checks for null.
    rootElementAttributes = rootElement.getAttributes();
    rootElementName = rootElement.getNodeName();
    Element simulation = XMLUtilities.getChildElement(rootElement, SIMULATION);
    simulationAttributes = simulation.getAttributes();
    exercise = XMLUtilities.getChildElement(simulation, EXERCISE);
    exerciseAttributes = exercise.getAttributes();
    meteoEnv = XMLUtilities.getChildElement(exercise, METEO_ENV);
  }

  private void extractReferenceEnv(final Element rootElement)
  {
    // Only direct Element children named Aircraft or AcrModel are kept, each in source order; any
    // other children are dropped without a message, unlike the other extract methods, which print
    // unrecognised names.
    Element simulation = XMLUtilities.getChildElement(rootElement,SIMULATION);
    Element reference =  XMLUtilities.getChildElement(simulation,REFERENCE);
    referenceEnvAttributes = reference.getAttributes(); 
    NodeList refEnvChildren =  reference.getChildNodes();
    for (int i = 0; i < refEnvChildren.getLength(); i++)
    {
      Node n = refEnvChildren.item(i);
      if (n instanceof Element)
      {
        String name = n.getNodeName();
        if (name.equals("Aircraft")) aircraftElements.add(n);
        else if (name.equals("AcrModel")) acrModelElements.add(n);
      }        
    }  
  }

  private void extractAirspaceEnv(final Element rootElement)
  {
    // Exercise is looked up again here rather than taken from the field, so this method does not
    // rely on extractExercise having run first.
    Element simulation = XMLUtilities.getChildElement(rootElement,SIMULATION);
    Element exercise =  XMLUtilities.getChildElement(simulation,EXERCISE);
    Element airspaceEnv =  XMLUtilities.getChildElement(exercise,AIRSPACE_ENV);
    NodeList airspaceEnvChildren =  airspaceEnv.getChildNodes();
    for (int i = 0; i < airspaceEnvChildren.getLength(); i++)
    {
      Node n = airspaceEnvChildren.item(i);
      if (n instanceof Element)
      {
        String name = n.getNodeName();
        // Each matching element goes to its list; any other element name is printed and left out
        // of the output.
        if (name.equals(POINT)) pointElements.add(n); 
        else if (name.equals(AIRPORT)) airportElements.add(n);
        else if (name.equals(AIRWAY)) airwayElements.add(n);
        else if (name.equals(SECTOR)) sectorElements.add(n);
        else if (name.equals(VOLUME)) volumeElements.add(n); 
        else if (name.equals(OPEN_SECTOR)) openSectorElements.add(n);   
        else System.out.println("Unrecognised exercise element " + name);
      }        
    }   
  }

  private void extractRunExercise(final Element rootElement)
  {
    Element simulation = XMLUtilities.getChildElement(rootElement,SIMULATION);
    // Airline, Flight and FlightPath are collected here even though the output places them in
    // ReferenceEnv and TrafficEnv rather than RunExercise.
    runExercise = XMLUtilities.getChildElement(simulation,RUNEXERCISE);
    runExerciseAttributes = runExercise.getAttributes();
    NodeList runExerciseChildren = runExercise.getChildNodes();
    for (int i = 0; i < runExerciseChildren.getLength(); i++)
    {
      Node n = runExerciseChildren.item(i);
      if (n instanceof Element)
      {
        String name = n.getNodeName();
        if (name.equals(REC_RUN_TRAJ)) runTrajElements.add(n);
        else if (name.equals(REC_CNF_PAIRS)) cnfPairsElements.add(n);
        else if (name.equals(REC_CNF_AP)) cnfAPWElements.add(n);
        else if (name.equals(REC_CWP)) cwpElements.add(n);
        else if (name.equals(REC_RUN_EVENT)) recRunEventElements.add(n);
        else if (name.equals(REC_PILOT_ORDER)) recRunPilotOrderElements.add(n);
        else if (name.equals(PTT_OBJECTIVE)) pttObjectiveElements.add(n);
        else if (name.equals(PTT_QUESTION)) pttQuestionElements.add(n);
        else if (name.equals(REC_TCAS_RA)) recTCASRAElements.add(n);
        else if (name.equals(FLIGHT)) flightElements.add(n);
        else if (name.equals(FLIGHT_PATH)) flightPathElements.add(n);
        else if (name.equals(REC_4DPROFILE_UPDATES)) rec4dProfile_UpdatesElements.add(n);
        else if (name.equals(PTT_EXERCISE)) pttExercise = (Element)n;
        else if (name.equals(AIRLINE)) airlineElements.add(n);
        else System.out.println("Unrecognised run exercise element " + name);
      }        
    }      
  }

  private void createNewDocument()
  {
    // Builds the output tree from the collected fields: a root with the input's name and
    // attributes, then Simulation holding ReferenceEnv, Exercise and RunExercise in that order.
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

      factory.setNamespaceAware(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      newDocument = builder.newDocument();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Create the root element
    Element root = newDocument.createElement(rootElementName);
    for(int i = 0; i < rootElementAttributes.getLength(); i++)
    {
      Attr attribute = (Attr)rootElementAttributes.item(i);
      // Attributes belong to the input document, so importNode makes a copy owned by newDocument;
      // setAttributeNode would reject a node from another document.
      Attr freeAttribute = (Attr) newDocument.importNode(attribute,true);
      root.setAttributeNode(freeAttribute);
    }

    newDocument.appendChild(root);
    //Add Simulation element to the root Element
    Element simulation = newDocument.createElement(SIMULATION);
    root.appendChild(simulation);

    // Add reference env to simulation
    simulation.appendChild(createReferenceEnv());
    for(int i = 0; i < simulationAttributes.getLength(); i++)
    {
      Attr attribute = (Attr)simulationAttributes.item(i);
      Attr freeAttribute = (Attr)newDocument.importNode(attribute,true);
      simulation.setAttributeNode(freeAttribute);
    }

    root.appendChild(simulation);
    //Add Exercise element to the simulation element
    Element exercise = newDocument.createElement(EXERCISE);
    for(int i = 0; i < exerciseAttributes.getLength(); i++)
    {
      Node attribute = (Node)exerciseAttributes.item(i);
      Attr freeAttribute = (Attr)newDocument.importNode(attribute,true);
      exercise.setAttributeNode(freeAttribute);
    }

    //Add Airspace, Traffic and Meteo Env to the exercise element
    exercise.appendChild(createAirspaceEnv());
    exercise.appendChild(createTrafficEnv());
    if (meteoEnv != null) exercise.appendChild(newDocument.importNode(meteoEnv,true));

    simulation.appendChild(exercise);

    //Add run exercise to simulation
    simulation.appendChild(createRunExercise());
  }


  private Element createAirspaceEnv()
  {
    // Output order is Points, Volumes, one AtcCentre, then Airports and Airways. For example, an
    // input with 2 Sector and 3 OpenSector elements gives an AtcCentre holding the 2 Sectors
    // followed by a Sectorisation holding the 3 OpenSectors.
    Element airspaceEnv = newDocument.createElement(AIRSPACE_ENV);
    airspaceEnv.setAttribute("airspace_env_name", "airspace_env");

    // Add Point elements
    for (int i = 0; i < pointElements.size(); i++)
    {      
      Element e = (Element)pointElements.get(i);
      airspaceEnv.appendChild(newDocument.importNode(e,true));
    }

    // Add Volume elements
    for (int i = 0; i < volumeElements.size(); i++)
    {
      airspaceEnv.appendChild(newDocument.importNode((Element)volumeElements.get(i),true));
    }

    // Add sectors to AtcCentre
    Element atcCentre = newDocument.createElement(ATCCENTRE);
    atcCentre.setAttribute(ATC_CENTRE_NAME_TOKEN,DEFAULT_ATC_CENTRE_NAME);
    for (int i = 0; i < sectorElements.size(); i++)
    {
      Element e = (Element)sectorElements.get(i);
      atcCentre.appendChild(newDocument.importNode(e,true));
    }

    Element sectorisation = newDocument.createElement(SECTORISATION);
    sectorisation.setAttribute(SECTORISATION_NAME_TOKEN,DEFAULT_SECTORISATION_NAME);
    for (int i = 0; i < openSectorElements.size(); i++)
    {
      Element e = (Element)openSectorElements.get(i);
      sectorisation.appendChild(newDocument.importNode(e,true));
    }
    // Sectorisation is placed after the sectors inside AtcCentre, not directly under AirspaceEnv.
    atcCentre.appendChild(sectorisation);

    // Add ATCCentre to AirspaceEnv
    airspaceEnv.appendChild(atcCentre);

    // Add Airport elements
    for (int i = 0; i < airportElements.size(); i++)
    {
      airspaceEnv.appendChild(newDocument.importNode((Element)airportElements.get(i),true));
    }

    // Add airway
    for (int i = 0; i < airwayElements.size(); i++)
    {
      airspaceEnv.appendChild(newDocument.importNode((Element)airwayElements.get(i),true));
    } 
    return airspaceEnv;
  }

  // Moves flight paths and flights into the traffic env
  private Element createTrafficEnv()
  {
    // Gathers elements that came from RunExercise: all FlightPaths are written before all Flights,
    // whatever their order in the input; an empty TrafficEnv is still returned when there are
    // none.
    Element trafficEnv = newDocument.createElement(TRAFFIC_ENV);
    trafficEnv.setAttribute(TRAFFIC_ENV_NAME_TOKEN,DEFAULT_TRAFFIC_ENV_NAME);

    // Add flight paths
    for (int i = 0; i < flightPathElements.size(); i++)
    {
      Element e = (Element)flightPathElements.get(i);
      Node n = newDocument.importNode(e,true);
      trafficEnv.appendChild(n);
    }
    // Add Flights
    for (int i = 0; i < flightElements.size(); i++)
    {
      Element  e = (Element)flightElements.get(i);
      Node n = newDocument.importNode(e,true);
      trafficEnv.appendChild(n);

    }
    return trafficEnv;
  }

  private Element createRunExercise()
  {
    // Children are grouped by type in the fixed sequence below, so source interleaving is lost:
    // Rec_Run_Event, Rec_Run_Traj, Rec_Run_Event becomes Rec_Run_Traj, Rec_Run_Event,
    // Rec_Run_Event. Flight, FlightPath and Airline are not added here because they were moved
    // elsewhere.
    Element runExercise = newDocument.createElement(RUNEXERCISE);

    // Add attributes
    for(int i = 0; i < runExerciseAttributes.getLength(); i++)
    {
      Node attribute = (Node)runExerciseAttributes.item(i);
      Attr freeAttribute = (Attr)newDocument.importNode(attribute,true);
      runExercise.setAttributeNode(freeAttribute);
    }
    // Add Rec_run_traj elements
    for (int i =0; i < runTrajElements.size(); i++)
    {
      Element e = (Element)runTrajElements.get(i);
      runExercise.appendChild(newDocument.importNode(e,true));
    }
    // Add Rec_Cnf_Pairs
    for (int i = 0; i < cnfPairsElements.size(); i++)
    {
      Element e = (Element)cnfPairsElements.get(i);
      runExercise.appendChild(newDocument.importNode(e,true));
    }
    // Add Rec_Cnf_AP
    for (int i = 0; i < cnfAPWElements.size(); i++)
    {
      Element e = (Element)cnfAPWElements.get(i);
      runExercise.appendChild(newDocument.importNode(e,true));
    }
    // Add CWP
    for (int i = 0; i < cwpElements.size(); i++)
    {
      Element e = (Element)cwpElements.get(i);
      runExercise.appendChild(newDocument.importNode(e,true));
    }
    // Add rec pilot order
    for (int i = 0; i < recRunPilotOrderElements.size(); i++)
    {
      runExercise.appendChild(newDocument.importNode((Element)recRunPilotOrderElements.get(i),true));
    }
    // Add rec 4D profile updates
    for (int i = 0; i < rec4dProfile_UpdatesElements.size(); i++)
    {
      runExercise.appendChild(newDocument.importNode((Element)rec4dProfile_UpdatesElements.get(i),true));
    }
    // Add rec run event
    for (int i =0; i < recRunEventElements.size(); i++)
    {
      runExercise.appendChild(newDocument.importNode((Element)recRunEventElements.get(i),true));
    }
    // Add rec tcas r/a
    for (int i =0; i < recTCASRAElements.size(); i++)
    {
      runExercise.appendChild(newDocument.importNode((Element)recTCASRAElements.get(i),true));
    }
    // Add PTT Objectives
    for (int i = 0; i < pttObjectiveElements.size(); i++)
    {
      runExercise.appendChild(newDocument.importNode((Element)pttObjectiveElements.get(i),true));
    }
    // Add PTT Questions
    for (int i = 0; i < pttQuestionElements.size(); i++)
    {
      runExercise.appendChild(newDocument.importNode((Element)pttQuestionElements.get(i),true));
    }
    // Add PTT exercise
    if (pttExercise != null)
    {
      runExercise.appendChild(newDocument.importNode(pttExercise,true));
    }
    return runExercise;
  }

  private Element createReferenceEnv()
  {
    // Children are written as AcrModels, then Aircraft, then the Airline elements taken from
    // RunExercise, each group in source order.
    Element refEnv = newDocument.createElement(REFERENCE);

    // Add attributes
    for(int i = 0; i < referenceEnvAttributes.getLength(); i++)
    {
      Node attribute = (Node)referenceEnvAttributes.item(i);
      Attr freeAttribute = (Attr)newDocument.importNode(attribute,true);
      refEnv.setAttributeNode(freeAttribute);
    }

    // Add Acr models
    for (int i = 0; i < acrModelElements.size(); i++)
    {
      Element e = (Element)acrModelElements.get(i);
      refEnv.appendChild(newDocument.importNode(e,true));
    }      

    // Add Aircraft records
    for (int i = 0; i < aircraftElements.size(); i++)
    {
      Element e = (Element)aircraftElements.get(i);
      refEnv.appendChild(newDocument.importNode(e, true));
    }

    // Add airline records
    for (int i = 0; i < airlineElements.size(); i++)
    {
      Element e = (Element)airlineElements.get(i);
      refEnv.appendChild(newDocument.importNode(e,true));
    }

    return refEnv;
  }

}
