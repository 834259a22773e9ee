/*
 * Agreement entity holding a list of fixes and a list of agreement elements. create and
 * updateState rebuild both lists from an AgreementDescription by resolving each fix reference
 * through this entity's controller and building one element per element description.
 * writeDescription does the reverse, writing each fix as a name and manager Reference.
 * applicableFlightLevel first checks the given fix name against the held fixes, then asks each
 * element in turn and returns the first level other than -675. Lists are replaced rather than
 * cleared, so a list obtained earlier from a getter keeps its old contents.
 */
package torretec.airspace.entity;

import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityImpl;
import gsdk.entity.Reference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents an agreement entity in ATCSIM.
 * 
 */
public class Agreement extends EntityImpl
{
    public static final String TYPE_ID = "AGREEMENT";

    /**
     * Entries are cast to Fix in isMatching and writeDescription, so whatever the references
     * resolve to must be a Fix.
     */
    private List fixes;
    private ArrayList agreementElements = new ArrayList();
 
	public Agreement()
    {
        fixes = new ArrayList();
    }

    public void addFix(Fix fix)
    {
        fixes.add(fix);
    }

    public List getFixes()
    {
        return fixes;
    }

    /**
     * Assigns a fresh list instead of clearing the old one, so a list returned earlier by getFixes
     * keeps its entries.
     */
    public void removeAllFixes()
    {
        fixes = new ArrayList();
    }

    public void removeAllAgreementElements()
    {
        agreementElements = new ArrayList();
    }

    public void addAgreementElement(AgreementElement agreementElement)
    {
        agreementElements.add(agreementElement);
    }

    public List getAgreementElements()
    {
        return agreementElements;
    }

	/**
	 * A description that is not an AgreementDescription only reaches super.create, and both lists
	 * keep their current contents.
	 */
	public void create(EntityDescription Description)
    {
        super.create(Description);

        if (Description instanceof AgreementDescription)
        {
            AgreementDescription agreementDescription = (AgreementDescription) Description;

            // Replaces the old list and resolves each Reference in description order, so the order
            // of the fixes is kept.
            fixes = new ArrayList(agreementDescription.fixReferences.size());
            for (int f = 0; f < agreementDescription.fixReferences.size(); f++)
            {
                Reference fixRef = (Reference)agreementDescription.fixReferences.get(f);
                fixes.add(fixRef.resolve(getController()));
            }

            ArrayList ADAE = agreementDescription.agreementElements;
            agreementElements = new ArrayList(ADAE.size());
            for (int i = 0; i < ADAE.size(); i++)
            {
                AgreementElementDescription desc = (AgreementElementDescription)ADAE.get(i);
                // Each element is a new AgreementElement filled from its description using the
                // same controller as the fixes.
                AgreementElement el = new AgreementElement();
                el.Create(desc, getController());
                agreementElements.add(el);
            }
        }
    }

    /**
     * Performs the same rebuild as create, so an update replaces both lists wholesale rather than
     * merging them with the current ones.
     */
    public void updateState(EntityDescription Description)
    {
        super.updateState(Description);

        if (Description instanceof AgreementDescription)
        {
            AgreementDescription agreementDescription = (AgreementDescription) Description;

            fixes = new ArrayList(agreementDescription.fixReferences.size());
            for (int f = 0; f < agreementDescription.fixReferences.size(); f++)
            {
                Reference fixRef = (Reference)agreementDescription.fixReferences.get(f);
                fixes.add(fixRef.resolve(getController()));
            }

            ArrayList ADAE = agreementDescription.agreementElements;
            agreementElements = new ArrayList(ADAE.size());
            for (int i = 0; i < ADAE.size(); i++)
            {
                AgreementElementDescription desc = (AgreementElementDescription)ADAE.get(i);
                AgreementElement el = new AgreementElement();
                el.Create(desc, getController());
                agreementElements.add(el);
            }
        }
    }

    public void writeDescription(EntityDescription Description)
    {
        super.writeDescription(Description);

        if (Description instanceof AgreementDescription)
        {
            AgreementDescription agreementDescription = (AgreementDescription) Description;

            // Each fix is stored as a Reference of its own name and its manager's name, the form
            // that create and updateState resolve back into a Fix.
            agreementDescription.fixReferences = new ArrayList(fixes.size());
            for (int f = 0; f < fixes.size(); f++)
            {
                Fix fix = (Fix)fixes.get(f);
                Reference fixRef = new Reference(fix.getName(), fix.getManager().getName());
                agreementDescription.fixReferences.add(fixRef);
            }

            ArrayList AE = agreementElements;
            agreementDescription.agreementElements = new ArrayList(AE.size());
            for (int i = 0; i < AE.size(); i++)
            {
                AgreementElement el = (AgreementElement)AE.get(i);
                AgreementElementDescription desc = new AgreementElementDescription();
                // Each element writes its own state into a fresh description, and the descriptions
                // are added in list order.
                el.WriteDescription(desc);
                agreementDescription.agreementElements.add(desc);
            }
        }
    }

    /**
     * Returns the first flight level given by an agreement element when the fix
     * matches this agreement, or -675 when no flight level applies.
     */
    public int applicableFlightLevel(String fix, int RFL, FlightPlan ifpl)
    {
        // -675 marks that no level applies, both here and from each element. For example, if the
        // fix is held and the elements return -675 and then 310, the result is 310. A fix that is
        // not held returns -675 without asking any element.
        if (agreementElements != null)
        if ( isMatching(fix))
        {
            Iterator i = agreementElements.iterator();

            int flightLevel;

            while(i.hasNext())
            {
                AgreementElement agreementElement = (AgreementElement)i.next();
                flightLevel = agreementElement.applicableFlightLevel(RFL, ifpl);
                if (flightLevel != -675) return flightLevel;
            }
        }

        return -675;
    }

    private boolean isMatching(String fix)
    {
        // Matching is by exact, case-sensitive name and the first hit ends the scan, so an empty
        // fix list matches nothing.
        for (int f = 0; f < fixes.size(); f++)
        {
            if (((Fix)fixes.get(f)).getName().equals(fix))
                return true;
        }
        return false;
    }

    public String toString()
    {
        StringBuffer temp = new StringBuffer();

        temp.append("Agreement: "+super.toString()+" ");

        for (int f = 0; f < fixes.size(); f++)
        {
            temp.append('\n' + fixes.get(f).toString() + '\n');
        }

        // Each element is printed on its own line after the fixes.
        if (agreementElements != null)
        {
            Iterator i = agreementElements.iterator();

            while(i.hasNext())
            {
                AgreementElement agreementElement = (AgreementElement)i.next();
                temp.append(agreementElement.toString() + '\n');
            }
        }
        else
        {
            temp.append("*** no agreement elements ***");
        }



        return temp.toString();
    }
}
