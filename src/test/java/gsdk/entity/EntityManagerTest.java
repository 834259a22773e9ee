package gsdk.entity;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import junit.framework.TestCase;

import test.gsdk.TestEntity;
import test.gsdk.unit.helper.MockContext;

/**
 * Managers built without the default constructor, and change listeners on renamed entities.
 */
public class EntityManagerTest extends TestCase
{
    private int changes;

    private class Counter implements EventListener
    {
        public void notify(EventObject e)
        {
            changes++;
        }
    }

    /**
     * A manager made with the full-argument constructor can clear its entities, and one copied
     * from another manager can track a selection.
     */
    public void testBuiltAndCopiedManagersKeepSelection()
    {
        MockContext context = new MockContext();
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager model = context.database.getEntityManager(TestEntity.TYPE_ID);
        EntityController controller = context.database.getController();
        EntityManager manager = new EntityManager("BUILT", controller, TestEntity.class, null,
                                                  model.getCreationEventClass(),
                                                  model.getDestructionEventClass(), 0.0);
        manager.destroyAllEntities();
        assertEquals(0, manager.getEntityCount());

        EntityManager copy = new EntityManager(model, controller);
        TestEntity entity = new TestEntity();
        entity.setName("SELECTED");
        copy.addEntity(entity);
        entity.setSelected(true);
        assertTrue(entity.isSelected());
        entity.setSelected(false);
        assertFalse(entity.isSelected());
    }

    /**
     * A manager copied from another one creates and destroys entities on the same clock.
     */
    public void testCopiedManagerCreatesAndDestroysEntity()
    {
        MockContext context = new MockContext();
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager model = context.database.getEntityManager(TestEntity.TYPE_ID);
        EntityManager copy = new EntityManager(model, context.database.getController());

        Entity entity = copy.createEntity("COPIED");
        assertNotNull(entity);
        entity.destroy();
        assertEquals(0, copy.getEntityCount());
    }

    /**
     * An entity renamed after a change listener was registered: the listener can still be
     * unregistered, and then hears no more of that entity.
     */
    public void testUnregisterListenerAfterRename()
    {
        MockContext context = new MockContext();
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager manager = context.database.getEntityManager(TestEntity.TYPE_ID);

        TestEntity entity = (TestEntity)manager.createEntity("OLD");
        Counter counter = new Counter();
        manager.registerForChangeEvent("MOVED", counter);

        entity.setName("NEW");
        manager.rename(entity, "OLD");
        assertSame(entity, manager.getEntity("NEW"));

        entity.notifyChangeEvent("MOVED");
        assertEquals(1, changes);

        manager.unregisterChangeListener(counter);
        entity.notifyChangeEvent("MOVED");
        assertEquals(1, changes);
    }

    /**
     * A rename onto a name already in use: unregistering the listener still silences the entity
     * that holds that name.
     */
    public void testUnregisterListenerAfterRenameOntoTakenName()
    {
        MockContext context = new MockContext();
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager manager = context.database.getEntityManager(TestEntity.TYPE_ID);

        TestEntity first = (TestEntity)manager.createEntity("FIRST");
        TestEntity second = (TestEntity)manager.createEntity("SECOND");
        Counter counter = new Counter();
        manager.registerForChangeEvent("MOVED", counter);

        first.setName("SECOND");
        manager.rename(first, "FIRST");
        assertSame(second, manager.getEntity("SECOND"));

        manager.unregisterChangeListener(counter);
        second.notifyChangeEvent("MOVED");
        assertEquals(0, changes);
    }

    /**
     * An iterator over a manager returns each of its entities, and one over an empty manager has
     * none.
     */
    public void testIteratorReturnsEveryEntity()
    {
        MockContext context = new MockContext();
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager manager = context.database.getEntityManager(TestEntity.TYPE_ID);
        assertFalse(new EntityIterator(manager).hasNext());

        manager.createEntity("ONE");
        manager.createEntity("TWO");
        manager.createEntity("THREE");
        int count = 0;
        for (EntityIterator iterator = new EntityIterator(manager); iterator.hasNext();)
        {
            assertNotNull(iterator.next());
            count++;
        }
        assertEquals(3, count);
    }
}
