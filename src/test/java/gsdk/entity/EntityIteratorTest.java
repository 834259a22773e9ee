/*
 * Fills one entity manager with four entities in different states and checks that each
 * EntityIterator selection returns the expected names. Entities arrive in two ways: createEntity,
 * optionally followed by start, and addEntity of a TestEntity built directly, one destroyed before
 * it is added. Results are compared as sets of names, so the order an iterator returns entities in
 * does not matter.
 */
package gsdk.entity;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import test.gsdk.TestEntity;
import test.gsdk.unit.helper.MockContext;

/**
 * Iterators that select entities by their state.
 */
public class EntityIteratorTest extends TestCase
{
    /**
     * Each selection returns only the entities in that state: resolved and started ones are
     * active, one not yet resolved is inactive.
     */
    public void testSelectionFiltersByState()
    {
        MockContext context = new MockContext();
        // Registers TestEntity's type id so that the next line finds a manager for it.
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager manager = context.database.getEntityManager(TestEntity.TYPE_ID);
        Entity resolved = manager.createEntity("RESOLVED");
        Entity started = manager.createEntity("STARTED");
        started.start();
        TestEntity initialised = new TestEntity();
        initialised.setName("INITIALISED");
        manager.addEntity(initialised);
        TestEntity destroyed = new TestEntity();
        destroyed.setName("DESTROYED");
        // Destroyed before being added, so the manager receives it already in that state.
        destroyed.destroy();
        manager.addEntity(destroyed);

        assertEquals(names(new Entity[] { resolved, started }),
                     select(manager, EntityIterator.ACTIVE));
        assertEquals(names(new Entity[] { initialised }), select(manager, EntityIterator.INACTIVE));
        assertEquals(names(new Entity[] { destroyed }), select(manager, EntityIterator.DESTROYED));
        // ALL returns the union of the other three selections, four names in all.
        assertEquals(names(new Entity[] { resolved, started, initialised, destroyed }),
                     select(manager, EntityIterator.ALL));
    }

    private static Set select(EntityManager manager, int selection)
    {
        Set result = new HashSet();
        for (EntityIterator iterator = new EntityIterator(manager, selection); iterator.hasNext();)
        {
            // Each element is cast to Entity; a name appearing twice would still count once in the
            // set.
            result.add(((Entity)iterator.next()).getName());
        }
        return result;
    }

    private static Set names(Entity[] entities)
    {
        Set result = new HashSet();
        for (int e = 0; e < entities.length; e++)
        {
            result.add(entities[e].getName());
        }
        return result;
    }
}
