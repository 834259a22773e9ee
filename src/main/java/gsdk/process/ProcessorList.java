package gsdk.process;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.util.Vector;

/**
 * The ProcessorList class provides access to a collection of Processors
 * to allow for the establishment of Sequences, Manifolds, and Network
 * types of Models.
 */
public class ProcessorList {

    /**
     * One route. The names come from the description; Queue and Proc are filled in by
     * ResolveTargets and stay null until then or if lookup fails.
     */
    class TargetDetails {

        public String ProcessorName;
        public String QueueName;

        public RequestQueue Queue;
        public Processor Proc;

        public TargetDetails(String QueueName, String ProcessorName) {

            this.ProcessorName = ProcessorName;
            this.QueueName = QueueName;

            Queue = null;
            Proc = null;
        }
    }

    Vector Targets;

    EntityManager Processors;
    EntityManager Sinks;

    /**
     * This constructor is used by the Processor class.
     * @param controller
     */
    public ProcessorList(EntityController controller) {

        Targets = new Vector();

        // Targets are looked up among processors first, then among sinks.
        Processors = controller.getEntityManager("PROCESSOR");
        Sinks = controller.getEntityManager("SINK");
    }

    /**
     * This adds a target description to the Targets list
     * @param QueueName - the name of the Queue to use
     * @param ProcessorName - the name of the Processor that holds the Queue
     */
    public void AddTarget(String QueueName, String ProcessorName) {

        Targets.addElement(new TargetDetails(QueueName, ProcessorName));
    }

    /**
     * Resolves the referenced queues and processors against the Model
     */
    public boolean ResolveTargets() {

        TargetDetails TD;

        boolean Resolved = true;

        // Every target is tried even after a failure so that each unresolved one is reported. The
        // result is true only if all resolve, which includes an empty list.
        for (int t = 0; t < Targets.size(); t++) {

            TD = (TargetDetails) Targets.elementAt(t);

            TD.Proc = FindTargetProcessor(TD.ProcessorName);

            if (TD.Proc != null) {
                TD.Queue = TD.Proc.GetQueue(TD.QueueName);
            }

            if (TD.Proc == null || TD.Queue == null) {
                Reporter.Error("Unable to resolve queue " + TD.QueueName +
                    " and processor " +
                    TD.ProcessorName);
                Resolved = false;
            }
        }

        return Resolved;
    }

    /**
     * This finds the appropriate Target processor for a given
     * target processor name
     * @param Name - the name of the processor to find
     * @return
     */

    public Processor FindTargetProcessor(String Name) {

        Processor P;

        P = null;

        // A processor with a given name hides a sink of the same name.
        P = (Processor) Processors.getEntity(Name);

        if (P == null) {
            P = (Processor) Sinks.getEntity(Name);
        }
        return P;
    }

    public int GetSize() {
        return Targets.size();
    }

    /**
     * The index is the position in insertion order. An index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public Processor GetProcessor(int ProcId) {

        TargetDetails TD = (TargetDetails) Targets.elementAt(ProcId);

        return TD.Proc;
    }

    public String GetProcessorName(int Id) {

        TargetDetails TD = (TargetDetails) Targets.elementAt(Id);

        return TD.ProcessorName;
    }

    public String GetQueueName(int Id) {

        TargetDetails TD = (TargetDetails) Targets.elementAt(Id);

        return TD.QueueName;
    }

    /**
     * Returns a Processor based on matching the String argument with the
     * name of the Processor
     */

    public Processor GetProcessor(String ProcStr) {

        for (int p = 0; p < Targets.size(); p++) {
            TargetDetails TD = (TargetDetails) Targets.elementAt(p);
            // Only resolved targets are compared, and ProcStr must not be null.
            if (TD.Proc != null && ProcStr.equals(TD.Proc.getName())) {
                return TD.Proc;
            }
        }
        return null;
    }

}
