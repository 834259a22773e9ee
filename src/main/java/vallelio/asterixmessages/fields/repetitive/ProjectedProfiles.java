/*
 * Repetitive field of 11-byte ProjectedProfile entries after the count byte; elements() and
 * toArray() both decode every entry from the raw bytes on each call, and MessageConverter maps the
 * array onto trajectory intent items.
 */
package vallelio.asterixmessages.fields.repetitive;

import vallelio.asterixmessages.fields.fixed.ProjectedProfile;

import java.util.Enumeration;
import java.util.Vector;

public class ProjectedProfiles extends AbstractRepetitiveField {
    
    public ProjectedProfiles(byte[] data) {
        super(data);
    }
    
    public ProjectedProfiles(ProjectedProfile pp) {
        super( new byte[1] );
        addElement(pp);
    }
    
    public ProjectedProfiles(ProjectedProfile[] pps) {
        super( new byte[1] );
        for (int i = 0 ; i<pps.length ; i++) addElement(pps[i]);
    }
    
    public Enumeration elements() {
        Vector pProfs = new Vector();
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            // Entry i starts at 11*i+1, so the third entry (i=2) begins at byte 23.
            pProfs.addElement(new ProjectedProfile(getByteSubSet( data, ((11*i)+1), 11 ) ));
        }
        return pProfs.elements();
    }
    
    public ProjectedProfile[] toArray() {
        // The array is sized from the count byte, so it is empty when the count is zero.
        ProjectedProfile[] pp = new ProjectedProfile[getLength()];
        for ( int i = 0 ; i < (getLength()) ; i++ ) {
            pp[i] = new ProjectedProfile(getByteSubSet( data, ((11*i)+1), 11 ) );
        }
        return pp;
    }
}
