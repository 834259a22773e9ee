/*
 * Checks that an entity manager creates named entities and reports their creation and destruction
 * to listeners registered per topic. The inner Action listener increments the enclosing test's
 * creations and destructions counters, so every Action instance writes to the same two fields,
 * which setUp zeroes before each test. testSet1 registers, removes and re-registers listeners
 * between createEntity and destroy calls, and checks the counters after each step.
 */
package test.gsdk.unit.entity;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import test.gsdk.TestEntity;
import test.gsdk.unit.helper.MockContext;

/**
 * Check tracking of entities by entity managers
 */
public class EntityManagerTest extends TestCase
{
  public int creations;
  public int destructions;
  ApplicationContext context;

  /**
   * Counts by topic name alone and ignores any other topic; because the counters live in the
   * enclosing test, several registered Action objects would each add to them.
   */
  public class Action implements EventListener
  {
    public void notify( EventObject e )
    {
      if( e.getTopic().equals( "CREATED" ) )
        creations ++;
      else if( e.getTopic().equals( "DESTROY" ) )
        destructions ++;
    }
  }

  public void setUp()
  {
    creations = 0;
    destructions = 0;
    context = new MockContext();
    context.database.addEntityManager(
        test.gsdk.TestEntity.TYPE_ID,
        "test.gsdk.TestEntity" );
  }

  public void testSet1()
  {
    EntityManager manager =
        context.database.getEntityManager(
            test.gsdk.TestEntity.TYPE_ID );
    Action action = new Action();
    manager.registerForChangeEvent( "CREATED", action );
    TestEntity t1 = (TestEntity)manager.createEntity( "T1" );
    assertTrue( ( t1 != null ) && t1.getName().equals( "T1" ) &&
        ( t1.getManager() != null ) );
    TestEntity t2 = (TestEntity)manager.createEntity( "T2" );
    assertTrue( ( t2 != null ) && t2.getName().equals( "T2" ) &&
        ( t2.getManager() != null ) );
    // T1 and T2 were both created while the listener was registered, so the check expects the
    // manager's entity count to equal the two creations seen.
    assertTrue( creations ==  manager.getEntityCount() );
    manager.unregisterChangeListener( "CREATED", action );
    creations = 0;
    TestEntity t3 = (TestEntity)manager.createEntity( "T3" );
    assertTrue( ( t3 != null ) && t3.getName().equals( "T3" ) &&
        ( t3.getManager() != null ) );
    assertTrue( creations == 0 );
    action = new Action();
    manager.registerForChangeEvent( "CREATED", action );
    manager.registerForChangeEvent( "DESTROY", action );
    TestEntity t4 = (TestEntity)manager.createEntity( "T4" );
    assertTrue( ( t4 != null ) && t4.getName().equals( "T4" ) &&
        ( t4.getManager() != null ) );
    assertTrue( creations == 1 );
    t4.destroy();
    assertTrue( destructions == 1 );
    // A second destroy on the same entity must not publish another DESTROY event, so the count
    // stays at 1; the repeated destroys further down likewise leave it at 4.
    t4.destroy();
    assertTrue( destructions == 1 );
    t3.destroy();
    t1.destroy();
    t2.destroy();
    assertTrue( destructions == 4 );
    t3.destroy();
    t1.destroy();
    t2.destroy();
    assertTrue( destructions == 4 );
  }

  /**
   * static method called for running the test cases
   */
  public static void main( java.lang.String[] args )
  {
    TestRunner.run( EntityManagerTest.class );
  }
}
