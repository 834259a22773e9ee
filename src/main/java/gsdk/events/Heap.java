package gsdk.events;

import gsdk.utilities.Reporter;

/**
 * Implements a sorted binary tree heap data structure 
 */

public class Heap
{
			
	/*
	 * Height = floor(log(maxitems)) - this is the number of lookups we need to find
	 * a unique element...
    */
   
	private HeapObject[] heapNodes;
		
	private int lastNode;
	private int size;
	
	/**
	 * Index 0 only holds the item being removed. Real entries run from index 1, so the children of
	 * n are 2n and 2n+1 and its parent is n/2.
	 */
	private static final int TEMPNODE = 0; // used for temporary substitution during cancel or fetch
	private static final int FIRSTNODE = 1;
	
	
	/**
	 * Constructs the heap of an initially specified size (grows dynamically)
	 *  
	 * @param maxSize
	 */
	public Heap(int maxSize)
	{
		size = maxSize;
		// -1 means empty; after the first insert, lastNode is the index of the last entry.
		lastNode = -1;
		heapNodes = new HeapObject[size];
	}
	
	/**
	 * Constructs the heap with a default size of 64 entries.
	 */
	public Heap ()
	{
		size = 64;
		lastNode = -1;
		heapNodes = new HeapObject[size];
	}

	public boolean isEmpty()
	{
		if (lastNode==-1)
			return true;
		else
			return false;
	}

	
	/**
	 * Returns the next item in the heap (without removing it)
	 * @return the item, or null if not available
	 */
	protected HeapObject peekNextItem()
   {
      // Tests capacity, not item count; EventSchedulerImpl calls isEmpty first.
      if (size>FIRSTNODE)
   		return heapNodes[FIRSTNODE];
      else
         return null;
   }

   /**
    * adds the item to the heap, sifting it up to the correct position based
    * on its current time.
    * 
    * @param item
    * Complexistyy: lg(h)+1
    */
   
	public void insert(HeapObject item)
	{
		// Adds are allocated at the end of the list and sifted up.
		// The specialized cases for one or no events are dealt with first...
		
		if (lastNode==-1)
			lastNode=FIRSTNODE;
		else 
		{
			// Grows before the index would pass the array end. Example: size 64 with lastNode 63
			// doubles to 128, then lastNode becomes 64.
			if (lastNode== size-1)
				enlargeHeap();
			
			lastNode++;
		}
		
		heapNodes[lastNode]=item;
		
		// The stored index lets cancel find the item without a search.
		item.setHeapNode(lastNode); // useful for later
		
		siftNodeUp(lastNode);
	}
	
	
	/**
	 * Cancels the specified item, removing it from the heap. The 
	 * node is substituted by the last entry in the current heap which is then sifted
	 * down and then up as required to get it into the correct position.
	 * 
	 * Requires an exact match with object currently in the heap. (equals operators
	 * are ignored)
	 * Complexistyy: lg(h)+2
	 * 
	 * @param item - the item to cancel
	 * 
	 */
	public void cancel(HeapObject item)
	{
		int node = item.getHeapNode();
		
		// Items marked NONE, IMMEDIATE or REALTIME fall outside this range and are ignored.
		if (node<FIRSTNODE || node>lastNode)
			return; // no item to delete.
		
        if (item != heapNodes[node])
        {
        	Reporter.Error("Cancel item does not match heap item " +
        			item.getClass().getName()+ " - " + heapNodes[node].getClass().getName());    
        	return;
        }
		item.setHeapNode(-1); // this item will be removed from the heap, so no node stored.
		
		heapNodes[TEMPNODE] = heapNodes[node];
			
		if (node==lastNode) // trivial. cancelled last entry
		{
			if (lastNode==FIRSTNODE) // also cancelled first entry...
				lastNode=-1;
			else
				lastNode--;
		}
		else  // not at end, so sift the last item down after substituting it for the
		      // cancelled item and then up to the correct position.
		{
			heapNodes[node]=heapNodes[lastNode];
			heapNodes[node].setHeapNode(node);
			lastNode--;
			
			// The moved last entry may be later or earlier than its new neighbours, so both sifts
			// are needed.
			node=siftNodeDown(node);
			node=siftNodeUp(node);
		}
	}
		
	/**
	 * Removes the next/head node from the heap and returns it.
	 * The empty heapNode is filled with the last item on the heap which is then put in the correct position.
	 * Complexity = lgh + 2
	 * 
	 * @return the item, or null if not available
	 */
	public HeapObject fetch()
	{
		heapNodes [TEMPNODE] = null;
		if (lastNode!=-1)
		{
			heapNodes [TEMPNODE] = heapNodes [FIRSTNODE];
		
			if (lastNode==FIRSTNODE) // single entry case
			{
				lastNode=-1;
				heapNodes [FIRSTNODE] = null;
			}
			else
			{
				heapNodes [FIRSTNODE] = heapNodes [lastNode];
				heapNodes [lastNode] = null;
				heapNodes [FIRSTNODE].setHeapNode(FIRSTNODE); // that belonging to the heapNodes first position
				lastNode--;
				siftNodeDown (FIRSTNODE);
			}
		}
	
		HeapObject item = heapNodes [TEMPNODE];
		
		if(item!=null) // possibly an empty list?
				item.setHeapNode(-1); // this item will be removed from the heap, so no node stored.
				
		return item;
	}
	
	

	/**
	 * Sifts the nth node up to the correct position 
	 * Complexity = log h
	 * @param node
	 */
	private int siftNodeUp(int node)
	{
		int parent;

		while (node>FIRSTNODE)
		{
			parent=node/2;
			// isAfter means an earlier time, so earlier events rise; equal times never swap.
			if (heapNodes[node].isAfter(heapNodes[parent]))
			{
				HeapObject temp = heapNodes[parent];
				heapNodes[parent] = heapNodes[node];
				heapNodes[node] = temp;
				// change the node entries to reflect the new positions..
				heapNodes[parent].setHeapNode(parent);
				heapNodes[node].setHeapNode(node);
				node=parent;
			}
			else
				break;
		}
		
		return node;
	}
	
	private int siftNodeDown(int node)
	{
		int child1,child2;
		int childNode;
		
		while (node <lastNode) // 'bubbled' down to the end of the heap
		{
			child1=node*2;
			child2=node*2+1;
			
			childNode=-1;
			
			// Picks the earlier child that is also earlier than this node; child1 is valid
			// whenever child2 is.
			if (child1<=lastNode && heapNodes[node].isBefore(heapNodes[child1]))
				childNode=child1;
			if (child2<=lastNode && heapNodes[child1].isBefore(heapNodes[child2]) 
					&& heapNodes [node].isBefore(heapNodes [child2]))
				childNode = child2;
			
			if (childNode==-1)
            return node;
			
			HeapObject temp = heapNodes[childNode];
			heapNodes[childNode] = heapNodes[node];
			heapNodes[node] = temp;
			// change the node entries to reflect the new positions..
			heapNodes[childNode].setHeapNode(childNode);
			heapNodes[node].setHeapNode(node);
			node=childNode;
		}
		return node;
	}

	
	/**
	 * Doubles the size of the heap from its original size. A new array
	 * of event objects is constructed and initialised into it, and the old list
	 * is deleted for garbage collection. In Java, the overhead of such a design
	 * may be acceptable to avoid possibly excessive memory allocation.
	 */
	private void enlargeHeap()
	{
		size=size*2;
		HeapObject[] newHeapNodes = new HeapObject[size];
		// Index 0 is a scratch slot and is not copied.
		System.arraycopy(heapNodes,1,newHeapNodes,1,heapNodes.length-1);
		heapNodes=newHeapNodes;
	}
	
	/**
	 * Duplicates the heap into a new entity. Each node is treated as a heap entry: therefore
	 * the caller should take care to construct the copied list with this requirement
	 * in mind if there are multiple pieces of data on the same node location.
	 */
	public Heap duplicate()
	{
		Heap heapCopy = new Heap (size);
		
		// Only references are copied, so both heaps share the items. A sift in either heap
		// rewrites heapNode on items the other also holds.
		System.arraycopy(heapNodes,TEMPNODE,heapCopy.heapNodes,TEMPNODE,heapNodes.length);
		heapCopy.lastNode=lastNode;
		
		return heapCopy;
	}
	
	/**
	 * prints out the first n nodes of the heap. 
	 */
	public void print(int n)
	{
		// On an empty heap lastNode is -1, so nothing is printed.
		if (n>lastNode)
			n=lastNode;
		
		for (int e=FIRSTNODE;e<=n;e++)
		{
			System.out.println("Node "+e+" "+heapNodes[e].getClass().getName());
		}
	}
	

	

}
