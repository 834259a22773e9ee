/*
 * Serializable, ordered list of Reference objects; the backing list is a public field, so callers
 * can also change it directly.
 */
package gsdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EntityReferenceList holds a list of entity references.
 */
public class EntityReferenceList implements Serializable {
	public ArrayList entityReferences=new ArrayList();

	public void add(Reference EntityReference) {
		entityReferences.add(EntityReference);
	}

	/**
	 * Matches with Reference.equals and removes only the first equal entry; nothing changes when
	 * none matches.
	 */
	public void remove(Reference EntityReference) {
		for (int n=0; n<entityReferences.size(); ++n) {
			Reference r=(Reference)entityReferences.get(n);
			if(r.equals(EntityReference)) {
				entityReferences.remove(n);
				break;
			}
		}
	}
	
	public void clear(){
		entityReferences.clear();
	}
	
	public int getCount() {
		return(entityReferences.size());
	}

	public Reference getEntityReference(int n) {
		return((Reference) entityReferences.get(n));
	}

	/**
	 * Each reference's toString on its own line, each ending in a newline; an empty list yields an
	 * empty string.
	 */
	public String toString() {
		StringBuffer temp=new StringBuffer();
		for(int e=0; e<entityReferences.size(); ++e) {
			Reference reference=(Reference) entityReferences.get(e);
			temp.append(reference.toString()+'\n');
		}
		return temp.toString();
	}

}
