/*
 * Holds one TCASAdvisory as a named entity that an entity manager can track, with a null advisory
 * meaning none is set.
 */
package atcx.acsg.entity;

import atc.common.entity.TCASAdvisory;
import atc.common.entity.TCASFlight;

import gsdk.entity.EntityImpl;
import gsdk.entity.EntityManager;

public class TCASEntityImpl
    extends EntityImpl
    implements TCASFlight
{
    
    /**
     * ACSGDatabase registers the entity manager under this key, and ACSGScenarioReaderImpl looks
     * up the parser with it.
     */
    public static final String TYPE_ID = "TCAS";
    
    private TCASAdvisory advisory;
    
    /**
     * Leaves the advisory null, so hasAdvisory reports false until setAdvisory is called.
     */
    public TCASEntityImpl()
    {    }
    
    public TCASEntityImpl(String name, EntityManager manager, TCASAdvisory advisory)
    {
        super(name, manager);
        
        this.advisory = advisory;
    }
    
    @Override
    public TCASAdvisory getAdvisory()
    {
        return advisory;
    }
    
    @Override
    public void setAdvisory(TCASAdvisory advisory)
    {
        this.advisory = advisory;
    }
    
    @Override
    public boolean hasAdvisory()
    {
        if(advisory == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    @Override
    public String toString()
    {
        // If no advisory is set, the text null is appended after the name line.
        String advisoryString =
            new StringBuilder("TCAS Advisory for flight ")
                .append(this.getName()).append("\n")
                .append(advisory).toString();
        
        return advisoryString;
    }
    
}
