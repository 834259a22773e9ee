/*
 * Keeps one Rec_Ergo record as typed attribute holders plus lists of referenced Cwp, Control and
 * Sector entities, and turns it into tagged text and back. toString writes an opening Rec_Ergo
 * element with each attribute that passes the inherited validate check, then one child element per
 * list entry, then a closing element. fromString reads the attributes back with the inherited
 * search and refills the lists by scanning for the child tags. The constructor numbers each new
 * instance from a counter shared across the class.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_ErgoModel extends ECHOES_Model
{
    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeIntegerPositive value;
    protected TypeIntegerPositive waiting_time;
    protected TypeString cycle;
    protected TypeString exercise_name;

    /**
     * Shared by every Rec_ErgoModel and only ever incremented, so the first instance constructed
     * gets N_obs 1 and the second 2. The other record classes declare their own nb, so their
     * counts run separately.
     */
    protected static int nb = 0;

    /**
     * toString casts each element of these three raw vectors to CwpModel, ControlModel and
     * SectorModel respectively, so any other type stored here makes it throw ClassCastException.
     */
    public Vector Cwp_nameCwps;
    public Vector PositionControls;
    public Vector SectorSectors;

    public String header = "n_obs,reptime,simulator_time,value,waiting_time,cycle,exercise_name,";

    public Rec_ErgoModel(){
       initialise();

       // Must follow initialise, which creates n_obs. A later fromString overwrites n_obs from the
       // text but leaves nb untouched.
       n_obs.set(++nb);
    }

    public void initialise(){
        n_obs = new TypeIntegerPositive();
        reptime = new TypeTime();
        simulator_time = new TypeTimePrecise();
        value = new TypeIntegerPositive();
        waiting_time = new TypeIntegerPositive();
        cycle = new TypeString();
        exercise_name = new TypeString();

        Cwp_nameCwps = new Vector();
        PositionControls = new Vector();
        SectorSectors = new Vector();
    }

    public void setN_obs(long p){
        n_obs.set(p);
    }

    public TypeIntegerPositive getN_obs(){
        return (n_obs);
    }

    public void setReptime(String p){
        // A null argument is ignored and the previous value is kept, as in every String setter of
        // this class.
        if(p != null)
            reptime.set(p);
    }

    public TypeTime getReptime(){
        return (reptime);
    }

    public void setSimulator_time(String p){
        if(p != null)
            simulator_time.set(p);
    }

    public TypeTimePrecise getSimulator_time(){
        return (simulator_time);
    }

    public void setValue(long p){
        value.set(p);
    }

    public TypeIntegerPositive getValue(){
        return (value);
    }

    public void setWaiting_time(long p){
        waiting_time.set(p);
    }

    public TypeIntegerPositive getWaiting_time(){
        return (waiting_time);
    }

    public void setCycle(String p){
        if(p != null)
            cycle.set(p);
    }

    public TypeString getCycle(){
        return (cycle);
    }

    public void setExercise_name(String p){
        if(p != null)
            exercise_name.set(p);
    }

    public TypeString getExercise_name(){
        return (exercise_name);
    }

    public void print(){
        ReportGW.message(this, this.toString());
    }

    public String toString(){
        StringBuffer line = new StringBuffer(750);

        line.append("<Rec_Ergo ");
        // An attribute whose text fails validate is left out of the element altogether rather than
        // written empty.
        if(validate(n_obs.toString()))
            line.append("N_obs=\"").append(n_obs).append("\" ");
        if(validate(reptime.toString()))
            line.append("Reptime=\"").append(reptime).append("\" ");
        if(validate(simulator_time.toString()))
            line.append("Simulator_time=\"").append(simulator_time).append("\" ");
        if(validate(value.toString()))
            line.append("Value=\"").append(value).append("\" ");
        if(validate(waiting_time.toString()))
            line.append("Waiting_time=\"").append(waiting_time).append("\" ");
        if(validate(cycle.toString()))
            line.append("Cycle=\"").append(cycle).append("\" ");
        if(validate(exercise_name.toString()))
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        line.append(">\n");

        // Each entry becomes one self-closing line, in list order, carrying its Cwp id under the
        // Cwp_name key that fromString later looks for.
        if(!Cwp_nameCwps.isEmpty()){
            Iterator itCwpcwp_name = Cwp_nameCwps.iterator();
            while(itCwpcwp_name.hasNext()){
                CwpModel entity = (CwpModel)itCwpcwp_name.next();
                line.append("\t<Rec_Ergo_referTo_cwp_name object_type=\"Cwp\" Cwp_name=\"").append(entity.getCwp_id()).append("\"/>\n");
            }
        }

        if(!PositionControls.isEmpty()){
            Iterator itControlposition = PositionControls.iterator();
            while(itControlposition.hasNext()){
                ControlModel entity = (ControlModel)itControlposition.next();
                line.append("\t<Rec_Ergo_referTo_position object_type=\"Control\" Position=\"").append(entity.getController_function()).append("\"/>\n");
            }
        }

        if(!SectorSectors.isEmpty()){
            Iterator itSectorsector = SectorSectors.iterator();
            while(itSectorsector.hasNext()){
                SectorModel entity = (SectorModel)itSectorsector.next();
                line.append("\t<Rec_Ergo_referTo_sector object_type=\"Sector\" Sector=\"").append(entity.getSector_name()).append("\"/>\n");
            }
        }
        line.append("</Rec_Ergo>\n");

        return line.toString();
    }

    public boolean fromString(String data){
        try{
            int index;

            // Each holder is replaced by a new object, so references taken earlier from the
            // getters no longer follow this record.
            n_obs = new TypeIntegerPositive(search("N_obs=", data));
            reptime = new TypeTime(search("Reptime=", data));
            simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
            value = new TypeIntegerPositive(search("Value=", data));
            waiting_time = new TypeIntegerPositive(search("Waiting_time=", data));
            cycle = new TypeString(search("Cycle=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

            // Every occurrence of the child tag anywhere in data is read, regardless of position.
            // Entries are appended and the list is not cleared first, so parsing into a used
            // object keeps its old references as well.
            index = data.indexOf("<Rec_Ergo_referTo_cwp_name");
            while(index >= 0){
                CwpModel entity = new CwpModel();
                // The slice from the tag start up to its next "/>" keeps the search to this
                // element's own Cwp_name. If no "/>" follows, indexOf gives -1, substring throws,
                // and the method returns false.
                entity.setCwp_id( search("Cwp_name=",data.substring(index,data.indexOf("/>",index))));
                Cwp_nameCwps.add(entity);
                // Restarting at index+1 steps past the tag just read, so each child is taken once.
                index = data.indexOf("<Rec_Ergo_referTo_cwp_name",index+1);
            }

            index = data.indexOf("<Rec_Ergo_referTo_position");
            while(index >= 0){
                ControlModel entity = new ControlModel();
                entity.setController_function( search("Position=",data.substring(index,data.indexOf("/>",index))));
                PositionControls.add(entity);
                index = data.indexOf("<Rec_Ergo_referTo_position",index+1);
            }

            index = data.indexOf("<Rec_Ergo_referTo_sector");
            while(index >= 0){
                SectorModel entity = new SectorModel();
                entity.setSector_name( search("Sector=",data.substring(index,data.indexOf("/>",index))));
                SectorSectors.add(entity);
                index = data.indexOf("<Rec_Ergo_referTo_sector",index+1);
            }

            return true;
        }
        catch(Exception e){
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }
    }
}
