package torretec.ifpl.entity;

import gsdk.entity.Reference;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A RoutePlanDescription comprises origin airport, SID, and destination
 * airport, STAR, and a collection of plan segment descriptions.
 */
public class RoutePlanDescription implements Serializable {

    public Reference origin;
    
    public Reference sid;

    /**
     * Expected to hold PlanSegmentDescription elements; RoutePlan skips any other element and
     * requires the list to be non-null.
     */
    public ArrayList planSegments;

    public Reference star;
    
    public Reference destination; 
    
    public RoutePlanDescription(){
        super();
    }


}
