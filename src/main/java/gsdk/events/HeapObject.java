package gsdk.events;

import java.io.Serializable;

/**
 * HeapObject is the root object that may be placed within a heap. Instances store an internal position
 * that represents the node that they currently occupy inside the heap. In order to sift items up and
 * down the heap of objects, a comparison method must be defined which is specific to the type of object
 * stored.
 *
 */
public abstract class HeapObject implements Serializable
{
   private static final long serialVersionUID = 7772460507362605966L;
	
	/**
	 * Heap writes -1, this value, when an item is fetched or cancelled.
	 */
	public static final int NONE = -1;
	/**
	 * Package-private so EventSchedulerImpl can store its IMMEDIATE and REALTIME markers here
	 * directly.
	 */
	int heapNode;
	
	/**
	 * Sets the position within the heap for the current object
	 */
	public void setHeapNode (int node)
	{
		heapNode = node;
	}
	
	/**
	 * @return the object's current heap node
	 */
	public int getHeapNode ()
	{
		return heapNode;
	}
	
	/**
	 * must be overloaded to allows comparision between objects in this same
	 * subclass so that they can be uniquely ordered within the heap
	 * @param obj
	 * @return true if this object is comparatively before that specified in obj
	 */
	public abstract boolean isBefore(HeapObject obj);
	
	/**
	 * must be overloaded to allows comparision between objects in this same
	 * subclass so that they can be uniquely ordered within the heap
	 * @param obj
	 * @return true if this object is comparatively after that specified in obj
    */
	public abstract boolean isAfter(HeapObject obj);
	
	/**
	 * True for any heap index from 0 up; every negative marker counts as outside.
	 */
	public boolean insideHeap ()
	{
		if (heapNode >= 0)
			return true;
		else
			return false;
	}

	
}
