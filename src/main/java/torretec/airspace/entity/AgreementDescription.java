/*
 * Extends EntityDescription with a list of fix references and a list of agreement elements.
 */
package torretec.airspace.entity;

import gsdk.entity.EntityDescription;

import java.util.ArrayList;
import java.util.List;

public class AgreementDescription extends EntityDescription
{

    public AgreementDescription()
    {
    }

    public List fixReferences;
    public ArrayList agreementElements;
}
