/*
 * Holds one schema sequence: the slash path it was requested under, its name taken from that path,
 * and the ordered, duplicate-free qualified names of its child elements.
 */
package gsdk.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A representative class of an XML Schema Sequence.
 */
public class Sequence {
	private String name;
	private String elementPath;
	private Collection constituents = new ArrayList();
	
	public Sequence( String path ) {
		this.elementPath = path;
		// For example, StoriaXml/Simulation yields the name Simulation, and a path with no slash
		// is its own name.
		int index = path.lastIndexOf( '/' );
		
		if ( index != -1 ) {
			name = path.substring( index + 1 );
		}
		else {
			name = path;
		}
	}

	public void addConstituent( String qName ) {
		// The linear contains check keeps first-seen order and ignores repeats.
		if ( !constituents.contains( qName ) ) {
			constituents.add( qName );
		}
	}
	
	public Collection getConstituents() {
		return Collections.unmodifiableCollection( constituents );
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		String s = name + "\n";
		
		Object[] cons = constituents.toArray();
		
		for ( int i = 0; i < cons.length; i++ ) {
			// Entries are numbered from 0.
			s += i + ". " + " " + (String) cons[i] + "\n"; 
		}
		
		return s;
	}
	
	public String getElementPath()	{
		return elementPath;
	}
	
}
