/*
 * Parses a fixed text description of one aircraft type into an AircraftType entity and checks the
 * speeds and transition altitudes the entity then reports. setUp tokenizes the text, registers
 * AircraftType under the AIRCRAFT_TYPE type with an entity manager built on a new scenario,
 * creates the entity, wires a parser to the tokenizer, entity and a parser manager, and calls
 * read(). Each test then only queries the filled entity. JUnit calls setUp before each test, so
 * the whole parse repeats for every test method.
 */
package test.atc.unit.performance;

import torretec.performance.entity.AircraftType;
import torretec.performance.parser.standard.AircraftTypeParser;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.parser.ParserController;
import gsdk.parser.ParserManager;
import gsdk.parser.ParserManagerImpl;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringBufferInputStream;

import junit.framework.TestCase;

public class TestAircraftTypeParser extends TestCase {


  /**
   * Holds the climb and descent CAS and Mach values the tests check, a low-level speed table and a
   * clone list, each block closed by END, with a final END after them.
   */
  private static String TypeString = 
  "AIRCRAFT_TYPE B733 ENGINE_TYPE JET " +
  "NOMINAL_TURN_RADIUS 2.7 TURN_RADIUS_RATE 0.00035 " +
  "CAS_CRUISE                280.0 " +
  "CAS_CLIMB                 280.0 " +
  "CAS_CLIMB_RATE             67.1 " +
  "CAS_CLIMB_CEILING       42000.0 " +
  "CAS_DESCENT               270.0 " +
  "CAS_DESCENT_RATE          -23.6 " +
  "CAS_DESCENT_CEILING    -47200.0 " +
  "MACH_CRUISE                0.74 " +
  "MACH_CLIMB                 0.76 " +
  "MACH_CLIMB_RATE            61.7 " +
  "MACH_CLIMB_CEILING      42000.0 " +
  "MACH_DESCENT               0.70 " +
  "MACH_DESCENT_RATE          -5.6 " +
  "MACH_DESCENT_CEILING    -4771.0 " +
  "LOW_LEVEL_SPEED " +
  "ALTITUDE    0 3000 6000 10000 " +
  "CLIMB_CAS   160 185 250 250 " +
  "ALTITUDE    10000 6000 3000 0 " +
  "DESCENT_CAS 250 220 220 145 " +
  "END " +
  "CLONES " +
  "   B732 " +
  "   B734 " +
  "   B735 " +
  "   B73A " +
  "   B73B " +
  "END " +
  "END";


  /* Test Variables */

  AircraftType type;
  

  protected void setUp() throws Exception {

    super.setUp();

    /* Tokenise test String */
    
    StreamTokenizer input = 
      new StreamTokenizer(
        new StringBufferInputStream(TypeString));

    input.parseNumbers();
    // StreamTokenizer treats '_' as an ordinary character by default, so without this a keyword
    // such as CAS_CLIMB_RATE would split into separate tokens.
    input.wordChars('_', '_');

    
    /* Build a Manager, Entity etc... */

    EntityManager manager = new EntityManager();

    Scenario database = new ScenarioImpl("", null, null, new TimeManager());

    manager.setController(
        new EntityController(database));

    manager.setType(
        "AIRCRAFT_TYPE", 
        AircraftType.class);

    type = (AircraftType)manager.createEntity("B737"); 
    
    
    /* Build a Parser */

    AircraftTypeParser parser = new AircraftTypeParser();
    parser.setInputSource(input);
    parser.setEntity(type);

    
    /* Create a Parser Manager and set it up */
    try {
      // Leaves the tokenizer on the leading AIRCRAFT_TYPE word before read() is called.
      input.nextToken(); // read the first token

      ParserManager parsers = new ParserManagerImpl(
          manager, 
          new ParserController(database));

      parser.setManager(parsers);

    } 
    
    catch (IOException e) {
    }
    
    
    /* Do the Parse */
    parser.read();

  }


  public void testClimbCASSpeed() {

    assertEquals(280d, type.getCasClimb(), 0.5);
    
  }
  

  public void testClimbMachSpeed() {

    assertEquals(0.76d, type.getMachClimb(), 0.1);
    
  }
  

  public void testDescentCASSpeed() {

    assertEquals(270d, type.getCasDescent(), 0.5);
    
  }
  
  
  public void testDescentMachSpeed() {

    assertEquals(0.7d, type.getMachDescent(), 0.1);
    
  }
  

  public void testClimbCMTLAltitude() {

    // This altitude does not appear in the text, so it is computed from the parsed data and must
    // come within 0.5 of the figure given here.
    assertEquals(31180.03882d, type.getClimbCasMachTransition(), 0.5);
    
  }

  
  public void testDescentCMTLAltitude() {

    assertEquals(28765.3299d, type.getDescentCasMachTransition(), 0.5);
    
  }


}
