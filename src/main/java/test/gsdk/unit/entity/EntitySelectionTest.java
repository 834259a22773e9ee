/*
 * Exercises single and multiple selection on an entity manager, where mode 0 allows one selected
 * entity at a time and mode 1 allows several, as the assertions expect. setUp builds a fresh
 * MockContext, registers the test entity type and creates two entities, MyTest1 and MyTest2, which
 * each test then selects and deselects. SelectionNotifier records every SELECTION_CHANGED subject
 * into the shared results list and the selectedEntity field, and the notification tests count and
 * inspect these. tearDown destroys the manager's entities and clears the shared state.
 */
package test.gsdk.unit.entity;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.util.ArrayList;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import test.gsdk.TestEntity;
import test.gsdk.unit.helper.MockContext;

/**
 * Tests single and multiple selection functionality of EntityManagers.
 */
public class EntitySelectionTest extends TestCase
{
  
  private ApplicationContext context;
  private EntityManager manager;
  private Entity test1;
  private Entity test2;
  
  /**
   * Last entity reported by SelectionNotifier; it stays null until a selection event arrives.
   */
  private TestEntity selectedEntity;
  private ArrayList results;

  
  /**
   * Casts the event to EntityChangeEvent and its subject to TestEntity, so it only suits events
   * from TestEntity instances. Each call overwrites selectedEntity but appends to results, which
   * keeps the full history of notifications.
   */
  private class SelectionNotifier 
  implements EventListener
  {
    public void notify( EventObject e )
    {
      EntityChangeEvent ece = (EntityChangeEvent)e;
      selectedEntity = (TestEntity)ece.getSubject();
      results.add( selectedEntity );
    }
  }
  
 
  public void setUp()
  {
    context = new MockContext();
    context.database.addEntityManager(
        test.gsdk.TestEntity.TYPE_ID,
        "test.gsdk.TestEntity" );
    
    manager = context.database.getEntityManager( 
        test.gsdk.TestEntity.TYPE_ID );
    
    test1 = manager.createEntity( "MyTest1" );
    test2 = manager.createEntity( "MyTest2" );
    selectedEntity = null;
    results = new ArrayList();  
  }
  
  
  
  // ********************************************************
  //  These first tests focus on results of selection
  // ********************************************************
  
  public void testSingletonSelection()
  {
    manager.setSelectionMode( 0 );
    // Newly created entities start unselected, and the later single-mode checks rely on that.
    assertTrue( !test1.isSelected() && !test2.isSelected() );
    assertTrue( manager.getSelectionMode() == 0 );
    
    test1.setSelected(true);
    assertTrue( test1.isSelected() );
    
    // Turning off, test1 not selected, test 2 not selected
    test1.setSelected(false);
    assertTrue( !test1.isSelected() );
    
    // Reversing, test1 not selected, test2 is selected.
    test2.setSelected(true);
    assertTrue( !test1.isSelected() && test2.isSelected() );
  }
   
  
  public void testMultipleSelection()
  {
    manager.setSelectionMode( 1 );
    assertTrue( manager.getSelectionMode() == 1 );
    
    test1.setSelected(true);
    test2.setSelected(true);
    assertTrue( test1.isSelected() && test2.isSelected() );
    
    // Turning off test1
    test1.setSelected(false);
    assertTrue( !test1.isSelected() && test2.isSelected() );
    
    // Turning off test2
    test2.setSelected(false);
    assertTrue( !test1.isSelected() && !test2.isSelected() );
  }
  
  
  
  // ********************************************************
  //  These tests focus on entity change events notification
  // ********************************************************
  
  public void testSingletonNotification()
  {
    test1.registerForChangeEvent( "SELECTION_CHANGED",
        new SelectionNotifier() );
    
    manager.setSelectionMode( 0 );
    
    test1.setSelected(true);
    // The check comes straight after setSelected with no processEvents call, so the event must
    // already have reached the notifier by then.
    assertTrue( ( selectedEntity != null ) && selectedEntity.isSelected() );
    assertTrue( results.size() == 1 );
    // Clearing results lets the next check count only the deselection event.
    results.clear();
    
    test1.setSelected(false);
    assertTrue( ( selectedEntity != null ) && !selectedEntity.isSelected() );
    assertTrue( results.size() == 1 );
  }
  
  
  public void testMultipleNotification()
  {
    SelectionNotifier notifier = new SelectionNotifier();
    
    test1.registerForChangeEvent( "SELECTION_CHANGED", notifier );
    test2.registerForChangeEvent( "SELECTION_CHANGED", notifier );
    
    manager.setSelectionMode( 1 );
    
    test1.setSelected(true);
    test2.setSelected(true);

    assertTrue( ( test2 != null ) && test2.isSelected() );
    // One event per entity, first test1 and then test2, both delivered through the single shared
    // notifier.
    assertTrue( results.size() == 2 );
    
    test1.setSelected(false);
    assertTrue( ( selectedEntity != null ) && !selectedEntity.isSelected() );
    // Deselecting test1 adds a third event, so selectedEntity is now test1 and unselected; test2
    // stays selected and adds nothing new.
    assertTrue( results.size() == 3 );
  }
  
  
  
  // ********************************************************
  //  These tests focus on selection changes of EntityManagers
  // ********************************************************
  
  public void testMultipleToSingletonSelection()
  {
    manager.setSelectionMode( 1 );
    assertTrue( manager.getSelectionMode() == 1 );
    
    test1.setSelected(true);
    test2.setSelected(true);
    assertTrue( test1.isSelected() && test2.isSelected() );

    // With both entities selected in mode 1, switching to mode 0 is expected to keep test1
    // selected and clear test2.
    manager.setSelectionMode( 0 );
    assertTrue( manager.getSelectionMode() == 0 );
    
    // test1 is selected, test2 is not selected
    assertTrue( test1.isSelected() && !test2.isSelected() );
  }
  
  
  
  public void testSingletonToMultipleSelection()
  {
    manager.setSelectionMode( 0 );
    assertTrue( manager.getSelectionMode() == 0 );
    
    test2.setSelected(true);
    test1.setSelected(true);
    // In mode 0 the later selection wins: selecting test1 clears the earlier selection of test2.
    assertTrue( test1.isSelected() && !test2.isSelected() );

    manager.setSelectionMode( 1 );
    assertTrue( manager.getSelectionMode() == 1 );
    
    // Once in mode 1, selecting test2 again leaves test1 selected as well.
    test2.setSelected(true);
    assertTrue( test1.isSelected() && test2.isSelected() );
  }
  
  
  // ********************************************************
  //  Cleaning up
  // ********************************************************

  public void tearDown()
  {
    context = null;
    // Runs while the manager field is still set, because destroyAllEntities needs it; nulling
    // context first does not affect the manager already held in the field.
    manager.destroyAllEntities();
    manager = null;
    test1 = null;
    test2 = null;
    selectedEntity = null;
    results.clear();
  }
  
  
   /**
   * static method called for running the test cases
   */
  public static void main( java.lang.String[] args )
  {
    TestRunner.run( EntitySelectionTest.class );
  }
}
