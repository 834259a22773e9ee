/*
 * Groups features by a type string under a class name. addFeature keeps each type's list in two
 * places: hashIndex maps the type to it, and features holds one TypeIndex per type in first-added
 * order. Adding a to "AREA", b to "POINT" and c to "AREA" gives two types, getTypeName(0) "AREA"
 * and getFeature("AREA", 1) returning c.
 */
package gsdk.map;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

//-----------------------------------------------------------------------------
public class FeatureManager
{
   /**
    * addFeature does not check types against these names; any string works.
    */
   public  static final String POINT    = "POINT";
   public  static final String LINEAR   = "LINEAR";
   public  static final String AREA     = "AREA";
   public  static final String RASTER   = "RASTER";
   public  static final String GRID     = "GRID";
   public  static final String TERRAIN  = "TERRAIN";
   public  static final String COASTLINE  = "COASTLINE";
//---------------------------------------------------------------------------------------------------
class TypeIndex
{
   public String TypeName;
   public List Items;
   public TypeIndex(final String TypeName,final List Items)
   {
      this.TypeName = TypeName;
      this.Items = Items;
   }
}

   private String className;
   private List   features;
   private Hashtable hashIndex;

public FeatureManager(final String className)
{
   this.className = className;
   features  = new ArrayList();
   hashIndex = new Hashtable();
}
public String getClassName() { return(className); }

public void addFeature(final Feature F,final String Type)
{
   // Hashtable rejects a null key, so a null Type throws NullPointerException here.
   List FeatureList = (List) hashIndex.get(Type);
   //if this is the first feature of this type then initialise a typeIndex for type name
   if(FeatureList == null)
   {
      FeatureList = new ArrayList();
      TypeIndex I = new TypeIndex(Type,FeatureList);
      features.add(I);
      hashIndex.put(Type,FeatureList);
   }
   // Duplicates are not checked; a feature added twice is listed twice.
   FeatureList.add(F);
}

public int getTypeCount(){return(features.size());}

public String getTypeName(final int type)
{
   TypeIndex index = (TypeIndex) features.get(type);
   return (index.TypeName);
}

/**
 * Returns null for a type never added.
 */
public List getFeatureList(final String Type)
{
   return ((List) hashIndex.get(Type));
}
/**
 * Returns the first feature, in added order, whose name equals Name, or null; an unknown Type or a
 * null Name throws NullPointerException.
 */
public Feature getFeature(final String Type, final String Name)
{
   Feature R        = null;
   Feature F        = null;
   List FeatureList = getFeatureList(Type);
   for(int i = 0; i < FeatureList.size(); i++)
   {
      F = (Feature) FeatureList.get(i);
      if(Name.equals(F.getName())){R = F;break;}
   }
   return(R);
}
public Feature getFeature(final String Type, final int Id)
{
   List FeatureList = getFeatureList(Type);
   return (Feature) FeatureList.get(Id);
}

}
