/*
 * Checks that an entity's lockChangeEvents holds back change events and that releaseChangeEvents
 * delivers them later, in the order the changes were made. setUp registers two listeners on the
 * manager. EntityStateListener records NAME_CHANGED, SELECTION_CHANGED and MANAGED topics and
 * copies the subject's name, selection and manager name into three fields, while
 * LockReleaseListener records LOCK and RELEASE topics. Each test changes a freshly created entity,
 * calls the event manager's processEvents, and compares the recorded fields with the entity's
 * state. The fields start at UNDEFINED so a test can tell that no event arrived.
 */
package test.gsdk.unit.entity;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import test.gsdk.TestEntity;
import test.gsdk.unit.helper.MockContext;

/**
 * This class tests whether or not the lockChangeEvents and
 * releaseChangeEvents methods of Entity work as expected.
 */
public class QueueChangeEventsTest 
    extends TestCase 
{
  private ApplicationContext context;
  private EntityManager manager;
  private Entity testEntity;
  
  /**
   * Marks that no notification has been seen; assertNoChange compares all three fields against it.
   */
  private static String UNDEFINED = "UNDEFINED";
  private String notifiedName = UNDEFINED;
  private String notifiedSelection = UNDEFINED;
  private String notifiedManager = UNDEFINED;
  
  
  /**
   * Make one set (lock and release only), of EntityChangeTopics 
   * for the lock/release tests.
   */
  private class LockReleaseListener implements EventListener
  {
    public void notify( EventObject e ) throws RemoteException
    {
      EntityChangeEvent ece = (EntityChangeEvent)e;
      lockReleaseEvents.add( ece.getTopic() );
    }
  }
  /**
   * Topics of LOCK and RELEASE events in arrival order; test4 reads index 0 and then index 1.
   */
  private ArrayList lockReleaseEvents = new ArrayList();
  private LockReleaseListener lockReleaseListener = new LockReleaseListener();
  
  /**
   * Make another set of EntityChangeTopics for the order of events test,
   * to ensure that the correct order of events is being preserved.
   */
  private class EntityStateListener implements EventListener
  {
    /**
     * Records the topic first, then copies the subject's name, its selection flag as the string
     * true or false, and its manager's name as they are when the event is delivered. After several
     * queued events, the fields therefore hold the last state seen.
     */
    public void notify( EventObject e ) throws RemoteException
    {
      EntityChangeEvent ece = (EntityChangeEvent)e;
      Entity entity = (Entity)ece.getSubject();
      stateChangeEvents.add( ece.getTopic() );
      notifiedName = entity.getName();
      notifiedSelection = ( entity.isSelected() ) ? "true" : "false";
      notifiedManager =  entity.getManager().getName(); 
    }
  }
  private ArrayList stateChangeEvents = new ArrayList();
  private EntityStateListener entityStateListener = new EntityStateListener();
  
  /**
   * Guards the registrations in setUp so that the same listener is not added to the manager twice
   * within one test object.
   */
  private boolean registered = false;
  
 
  private void makeContext()
  {
    context = new MockContext();          
    context.database.addEntityManager(
        test.gsdk.TestEntity.TYPE_ID,
        "test.gsdk.TestEntity" );
  }

 
  
  
  // *************************************************************************
  // TEST PROCEDURE
  // *************************************************************************
  
  /**
   * This method sets up the mock environment for the tests.
   */
  public void setUp()
  {
    makeContext();
    
    manager = context.database.getEntityManager( 
        test.gsdk.TestEntity.TYPE_ID );
    
    // Removes any entities left on the manager before a new one named Test is created below.
    manager.destroyAllEntities();
    
    if( !registered )
    {
      manager.registerForChangeEvent( 
          "NAME_CHANGED", entityStateListener );
      
      manager.registerForChangeEvent( 
          "SELECTION_CHANGED", entityStateListener );
      
      manager.registerForChangeEvent( 
          "MANAGED", entityStateListener );
      
      manager.registerForChangeEvent( 
          "LOCK", lockReleaseListener );
      
      manager.registerForChangeEvent( 
          "RELEASE", lockReleaseListener );

      registered = true;
    }
    
    // Created after the listeners are registered, so events from its creation may be recorded; the
    // reset below discards anything recorded up to this point.
    testEntity = manager.createEntity( "Test" );    

    // Reset everything
    notifiedName = UNDEFINED;
    notifiedSelection = UNDEFINED;
    notifiedManager = UNDEFINED;
    stateChangeEvents.clear();
    lockReleaseEvents.clear();      
  }
  
  
 

  // *************************************************************************
  //  TESTS
  // *************************************************************************

  public void test1()
  {
    testEntity.setName( "TEST1" );   
    // The entity is not locked, so after processEvents the listener must already have copied the
    // new name; each of the three renames is checked this way.
    context.database.getEventManager().processEvents();
    assertEquals( "Notified of new name " + testEntity.getName(),
        testEntity.getName().equals(
            notifiedName ), true );
    
    testEntity.setName( "TEST2" );   
    context.database.getEventManager().processEvents();
    assertEquals( "Notified of new name " + testEntity.getName(),
        testEntity.getName().equals(
            notifiedName ), true );
    
    testEntity.setName( "TEST3" );   
    context.database.getEventManager().processEvents();
    assertEquals( "Notified of new name " + testEntity.getName(),
        testEntity.getName().equals(
            notifiedName ), true );
  }
  
  
  public void test2()
  {
    // Once the entity is locked, renames are queued and processEvents must not deliver them, so
    // notifiedName never matches the new name.
    testEntity.lockChangeEvents();
    
    testEntity.setName( "TEST1" );   
    context.database.getEventManager().processEvents();
    assertEquals( "Not notified of new name " + testEntity.getName(),
        testEntity.getName().equals( notifiedName ), false );
    
    testEntity.setName( "TEST2" );   
    context.database.getEventManager().processEvents();
    assertEquals( "Not notified of new name " + testEntity.getName(),
        testEntity.getName().equals( notifiedName ), false );
    
    testEntity.setName( "TEST3" );   
    context.database.getEventManager().processEvents();
    assertEquals( "Not notified of new name " + testEntity.getName(),
        testEntity.getName().equals( notifiedName ), false );
  }
  
  public void test3()
  {
    testEntity.lockChangeEvents();
    testEntity.setName( "TEST1" );   
    context.database.getEventManager().processEvents();
    // assertNoChange is true only while all three fields are still UNDEFINED, which shows that
    // none of the three changes got through the lock.
    assertEquals( "Not notified of new name " + testEntity.getName(),
        assertNoChange(), true );
    
    testEntity.setSelected( true );
    context.database.getEventManager().processEvents(); 
    assertEquals( "Not notified of selection ",
        assertNoChange(), true );
    
    // The manager passed here is the one the entity already has, yet the release is expected to
    // produce a MANAGED event for it.
    testEntity.setManager( manager );
    context.database.getEventManager().processEvents();   
    assertEquals( "Not notified of manager " + manager.getName(),
        assertNoChange(), true );
    
    // now go and release them
    testEntity.releaseChangeEvents();
    // No processEvents call follows the release, so the queued events must reach the listeners
    // during releaseChangeEvents itself.
    assertEquals( "Notified of entity name " + testEntity.getName(), 
        testEntity.getName().equals( notifiedName ), true );
    assertEquals( "Notified of selection", notifiedSelection.equals( "true" ), true );
    assertEquals( "Notified of manager " +  testEntity.getManager().getName(),
        testEntity.getManager().getName().equals( notifiedManager ), true );
    // Expects the first three recorded topics to be NAME_CHANGED, SELECTION_CHANGED and MANAGED,
    // matching the order of the setName, setSelected and setManager calls.
    assertEquals( "Notified of entity name, then selection, then manager", 
        this.assertOrderOfChangeEvents(), true );
  }
  
  public void test4()
  {
    assertEquals( "No notifications", lockReleaseEvents.size(), 0 );   
    testEntity.lockChangeEvents();
    context.database.getEventManager().processEvents();
    // LOCK must be the first lock or release topic recorded and RELEASE the second, and each is
    // read only after processEvents has run.
    assertEquals( "Notified of LOCK", 
        lockReleaseEvents.get(0).equals( "LOCK" ), true );
    testEntity.releaseChangeEvents();
    context.database.getEventManager().processEvents();
    assertEquals( "Notified of RELEASE", 
        lockReleaseEvents.get(1).equals( "RELEASE" ), true );
  }
  
  
  
  // *************************************************************************
  //  UTILITY METHODS
  // *************************************************************************
  
  private boolean assertNoChange()
  {    
    // If any field has moved off UNDEFINED, some listener call got through.
    if ( notifiedName.equals( UNDEFINED ) && 
        notifiedSelection.equals( UNDEFINED ) && 
        notifiedManager.equals( UNDEFINED ) )
    { return true; }
    else
    { return false; }
  }
  
  private boolean assertOrderOfChangeEvents()
  {    
    // If fewer than three state events were recorded, ArrayList.get throws
    // IndexOutOfBoundsException, so the test ends with an error rather than a false result.
    String ece1 = (String) stateChangeEvents.get(0);
    String ece2 = (String) stateChangeEvents.get(1);
    String ece3 = (String) stateChangeEvents.get(2);
    
    if ( ece1.equals( "NAME_CHANGED" ) && 
        ece2.equals( "SELECTION_CHANGED" ) && 
        ece3.equals( "MANAGED" ) )
    { return true; }
    else
    { return false; }
  }
  
   /**
   * static method called for running the test cases
   */
  public static void main( java.lang.String[] args )
  {
    TestRunner.run( QueueChangeEventsTest.class );
  }
}
