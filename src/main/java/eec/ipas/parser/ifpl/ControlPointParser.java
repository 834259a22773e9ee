/*
 * Turns a control-point XML element into a ControlPoint. read builds a FIX reference from the
 * element's ref attribute. resolve later looks the fix up through the controller.
 * getUnresolveReferences describes the fix when it cannot be found.
 */
package eec.ipas.parser.ifpl;

import torretec.airspace.entity.Fix;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Projector;
import gsdk.parser.xml.XMLUtilities;

import org.w3c.dom.Element;

public class ControlPointParser implements UnresolvedPlanSegment{

  private Reference _fixReference;
  private ControlPoint _controlPoint;
  private Element _element;
  
  public ControlPointParser(Element element){
    _element = element;
    _controlPoint = new ControlPoint();
  }
  
  public void read(Projector projector){
    String fix = XMLUtilities.getAttributeValue(_element, "ref");
    //Fix numbers are defined by providing * then the number
    if (Character.isDigit(fix.charAt(0))) {
        fix = "*" + fix;
      }
    _fixReference = new Reference(fix, "FIX");
  }
  
  public PlanSegment resolve(EntityController controller){
    // Returns null both when read has not run yet and when the fix does not resolve. Each
    // successful call returns the same ControlPoint instance.
    if (_fixReference != null) {
         Fix fix = (Fix)_fixReference.resolve(controller);
         if (fix != null) {
           _controlPoint.setFix(fix);
           return _controlPoint;
         }
    }
    return null;
  }

  public String getUnresolveReferences(EntityController controller){
    if (_fixReference != null && _fixReference.resolve(controller) == null)
      return "Control point (" + _fixReference.getEntityName() + ") ";
    // An empty string means nothing is unresolved.
    return "";
  }
}
