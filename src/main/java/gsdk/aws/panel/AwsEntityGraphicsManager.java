/*
 * Keeps one widget per entity of a single entity type on an AWS panel, keyed by entity name, and
 * keeps that map, a selected-widget list and a list of widgets whose origin lies inside the panel
 * in step with entity events. initialise must run first: it stores the panel, registers for panel
 * resize and converter changes, looks up the entity manager, subscribes inner listeners for
 * creation, destruction, selection, renaming and observed attributes, then builds widgets for
 * entities that already exist. Subclasses build each widget in createForEntity. An optional
 * matcher filters which entities are handled, and an appearance object draws selection.
 */
package gsdk.aws.panel;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscribeableImpl;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.Rectangle;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Display a range of entities on a AWS panel.
 */
public abstract class AwsEntityGraphicsManager extends SubscribeableImpl {

	/**
	 * Set by initialise and null before it, so anything that reads the panel or its dimensions
	 * needs initialise first.
	 */
	protected AwsPanel display;
	/**
	 * Entity manager for entityTypeID; when the scenario returns null, initialise registers no
	 * entity listeners and creates no widgets.
	 */
	protected EntityManager manager;

	private EntityUpdateListener entityUpdateListener;
	/**
	 * Entity name to widget; renames re-key the entry and destruction removes it.
	 */
	protected Map entityNameWidgetMapping;

	private String entityTypeID;
	/**
	 * Remembered by selectAll so that widgets created later start selected when it is true.
	 */
	private boolean allWidgetsSelected;

	/**
	 * applySelection adds a widget here at most once.
	 */
	protected ArrayList selectedWidgets; // list of those selected
	protected ArrayList inScreenWidgets; // list of all managed widgets
												// displayed on-screen

	private ArrayList observedAttributesList;
	/**
	 * When null every entity is handled; see matched.
	 */
	private EntityMatcher matcher;
	private AwsWidgetAppearance widgetAppearance;

	/**
	 * Panel bounds with origin 0,0, refreshed on converter change or resize, used to test whether
	 * a widget's x,y lies on screen.
	 */
	private Rectangle panelDimensions;
	/**
	 * Tracks whether motionListener is currently subscribed to POSITION_CHANGED.
	 */
	private boolean registerForEntityMotion;
	private EventListener motionListener;

	public static final String WIDGET_ADDED_CHANGE_EVENT = "Widget Added Change Event";
	/**
	 * Resource context under which a boolean per entity type says whether this manager is needed.
	 */
	protected static final String REQUIRED_CONTEXT = "ENTITY_GRAPHICS_MANAGER.REQUIRED";

	/**
	 * Recomputes the bounds from the panel's current size and rebuilds the on-screen list from
	 * scratch.
	 */
	private class OnScreenUpdateListener implements EventListener {

		public void notify(EventObject e) throws RemoteException {
			// update the panel dimensions...
			panelDimensions = new Rectangle(0, 0, display.getWidth(), display
					.getHeight());
			updateScreenList();
		}
	}

	/**
	 * The widget leaves the on-screen list and, if the entity is still selected, is deselected
	 * through the appearance before removeForEntity drops its map entry; a null widget is simply
	 * not found in the list.
	 */
	private class EntityDestructionListener implements EventListener {

		public void notify(EventObject e) {
			EntityChangeEvent ece = (EntityChangeEvent) e;
			Entity entity = ece.getSubject();

			if (matched(entity)) {
				AwsWidget mappedWidget = (AwsWidget) (entityNameWidgetMapping
						.get(entity.getName()));
				inScreenWidgets.remove(mappedWidget);

				if (entity.isSelected() && mappedWidget != null) {
					applySelection( mappedWidget, false);
					selectedWidgets.remove(mappedWidget);
				}

				removeForEntity(entity);
			}
		}
	}

	private class EntityRenamedListener implements EventListener {

		public void notify(EventObject e) {
			EntityChangeEvent ece = (EntityChangeEvent) e;
			Entity entity = ece.getSubject();

			// Not filtered by the matcher; if nothing was mapped under the previous name, nothing
			// is mapped under the new name.
			AwsWidget widget = (AwsWidget) entityNameWidgetMapping
					.remove(entity.getPreviousName());
			if (widget != null) {
				entityNameWidgetMapping.put(entity.getName(), widget);
			}
		}
	}

	/**
	 * One instance is registered for every observed attribute; the event topic is passed to update
	 * so subclasses can tell which attribute changed.
	 */
	private class EntityUpdateListener implements EventListener {

		public void notify(EventObject e) {
			EntityChangeEvent ece = (EntityChangeEvent) e;
			Entity entity = ece.getSubject();

			// implement the matcher here to ensure it is honoured
			if (matched(entity)) {
				AwsWidget widget = (AwsWidget) entityNameWidgetMapping
						.get(entity.getName());

				if (widget != null) {
					update(widget, ece.getTopic());
				}
			}
		}
	}

	/**
	 * Widgets are only built for entities the matcher accepts.
	 */
	private class EntityCreationListener implements EventListener {

		public void notify(EventObject e) {
			EntityChangeEvent ece = (EntityChangeEvent) e;
			Entity entity = ece.getSubject();

			if (matched(entity)) {
				createGraphicsForEntity(entity);
			}
		}
	}

	/**
	 * Copies the entity's selected flag onto its widget; selectAll and setSelected change entities
	 * only, and widgets follow through this listener.
	 */
	private class EntitySelectionListener implements EventListener {

		public void notify(EventObject e) throws RemoteException {
			EntityChangeEvent ece = (EntityChangeEvent) e;
			Entity entity = ece.getSubject();

			if (matched(entity)) {
				AwsWidget widget = (AwsWidget) entityNameWidgetMapping
						.get(entity.getName());

				if (widget != null) {
					applySelection(widget, entity.isSelected());
				}
			}
		}
	}

	/**
	 * Subscribed only while motion registration is on; moves a single widget in or out of the
	 * on-screen list.
	 */
	private class EntityMotionListener implements EventListener {

		public void notify(EventObject e) throws RemoteException {

			Entity movingEntity = ((EntityChangeEvent) e).getSubject();
			if (matched(movingEntity)) {
				updateScreenList(movingEntity);
			}
		}
	}

	/**
	 * Only sets up empty collections; nothing is connected to a panel or entity manager until
	 * initialise.
	 */
	public AwsEntityGraphicsManager(String typeID) {
		super(AwsGraphicsManagerEvent.class);
		
		entityTypeID = typeID;
		allWidgetsSelected = false;
		observedAttributesList = new ArrayList();
		entityNameWidgetMapping = new HashMap();
		selectedWidgets = new ArrayList();
		inScreenWidgets = new ArrayList();
	}

	public String getEntityType() {
		return entityTypeID;
	}

	/**
	 * Determine if this manager is actually required for the entity type.
	 */
	public boolean isGraphicsManagerRequired(AwsPanel panel) {
		// Defaults to true when no resource value exists; the panel argument is not consulted.
		return Resources.getBoolean(REQUIRED_CONTEXT, entityTypeID, true);
	}

	public void initialise(AwsPanel panel) {
		display = panel;
		panelDimensions = new Rectangle(0, 0, display.getWidth(), display
				.getHeight());

		// register for panel update messages...
		registerPanelUpdateListeners();

		Scenario database = display.getScenario();
		manager = database.getEntityManager(entityTypeID);

		if (manager != null) {
			entityUpdateListener = new EntityUpdateListener();
			manager.registerForChangeEvent("CREATED",
					new EntityCreationListener());
			manager.registerForChangeEvent("DESTROY",
					new EntityDestructionListener());
			manager.registerForChangeEvent("SELECTION_CHANGED",
					new EntitySelectionListener());
			manager.registerForChangeEvent("NAME_CHANGED",
					new EntityRenamedListener());

			// register for entity motion initially as false
			setRegistrationForEntityMotion(false);

			// Attributes registered before initialise had no manager and were only recorded, so
			// they get their listener here.
			Iterator iterator = observedAttributesList.iterator();
			while (iterator.hasNext()) {
				String entityAttribute = (String) iterator.next();
				registerEntityChangeAttribute(entityAttribute);
			}

			// Entities that exist before initialise get widgets here; later ones arrive through
			// the CREATED listener.
			for (int i = 0; i < manager.getEntityCount(); i++) {
				createGraphicsForEntity(manager.getEntity(i));
			}
		}
	}

	protected void registerPanelUpdateListeners() {
		EventListener panelChangeListener = new OnScreenUpdateListener();
		display.registerForEvent("Converter Changed Event",
				panelChangeListener);
		display.registerForEvent("Window Resized Event",
				panelChangeListener);
	}

	/**
	 * Before initialise only the name is stored; the list never holds duplicates, but the listener
	 * registration happens on every call.
	 */
	public void registerEntityChangeAttribute(String entityAttribute) {
		if (manager != null) {
			manager.registerForChangeEvent(entityAttribute, entityUpdateListener);
		}
		
		if (!observedAttributesList.contains(entityAttribute)){
			observedAttributesList.add(entityAttribute);
		}
	}
	/**
	 * Needs the manager found by initialise; with a null manager the unregister call throws
	 * NullPointerException.
	 */
	public void removeEntityChangeAttribute(String entityAttribute) {
		observedAttributesList.remove(entityAttribute);
		manager.unregisterChangeListener(entityAttribute, entityUpdateListener);
	}

	/**
	 * Counts mapped widgets, not entities of the type.
	 */
	public int size() {
		return entityNameWidgetMapping.size();
	}

	/**
	 * Set the selection state of every managed entity.
	 * 
	 * Really just a convenience.
	 */
	public void selectAll(boolean b) {
		// Only entity flags are set here; widgets change through EntitySelectionListener when
		// SELECTION_CHANGED events arrive, and names with no current entity are skipped.
		allWidgetsSelected = b;
		
		Iterator i = entityNameWidgetMapping.keySet().iterator();
		while (i.hasNext()) {
			String name = (String)i.next();
			Entity entity = manager.getEntity(name);
			
			if (entity!=null){
				entity.setSelected(b);
			}

		}
	}

	public AwsWidget findWidget(Entity e) {
		return (AwsWidget) entityNameWidgetMapping.get(e.getName());
	}

	public AwsWidget findWidget(String widgetName) {
		return (AwsWidget) entityNameWidgetMapping.get(widgetName);
	}

	/**
	 * A live view of the mapping, so changes through it alter the manager's state.
	 */
	public Set getEntityWidgetPairs() {
		return entityNameWidgetMapping.entrySet();
	}

	/**
	 * Apply a set flag to a given list of entities.
	 * 
	 * @param list
	 *            EntityList containing entity instances
	 * @param bool
	 *            selected state.
	 */
	public void setSelected(EntityList list, boolean bool) {
		// Every entity in the list gets the flag, even those of another type or rejected by the
		// matcher.
		for (int i = 0; i < list.getSize(); i++) {
			Entity entity = list.getEntity(i);

			entity.setSelected(bool);
		}
	}

	/**
	 * Apply a selection to a particular graphic widget.
	 */
	protected void applySelection(AwsWidget widget, boolean selected) {

		// Keeps selectedWidgets duplicate-free; selecting a widget that is already listed leaves
		// the list size unchanged but still calls widgetAppearance.select again.
		boolean alreadySelected = selectedWidgets.contains(widget);
		
		if (selected) {
			if (!alreadySelected) {
				selectedWidgets.add(widget);
			}

		} else {
			if (alreadySelected) {
				selectedWidgets.remove(widget);
			}
		}

		// Without an appearance the list is still updated but nothing is drawn differently, and a
		// message is reported on each call.
		if (widgetAppearance != null) {
			if (selected) {
				widgetAppearance.select(widget);
			} else {
				widgetAppearance.deselect(widget);
			}
		} else {
			Reporter.Message(new StringBuilder().append("No widget selection behaviour defined in ")
					.append(getClass().getName()).toString());
		}
	}

	public void setMatcher(EntityMatcher matcher) {
		this.matcher = matcher;
	}

	public void setWidgetAppearance(AwsWidgetAppearance widgetAppearance) {
		this.widgetAppearance = widgetAppearance;
	}

	// every entity matches when no matcher is set
	private boolean matched(Entity e) {
		if (matcher == null) {
			return true;
		}

		return matcher.matches(e);
	}

	/**
	 * Entities named null_name are skipped; a widget for a name that is already mapped replaces
	 * the earlier entry in the map.
	 */
	private void createGraphicsForEntity(Entity entity) {
		
		// protect against 'null name entities'
		if (!"null_name".equals(entity.getName())) {
			// Creation of the widget must include specifying its co-ordinates
			AwsWidget widget = createForEntity(entity);
			
			if (widget != null) {
				widget.setEntity(entity);
				// Hook whose default copies the entity name, but the map below is always keyed by
				// the entity name.
				setWidgetName(entity, widget);
				
				// add widget as an association with the entity
				entity.addAssociation(widget);
				
				entityNameWidgetMapping.put(entity.getName(), widget);
				
				// Uses the widget's coordinates, so createForEntity must place the widget before
				// returning; with an 800x600 panel, a widget at (900, 10) is mapped but not on
				// screen.
				if (isInScreen(widget)) {
					inScreenWidgets.add(widget);
				}

				if (allWidgetsSelected) {
					applySelection(widget,allWidgetsSelected);
				}

				// provide construction hook.
				notifySubscribers(this, WIDGET_ADDED_CHANGE_EVENT);
			} else {
				Reporter.Message("Null widget supplied - was this intended ?");
			}
		}
	}

	/**
	 * Only the x,y origin is tested, so a widget whose origin is off the panel counts as off
	 * screen even if part of it would be visible.
	 */
	private boolean isInScreen(AwsWidget widget) {
		return panelDimensions.contains(widget.getX(), widget.getY());
	}

	protected void setWidgetName(Entity e, AwsWidget widget) {
		// pick up the default name from the entity...
		widget.setName(e.getName());	
	}

	/**
	 * Returning null skips the entity; the manager then reports a message and maps nothing.
	 */
	protected abstract AwsWidget createForEntity(Entity oper);

	/**
	 * Only drops the map entry; the destruction listener cleans the lists before calling this.
	 */
	protected void removeForEntity(Entity oper) {
		entityNameWidgetMapping.remove(oper.getName());
	}

	/**
	 * An entity attribute has changed, update its associated widget. Request
	 * that next redraw request a full graphics reformat as an entity has been
	 * flagged for change.
	 */
	protected void update(AwsWidget widget, String topic) {
		// indicate that this widget should be reformatted on next redraw
		widget.requestFormat();
	}

	/**
	 * Full rebuild: clears the list, then re-adds every mapped widget whose origin lies inside
	 * panelDimensions.
	 */
	protected void updateScreenList() {
		inScreenWidgets.clear();
		Iterator it = entityNameWidgetMapping.values().iterator();
		while (it.hasNext()) {
			AwsWidget widget = (AwsWidget) it.next();
			if (isInScreen(widget)) {
				inScreenWidgets.add(widget);
			}
		}

	}

	/**
	 * Incremental version for one moving entity; the contains checks prevent duplicate entries and
	 * needless removals.
	 */
	private void updateScreenList(Entity movingEntity) {
		AwsWidget widget = (AwsWidget) entityNameWidgetMapping.get(movingEntity
				.getName());
		if (widget != null) {
			if (isInScreen(widget)) {
				if (!inScreenWidgets.contains(widget)) {
					inScreenWidgets.add(widget);
				}
			}

			if (!isInScreen(widget)) {
				if (inScreenWidgets.contains(widget)) {
					inScreenWidgets.remove(widget);
				}
			}
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List getInScreenWidgets() {
		return inScreenWidgets;
	}

	protected boolean isRegisteredForEntityMotion() {
		return registerForEntityMotion;
	}

	/**
	 * Does nothing when the requested state equals the current one, so the false passed by
	 * initialise has no effect while the flag is still false; turning it on needs a non-null
	 * manager.
	 */
	protected void setRegistrationForEntityMotion(
			boolean registerForEntityMotion) {
		if (registerForEntityMotion != this.registerForEntityMotion) {
			
			// The previous listener is unregistered on every state change, both when turning off
			// and before a fresh one is made when turning on.
			if (motionListener!=null){
				manager.unregisterChangeListener(motionListener);
			}
			
			if (registerForEntityMotion) {
				motionListener = new EntityMotionListener();
				manager.registerForChangeEvent("POSITION_CHANGED",
						motionListener);
			}

			
			this.registerForEntityMotion = registerForEntityMotion;
		}
	}

	/**
	 * Live list maintained by applySelection.
	 */
	public List getSelectedWidgets() {
		return selectedWidgets;
	}

}
