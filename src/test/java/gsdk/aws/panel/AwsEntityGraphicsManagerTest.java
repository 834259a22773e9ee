/*
 * Checks how an AwsEntityGraphicsManager behaves when an entity gets no widget, either because
 * createForEntity returns null or because a matcher rejects the entity. setUp builds a fresh
 * scenario with a mock context and an entity manager for MockEntity. It then attaches a manager
 * that never creates widgets to a panel that reports this scenario. The tests create entities
 * through the entity manager and check that selecting, renaming or resizing leaves the manager's
 * selected, mapped and on-screen sets empty.
 */
package gsdk.aws.panel;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;
import test.gsdk.unit.helper.MockEntity;

/**
 * Entities that have no widget in an AwsEntityGraphicsManager.
 */
public class AwsEntityGraphicsManagerTest extends TestCase
{
    private static final String VISIBLE_NAME = "Shown";

    /**
     * Static so that the static nested TestPanel can return it from getScenario; setUp replaces it
     * before each test.
     */
    private static Scenario scenario;

    private EntityManager entityManager;
    private AwsEntityGraphicsManager graphicsManager;
    private AwsPanelImpl panel;

    /**
     * Creates no widget for any entity.
     */
    private static class NoWidgetGraphicsManager extends AwsEntityGraphicsManager
    {
        public NoWidgetGraphicsManager()
        {
            // The same type name the scenario's entity manager is registered under in setUp.
            super("MockEntity");
        }

        protected AwsWidget createForEntity(Entity entity)
        {
            return null;
        }
    }

    private static class TestPanel extends AwsPanelImpl
    {
        public Scenario getScenario()
        {
            return scenario;
        }

        /**
         * A fixed 500 by 500 size gives the panel a non-zero area, although it is never placed in
         * a window.
         */
        public int getWidth()
        {
            return 500;
        }

        public int getHeight()
        {
            return 500;
        }
    }

    protected void setUp() throws Exception
    {
        super.setUp();
        scenario = new ScenarioImpl();
        scenario.setApplicationContext(new MockContext());
        scenario.addEntityManager("MockEntity", MockEntity.class.getName());
        entityManager = scenario.getEntityManager("MockEntity");

        graphicsManager = new NoWidgetGraphicsManager();
        panel = new TestPanel();
        panel.addEntityGraphicsManager(graphicsManager);
    }

    public void testSelectingEntityWithoutWidgetSelectsNothing()
    {
        Entity entity = entityManager.createEntity("Plain");
        // The entity has no widget, so selecting it gives the manager nothing to mark as selected.
        entity.setSelected(true);

        assertTrue(graphicsManager.getSelectedWidgets().isEmpty());
    }

    public void testRenamingUnmatchedEntityMapsNothing()
    {
        graphicsManager.setMatcher(new EntityMatcher()
        {
            public boolean matches(Entity entity)
            {
                return VISIBLE_NAME.equals(entity.getName());
            }
        });
        Entity entity = entityManager.createEntity("Hidden");
        // Both the old and the new name differ from VISIBLE_NAME, so the rename must leave the
        // entity unmapped.
        entity.setName("HiddenRenamed");

        assertEquals(0, graphicsManager.size());

        // A resize rebuilds the on-screen list from every mapped widget.
        panel.notifySubscribers("Window Resized Event");
        assertTrue(graphicsManager.getInScreenWidgets().isEmpty());
    }
}
