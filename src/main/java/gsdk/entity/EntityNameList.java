/*
 * Serializable, ordered list of entity name strings, read back by index; duplicates are kept.
 */
package gsdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EntityNameList holds a list of entity names.
 */
public class EntityNameList implements Serializable {
	private ArrayList entityNames = new ArrayList();

	public void add(String entityName) {
		entityNames.add(entityName);
	}

	/**
	 * Removes only the first entry equal to the name; nothing changes when it is absent.
	 */
	public void remove(String entityName) {
		for (int n = 0; n < entityNames.size(); ++n) {
			String S = (String) entityNames.get(n);
			if (S.equals(entityName)) {
				entityNames.remove(n);
				break;
			}
		}
	}

	public int getCount() {
		return entityNames.size();
	}

	public String getEntityName(int N) {
		return (String) entityNames.get(N);
	}

	/**
	 * One name per line, each ending in a newline; an empty list yields an empty string.
	 */
	public String toString() {
		StringBuffer temp = new StringBuffer();
		for (int e = 0; e < entityNames.size(); e++) {
			String name = (String) entityNames.get(e);
			temp.append(name + '\n');
		}
		return temp.toString();
	}

}
