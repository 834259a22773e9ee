package selleVia.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Singleton which allows one component to put objects away in a map
 * while another one can retrieve, use and remove them when needed.
 * For now a HashMap is used but any structure could be eventually used.
 * 
 *
 */
public class ReferenceExchanger {
	
	/**
	 * One map is shared by every caller. put replaces any value under an equal key, and get or
	 * remove return null for an absent key.
	 */
	private Map referencer = new HashMap();
	
	private static ReferenceExchanger instance = null;
	
	private ReferenceExchanger() {}
	
	public static ReferenceExchanger giveInstance() {
		if (instance == null) instance = new ReferenceExchanger();
		return instance;
	}
	
	public Object get(Object key) {
		return referencer.get(key);
	}
	
	
	public Object remove(Object key) {
		return referencer.remove(key);
	}
	
	
	public void put(Object key, Object value) {
		referencer.put(key, value);
	}

}
