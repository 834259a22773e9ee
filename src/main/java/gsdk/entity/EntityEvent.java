package gsdk.entity;

import gsdk.events.EventObject;

/**
 * Events provide a mechanism to manage the actions of classes communicating in present time.
 * Entity events provides a class of events that are directed to specific entities.
 *
 */
public abstract class EntityEvent extends EventObject {

  //< The subject entity associated with the entity event
  private Entity subject = null;

  /**
   * Constructor of an entity event
   */
  public EntityEvent() {
    // Leaves the subject null until setSubject is called.
    super();  //Invoke super class
  }

  /**
   * Constructor of an EntityEvent that has an entity associated to it as the subject
   * @param subject Entity that is the intended subject of the event
   * @param scheduledTime Time that the event is intended to be triggered
   */
  public EntityEvent(Entity subject, double scheduledTime) {
    // The subject is stored only after the superclass has set the scheduled time.
    super(scheduledTime);
    this.subject = subject;  //Set object instance variables
  }

  /**
   * Constructor of an EntityEvent with the event type in addition of the entity associated to it
   * @param subject Entity that is the intended subject of the event
   * @param scheduledTime Time that the event is intended to be triggered
   * @param topic Specific topic that the event is meant to trigger/handle changes for
   */
  public EntityEvent(Entity subject, double scheduledTime, String topic) {
    super(scheduledTime, topic);  //Invoke super class
    this.subject = subject;  //Set object instance variables
  }

  /** Sets the subject of the change to the input entity */
  public void setSubject(Entity subject) {
    this.subject = subject;  //Set the subject of the event
  }

  /** Returns the entity that is associated to the event */
  public Entity getSubject() {
    return (subject);  //Return the subject of the event
  }

  /**
   * Returns the changed attribute of the entity, held as the event topic
   * @return the topic of this event
   */
  public String getAttribute() {
    // The attribute is the event topic, so it is only meaningful for events built with the topic
    // constructor or given a topic by the superclass.
    return getTopic();  //Return the attribute
  }

}  //end EntityEvent class
