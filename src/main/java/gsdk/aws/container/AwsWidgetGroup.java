package gsdk.aws.container;

import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An AwsWidgetGroup contains a list of widgets which can be added to
 * or removed from a layer in conjunction with a user or system
 * interaction. The user would be unaware that this group is being
 * manipulated.
 * 
 */

public class AwsWidgetGroup {

	/**
	 * Set once at most through checkHasLayer's latch; a later change of name only alters where
	 * later-added members go.
	 */
	protected String layerName; // name of layer
	protected AwsWidgetManager widgetManager; // WidgetManager
	
	/**
	 * Holds AwsWidget instances, each at most once, since addMember and transferMemberIn skip
	 * widgets already present.
	 */
	private ArrayList members; // list of group members
	private boolean isGroupVisible; // visibility of group
	private Entity entity; // Entity which owns group
	private Object object; // object which owns group
	
	/**
	 * Becomes true the first time both layerName and widgetManager are non-null, and nothing here
	 * sets it back to false.
	 */
	private boolean hasLayer;
	
	// ==========================================================
	//  Member methods
	// ==========================================================

	/**
	 * No-arg constructor runs quietly
	 */
	public AwsWidgetGroup() {
		// A new group is visible and has no layer, so members added now are only recorded until
		// checkHasLayer loads them.
		members = new ArrayList();
		isGroupVisible = true; // start off as visible
		hasLayer = false;
	}

	/**
	 * Standard constructor with layer name
	 * 
	 * @param layerName - String specifying layer name
	 */
	public AwsWidgetGroup(String layerName) {
		// Assigns the field directly, so no layer check runs here; the group connects when a
		// widget manager is set later.
		this();
		this.layerName = layerName;
	}

	/**
	 * Standard constructor with layer name and manager
	 * 
	 * @param layerName - String specifying layer name
	 * @param widgetManager - AwsWidgetManager
	 */
	public AwsWidgetGroup(String layerName, AwsWidgetManager widgetManager) {
		this();
		// Whichever setter completes the pair runs loadMembers; the list is still empty here, so
		// nothing is displayed yet.
		setLayerName(layerName);
		setWidgetManager(widgetManager);
	}

	/**
	 * Set the layer name. Check to see if the other parameters
	 * are set up.
	 * 
	 * @param layerName - String giving layer name
	 */
	public void setLayerName(String layerName) {
		this.layerName = layerName;
		checkHasLayer();
	}
	
	/**
	 * Set the widget manager. Check to see if the other parameters
	 * are set up.
	 * 
	 * @param widgetManager - widget manager
	 */
	public void setWidgetManager(AwsWidgetManager widgetManager) {
		this.widgetManager = widgetManager;
		checkHasLayer();
	}
	
	/**
	 * Return the layer name
	 * 
	 * @return String layer name
	 */
	public String getLayerName() { return layerName; }
	
	/**
	 * Return the widget manager
	 * 
	 * @return AwsWidgetManager
	 */
	public AwsWidgetManager getWidgetManager() { return widgetManager; }
	
	/**
	 * Set all members of the group to become visible or
	 * invisible. The group remembers the visibility so that
	 * members added later are given the same setting.
	 * 
	 * @param b - boolean to show or hide group members
	 */
	public void setGroupVisible(boolean b) {
		// Stored first so that widgets added or transferred in later pick up this setting; current
		// members get it whether or not a layer exists.
		isGroupVisible = b;
		for (int i=0; i<members.size(); i++) {
			((AwsWidget) members.get(i)).setVisible(b);
		}
	}
	
	/**
	 * Add a new member to the list of group members. If the
	 * member is not already in group, then add with layer
	 * name field set properly.
	 * 
	 * @param memberWidget - AwsWidget
	 */
	public void addMember(AwsWidget memberWidget) {
		// A repeated add does nothing, so the widget carries this group's listener only once.
		// Without a layer the widget is only listed, and loadMembers shows it later.
		if (members.contains(memberWidget)==false) {
			memberWidget.addDestructionListener(memberDestructionListener);
			members.add(memberWidget);
			if (hasLayer) {
				widgetManager.getDisplay().addWidget(memberWidget, layerName);
				memberWidget.setVisible(isGroupVisible);
			}
		}
	}

	/**
	 * Remove a member widget. It is just removed as belonging
	 * to the group. If widget is present in manager it is
	 * requested to be removed.
	 * 
	 * @param memberWidget - AwsWidget
	 */
	public void removeMember(AwsWidget memberWidget) {
		// Widgets that are not members are ignored. This path needs the widget manager to be set.
		if (members.remove(memberWidget)==true) {
			// Redraw background and remove widget from display
			memberWidget.requestUpdate();
			memberWidget.removeDestructionListener(memberDestructionListener);
			widgetManager.requestRemoveWidget(memberWidget);
		}
	}
		
	/**
	 * Transfer a member out of this group into another group. This can
	 * be done where one group is being suspended and replaced by the
	 * other. The widget is moved to the other group's layer rather
	 * than being removed and added again.
	 * 
	 * @param memberWidget - AwsWidget to be transferred
	 * @param transferToGroup - AwsWidgetGroup to transfer widget to
	 */
	public void transferMemberOut(AwsWidget memberWidget, AwsWidgetGroup transferToGroup) {
		// The listener is removed before the target group adds its own, so only one group drops
		// the widget when it is destroyed.
		if (members.remove(memberWidget)==true) {
			memberWidget.removeDestructionListener(memberDestructionListener);
			transferToGroup.transferMemberIn(memberWidget);
			// Redraw background and update entry in manager
			memberWidget.requestUpdate();
			// Needs both groups to have a widget manager, and the target group to have a layer
			// name.
			widgetManager.getDisplay().requestChangeLayer(memberWidget, transferToGroup.widgetManager.getLayer(transferToGroup.layerName));
		}
	}
	
	/**
	 * Transfer a member into this group from another group. Just
	 * manage the Java list of group members. The visibility
	 * of the member widget is set to that of the group.
	 * 
	 * @param transferWidget - AwsWidget to be transferred
	 */
	private void transferMemberIn(AwsWidget transferWidget) {		
		// Before the receiving group has a layer, the widget keeps whatever visibility it already
		// had.
		if (members.contains(transferWidget)==false) {
			transferWidget.addDestructionListener(memberDestructionListener);
			members.add(transferWidget);
			// Show the member widget if group is visible
			if (hasLayer) {
				transferWidget.setVisible(isGroupVisible);
			}
		}		
	}
	
	/**
	 * Remove members from layer
	 */
	public void suspendFromLayer() {
		// Members stay in the list and keep their listeners, so restoreToLayer can put the same
		// widgets back.
		for (int i=0; i<members.size(); i++) {
			widgetManager.requestRemoveWidget((AwsWidget) members.get(i));
		}
	}
	
	/**
	 * Reinstate members of group to layer
	 */
	public void restoreToLayer() {
		for (int i=0; i<members.size(); i++) {
			AwsWidget w = (AwsWidget) members.get(i);
			// Widgets still managed are skipped, so restoring twice or after a partial suspend
			// adds nothing twice. Visibility is not reapplied.
			if (w.isManaged()==false) {
				widgetManager.getDisplay().addWidget(w, layerName);
			}
		}
	}
	
	/**
	 * Return the Nth group member in the list of group members.
	 * Will throw IndexOutOfBounds exception if the index exceeds
	 * the number of members.
	 * 
	 * @param i - index
	 * @return AwsManagedObject
	 */
	public AwsManagedObject getMember(int i) { return (AwsManagedObject) members.get(i); }

	/**
	 * Return a reference to the list of group members
	 * 
	 * @return List
	 */
	public List getMembers() { return members; }
	
	/** 
	 * Destroy all members. The destruction listener is removed
	 * from each member before it is destroyed, then the member
	 * list is cleared.
	 * 
	 */
	public void destroyMembers() {
		for (int i=0; i<members.size(); i++) {
			AwsWidget w = (AwsWidget) members.get(i);
			// The listener goes first because destroy notifies listeners, and a removal from
			// members during this index loop would skip the next widget.
			w.removeDestructionListener(memberDestructionListener);
			w.destroy();
		}
		// Cleared once after the loop rather than per widget, so the indices stay valid while
		// destroying.
		members.clear();
	}
	
	/**
	 * After layer name and widget manager are set up,
	 * the widgets of the group are added to the display
	 * and given the group's visibility.
	 */
	protected void loadMembers() {
		// Adds every member without checking isManaged; checkHasLayer calls this only on the first
		// connection.
		for (int i=0; i<members.size(); i++) {
			AwsWidget w = (AwsWidget) members.get(i);
			widgetManager.getDisplay().addWidget(w, layerName);
			w.setVisible(isGroupVisible);
		}		
	}
	
	/**
	 * Set the owning entity
	 * 
	 * @param e - Entity which owns menu
	 */
	public void setEntity(Entity e) { entity = e; }
	
	/**
	 * Return the Entity which owns the menu
	 * 
	 * @return Entity which owns the menu 
	 */
	public Entity getEntity() { return entity; }
	
	/**
	 * Return the object to which this menu belongs
	 * 
	 * @return Object to which menu belongs
	 */
	public Object getObject() { return object; }
	
	/**
	 * Set the object to which the menu belongs
	 * 
	 * @param o - Object which owns the menu
	 */
	public void setObject(Object o) { object = o; } 
	
	// ==========================================================
	//  Private methods
	// ==========================================================
	
	/**
	 * Check to see if the group has a layer and widget manager
	 * to work with. If it does and has not been set up before
	 * then flag that the group is now fully connected and
	 * add the group members to the layer.
	 */
	private void checkHasLayer() {
		// Latch: members are loaded only on the first connection, and later setter calls just
		// update the field.
		if (hasLayer==false) {
			if (layerName!=null && widgetManager!=null) {
				hasLayer = true;
				loadMembers();
			}
		}		
	}
	
	/**
	 * One shared instance, so the add and remove calls for every member refer to the same listener
	 * object.
	 */
	private AwsDestructionListener memberDestructionListener = new AwsDestructionListener() {
		
		/**
		 * When a member widget is destroyed then it calls this
		 * method to notify the group. The widget is taken out
		 * of our list of members so that no further attempts
		 * are made to operate on it.
		 */
		public void notifyDestruction(AwsWidget w) {
			// Removing a widget that is no longer a member does nothing.
			members.remove(w);
		}
	};
	
}
