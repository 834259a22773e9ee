/*
 * Tests references to entities: how references built by the three Reference constructors compare
 * with equals, and how a reference resolves back to an entity through the scenario's controller,
 * with and without a matching version. makeContext builds a real application context from a
 * DefaultApplication, a TimeManager clock and a ScenarioImpl database instead of the mock context.
 * setUp then creates two entities, MyTest1 and MyTest2, on the test entity manager.
 */
package test.gsdk.unit.entity;

import gsdk.application.Application;
import gsdk.application.ApplicationContext;
import gsdk.application.DefaultApplication;
import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import test.gsdk.TestEntity;

/**
 * This class provides comparison and resolution tests.
 */
public class ReferenceTest extends TestCase
{  
  private ApplicationContext context;
  private EntityManager manager;
  private EntityController controller;
  private Entity test1;
  private Entity test2;

  private void makeContext()
  {
    Application application = new DefaultApplication();
           
    context = new ApplicationContext( application, "TEST", null );
    
    context.simClock = new TimeManager();
    context.database = new ScenarioImpl( context );   
    context.database.addEntityManager(
        test.gsdk.TestEntity.TYPE_ID,
        "test.gsdk.TestEntity" );
  }
  
  public void setUp()
  {
    makeContext();
    
    manager = context.database.getEntityManager( 
        test.gsdk.TestEntity.TYPE_ID );
    
    // Empties the manager so that the two entities created below start from a known set.
    manager.destroyAllEntities();
    
    // The resolve calls below use this controller to find entities by manager name and entity
    // name.
    controller = context.database.getController();
    test1 = manager.createEntity( "MyTest1" );
    test2 = manager.createEntity( "MyTest2" );  
  }
  
  
  
  // ********************************************************
  //  REFERENCE CONSTRUCTORS 
  // ********************************************************
  
  public void testReferenceConstructors()
  {
    Reference reference1_1 = new Reference( test1 );
    // Built from the names alone, yet the test expects it to equal the reference taken from test1,
    // and expects the copy made from reference1_1 to equal both.
    Reference reference1_2 = new Reference( "MyTest1", manager.getName() );
    Reference reference1_3 = new Reference( reference1_1 );
    
    assertEquals( "Reference (entity) EQUALS Reference (name, managerName)",
        reference1_1.equals( reference1_2 ), true );
    assertEquals( "Reference (name, managerName) EQUALS Reference (reference)",
        reference1_2.equals( reference1_3 ), true );
    assertEquals( "Reference (reference) EQUALS Reference (name, managerName)",
        reference1_1.equals( reference1_3 ), true );
    
    Reference reference2 = new Reference( test2 );
    // Same manager but a different entity name, so the two references must not be equal.
    assertEquals( "Reference(entity1) does not EQUAL Reference2(entity2)",
        reference1_1.equals( reference2 ), false );
  }
  
  
  
  // ********************************************************
  //  REFERENCE RESOLUTION
  // ********************************************************
  
  public void testReferenceResolving()
  {
    Reference reference1_1 = new Reference( test1 );
 
    Entity resolvedEntity = null;
    Reference resolvedReference = null;
 
    // entities of original and resolved are equal
    resolvedEntity = reference1_1.resolve( controller );
    assertEquals( "Entities of original and resolved are equal",
        resolvedEntity, test1 );
    
    // references of original and resolved are equal
    resolvedReference = new Reference( resolvedEntity );
    assertEquals( "References of original and resolved are equal",
        resolvedReference.equals( reference1_1 ), true );
    
    // incrementing the entity yields differing references
    test1.getVersion().increment();
    // test1's version was incremented on the line above, so this reference carries the new version
    // of the same entity and no longer equals reference1_1.
    Reference reference1_2 = new Reference( test1 );
    assertEquals( "Incremented entity reference differs to original reference",
        reference1_1.equals( reference1_2 ), false );
    
    // resolving the old reference can not retrieve the updated entity
    resolvedEntity = Reference.resolve( 
        controller, 
        reference1_1.managerName, 
        reference1_1.entityName, 
        reference1_1.version );
    // The four-argument resolve also matches on version, and reference1_1 still holds the version
    // from before the increment, so no entity is found and null comes back.
    assertEquals( "Entity can not be resolved to incremented entity " +
    		"as versions differ",resolvedEntity, null );
    
    // resolving the original entity with no version yields the new version
    resolvedEntity = Reference.resolve( 
        controller, 
        reference1_1.managerName, 
        reference1_1.entityName );
    // The three-argument form leaves the version out, so the current test1 is found by its manager
    // name and entity name alone.
    assertEquals( "Resolved Entity and incremented entity match when " +
    		"version ignored", resolvedEntity, test1 );
    
    // resolving the new reference yields the new reference
    resolvedReference = new Reference( resolvedEntity );
    // A reference rebuilt from the resolved entity takes its current version, so it equals
    // reference1_2, which was taken after the increment.
    assertEquals( "Resolved Reference and incremented entity reference " +
    		"match when version ignored",
        resolvedReference.equals( reference1_2 ), true );
  }
  
  
   /**
   * static method called for running the test cases
   */
  public static void main( java.lang.String[] args )
  {
    TestRunner.run( ReferenceTest.class );
  }
}
