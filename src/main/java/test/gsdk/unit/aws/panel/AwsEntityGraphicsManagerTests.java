/*
 * Tests AwsEntityGraphicsManager against a real ScenarioImpl that holds a MockEntity manager,
 * checking that its widgets follow entity creation, attribute updates, selection, destruction and
 * moves on and off screen. Before each test, setUp builds a fresh scenario, entity manager, hooked
 * graphics manager and 500x500 panel, then attaches the manager to the panel. MockGraphicsManager
 * and MockWidget record each callback in boolean flags that the tests assert on. Widget positions
 * are keyed on entity names, so the manager's in-screen widget list can be checked.
 */
package test.gsdk.unit.aws.panel;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.geometry.Position;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;

import java.awt.Graphics;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;
import test.gsdk.unit.helper.MockEntity;

/**
 * Tests for AwsEntityGraphicsManager.
 */
public class AwsEntityGraphicsManagerTests extends TestCase
{
	private static final String DEFAULT_MOCK_ENTITY_NAME = "NamedMockEntity";
    private static final String SPECIAL_ENTITY_NAME = "SpecialEntity";
    private static final int MOCK_PANEL_WIDTH = 500;
    private static final int MOCK_PANEL_HEIGHT = 500;

    private static final String INCOMING_ENTITY_NAME = "MovingEntityEnteringScreen";
        private static final String OUTGOING_ENTITY_NAME = "MovingEntityLeavingScreen";

	/**
	 * Static because the static nested MockPanel returns it from getScenario; setUp replaces it
	 * before every test.
	 */
	private static Scenario mockScenario;

	private EntityManager mockEntityManager;
	private AwsEntityGraphicsManager mockGraphicsManager;
	private AwsPanel mockPanel;

	/**
	 * Hook graphics manager.
	 */
    private static class MockGraphicsManager extends AwsEntityGraphicsManager
	{
		public MockGraphicsManager()
		{
			// Same type name under which setUp adds the MockEntity entity manager.
			super("MockEntity");
		}

        @Override
		public void initialise(AwsPanel panel) {
			super.initialise(panel);
            // Turned on so the manager takes part in entity motion, which the on-screen movement
            // tests rely on.
            setRegistrationForEntityMotion(true);
		}

        @Override
		protected AwsWidget createForEntity(Entity entity) {
			MockWidget widget = new MockWidget();
			widget.created = true;

                        // The incoming entity's widget starts at (501, 501), just past the 500x500
                        // panel, so it begins off screen; every other widget keeps the (100, 100)
                        // set by MockWidget.
                        if (entity.getName() == INCOMING_ENTITY_NAME) {
                            widget.setX(MOCK_PANEL_WIDTH + 1);
                            widget.setY(MOCK_PANEL_HEIGHT + 1);
                        }

			return widget;
		}

        @Override
                protected void removeForEntity(Entity entity) {
			// Looked up before the base removal runs, because once super.removeForEntity finishes,
			// findWidget no longer returns this widget.
			MockWidget widget = (MockWidget) findWidget(entity);
			widget.destroyed = true;

			super.removeForEntity(entity);
		}

        @Override
		protected void update(AwsWidget widget, String topic)
		{
			((MockWidget)widget).updated = true;
			// The flag is set before delegating, so it records the call even if the base update
			// does nothing visible.
			super.update(widget, topic);
		}

        @Override
		protected void applySelection(AwsWidget widget, boolean selected)
		{
			// Records the selection state after the base class has applied it, for
			// testManagerAppliesWidgetSelection to check.
			super.applySelection(widget, selected);
			((MockWidget)widget).selected = selected;
		}
	}

	/**
	 * Hook widget.
	 */
	private static class MockWidget extends AwsWidget
	{
        /**
         * Set only by the MockGraphicsManager hooks, and read directly by the tests through the
         * shared outer class.
         */
        private boolean created = false;
        private boolean destroyed = false;
        private boolean updated = false;
        private boolean selected = false;

        /**
         * A 15x15 widget at (100, 100) lies well inside the 500x500 panel, so ordinary entities
         * count as on screen.
         */
        public MockWidget() {
			super();
			setWidth(15);
			setHeight(15);
			setX(100);
			setY(100);
		}

        /**
         * Hit testing, formatting, drawing and event handling are stubbed out, so the tests need
         * no real Graphics object or event traffic.
         */
        @Override
        public boolean contains(int xPos, int yPos) {
            return false;
        }

        @Override
        public void formatComponent() {
            return;
        }

        @Override
        public void drawComponent(Graphics g) {
            return;
        }

        @Override
        public void handleEvent(AwsEvent e) {
            return;
        }

        /**
         * Ignores the Position it is given and moves by name: the incoming widget goes to (490,
         * 490), inside the panel, and the outgoing one goes to (510, 510), outside it.
         */
        @Override
        public void update(Position pos) {
            if (getName() == INCOMING_ENTITY_NAME) {
                setX(MOCK_PANEL_WIDTH - 10);
                setY(MOCK_PANEL_HEIGHT - 10);
            }
            if (getName() == OUTGOING_ENTITY_NAME) {
                setX(MOCK_PANEL_WIDTH + 10);
                setY(MOCK_PANEL_HEIGHT + 10);
            }
        }
    }

	/**
	 * Supplies a fixed 500x500 size without any real layout, and serves the scenario from the
	 * static field.
	 */
	private static class MockPanel extends AwsPanelImpl {
		
		@Override
		public Scenario getScenario() {
			return mockScenario;
        }

        @Override
        public int getWidth() {
            return MOCK_PANEL_WIDTH;
        }

        @Override
        public int getHeight() {
            return MOCK_PANEL_HEIGHT;
        }
    }

    public AwsEntityGraphicsManagerTests() {
        super("AwsEntityGraphicsManagerTests");
    }

    @Override
	protected void setUp() throws Exception {
		super.setUp();
		// A new scenario for each test keeps entities and widgets from one test out of the next.
		mockScenario = new ScenarioImpl();
        mockScenario.setApplicationContext(new MockContext());
        mockScenario.addEntityManager("MockEntity", MockEntity.class.getName());
        mockEntityManager = mockScenario.getEntityManager("MockEntity");

		mockGraphicsManager = new MockGraphicsManager();
		mockPanel = new MockPanel();
		// Attached only after the scenario exists, since MockPanel reads it from the static field
		// set above.
		mockPanel.addEntityGraphicsManager(mockGraphicsManager);
	}

	public void testManagerReactsToEntityCreation()
	{
        Entity mockEntity = mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);
		// Looked up straight after createEntity, so the widget must have been built by creation
		// alone.
		MockWidget mockWidget = (MockWidget) mockGraphicsManager.findWidget(mockEntity);

		assertNotNull(mockWidget);
		assertTrue(mockWidget.created);
		assertEquals(mockWidget.getName(), mockEntity.getName());
	}

	public void testManagerReactsToEntityDestruction()
	{
        Entity mockEntity = mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);
		MockWidget mockWidget = (MockWidget) mockGraphicsManager.findWidget(mockEntity);

		assertNotNull(mockWidget);
		assertTrue(mockWidget.created);
		assertEquals(mockWidget.getName(), mockEntity.getName());

		mockEntity.destroy();
		// The manager no longer knows the widget, and the flag shows that the removeForEntity hook
		// ran on the way.
		assertNull(mockGraphicsManager.findWidget(mockEntity));
		assertTrue(mockWidget.destroyed);
	}

	public void testManagerReactsToEntityUpdate()
	{
		// Registered first, so the change made by updateMockAttribute is one the manager reacts to
		// with update.
		mockGraphicsManager.registerEntityChangeAttribute("MockAttribute");
        MockEntity mockEntity = (MockEntity) mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);

		mockEntity.updateMockAttribute();

		MockWidget mockWidget = (MockWidget) mockGraphicsManager.findWidget(mockEntity);
		assertNotNull(mockWidget);
		assertTrue(mockWidget.updated);
	}

	public void testManagerAppliesMatchingRule()
	{
		// Accepts only the entity named SpecialEntity, so the default-named entity created below
		// must get no widget at all.
		mockGraphicsManager.setMatcher(new EntityMatcher()
		{

            @Override
            public boolean matches(Entity entity) {
                return entity.getName().equals(SPECIAL_ENTITY_NAME);
            }
        });

        mockGraphicsManager.registerEntityChangeAttribute("MockAttribute");
        MockEntity normalEntity = (MockEntity) mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);
        MockEntity specialEntity = (MockEntity) mockEntityManager.createEntity(SPECIAL_ENTITY_NAME);

		assertNull(mockGraphicsManager.findWidget(normalEntity));
		assertNotNull(mockGraphicsManager.findWidget(specialEntity));

		MockWidget specialWidget = (MockWidget) mockGraphicsManager.findWidget(specialEntity);
		assertTrue(specialWidget.created);

		// The matched entity still receives attribute updates and removal through the same hooks
		// as an unfiltered one.
		specialEntity.updateMockAttribute();
		assertTrue(specialWidget.updated);

		specialEntity.destroy();
		assertTrue(specialWidget.destroyed);
	}

	public void testManagerAppliesWidgetSelection()
	{
		MockEntity mockEntity =
			(MockEntity) mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);

		// Selection is set on the entity, and the test expects it to reach the widget through
		// applySelection.
		mockEntity.setSelected(true);

		MockWidget mockWidget = (MockWidget) mockGraphicsManager.findWidget(mockEntity);
		assertNotNull(mockWidget);
		assertTrue(mockWidget.selected);
	}

        public void testManagerCreatesOnScreenList() {
            MockEntity mockEntity = (MockEntity)
                mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);

            MockWidget mockWidget =
                (MockWidget) mockGraphicsManager.findWidget(mockEntity);

            MockEntity specialMockEntity = (MockEntity)
                mockEntityManager.createEntity(INCOMING_ENTITY_NAME);

            MockWidget specialWidget =
                (MockWidget) mockGraphicsManager.findWidget(specialMockEntity);

            // The default widget at (100, 100) is in the list, while the incoming widget at (501,
            // 501) is not.
            assertNotNull(mockWidget);
            assertTrue(mockGraphicsManager.getInScreenWidgets().contains(mockWidget));

            assertNotNull(specialWidget);
            assertFalse(mockGraphicsManager.getInScreenWidgets().contains(specialWidget));
        }

        public void testManagerUpdatesOnScreenListAfterEntityMovesIntoScreen() {
            MockEntity incomingMockEntity = (MockEntity)
                mockEntityManager.createEntity(INCOMING_ENTITY_NAME);

            MockWidget incomingWidget =
                (MockWidget) mockGraphicsManager.findWidget(incomingMockEntity);

            assertNotNull(incomingWidget);
            assertFalse(mockGraphicsManager.getInScreenWidgets().contains(incomingWidget));

            // The coordinates passed here do not matter to MockWidget.update; the move only has to
            // trigger it, which puts the incoming widget at (490, 490) on screen.
            incomingMockEntity.setPosition(MOCK_PANEL_WIDTH * 2, MOCK_PANEL_HEIGHT * 2);
            assertTrue(mockGraphicsManager.getInScreenWidgets().contains(incomingWidget));
        }

        public void testManagerUpdatesOnScreenListAfterEntityMovesOutOfScreen() {
            MockEntity outgoingEntity = (MockEntity)
                mockEntityManager.createEntity(OUTGOING_ENTITY_NAME);

            MockWidget outgoingWidget =
                (MockWidget) mockGraphicsManager.findWidget(outgoingEntity);

            assertNotNull(outgoingWidget);
            assertTrue(mockGraphicsManager.getInScreenWidgets().contains(outgoingWidget));

            // After the move, the outgoing widget goes from (100, 100) to (510, 510), outside the
            // 500x500 panel, so it must leave the in-screen list.
            outgoingEntity.setPosition(MOCK_PANEL_WIDTH * 2, MOCK_PANEL_HEIGHT * 2);
            assertFalse(mockGraphicsManager.getInScreenWidgets().contains(outgoingWidget));
        }

        public void testManagerUpdatesOnScreenListAfterEntityDestroyed() {
            MockEntity mockEntity = (MockEntity)
                mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);

            MockWidget mockWidget =
                (MockWidget) mockGraphicsManager.findWidget(mockEntity);

            assertNotNull(mockWidget);
            assertTrue(mockGraphicsManager.getInScreenWidgets().contains(mockWidget));

            mockEntity.destroy();
            // Destroying the entity must also remove its widget from the in-screen list, not only
            // from the entity-to-widget lookup.
            assertFalse(mockGraphicsManager.getInScreenWidgets().contains(mockWidget));
        }

        public void testManagerUpdatesSelectedWidgetsAfterEntityDestroyed() {
            MockEntity mockEntity = (MockEntity)
                mockEntityManager.createEntity(DEFAULT_MOCK_ENTITY_NAME);

            mockEntity.setSelected(true);

            MockWidget mockWidget =
                (MockWidget) mockGraphicsManager.findWidget(mockEntity);

            assertNotNull(mockWidget);
            assertTrue(mockGraphicsManager.getSelectedWidgets().contains(mockWidget));

            mockEntity.destroy();
            // A selected widget must likewise be dropped from the selected list when its entity is
            // destroyed.
            assertFalse(mockGraphicsManager.getSelectedWidgets().contains(mockWidget));
        }
}
