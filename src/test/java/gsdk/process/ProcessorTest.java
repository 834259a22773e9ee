package gsdk.process;

import gsdk.entity.EntityManager;
import gsdk.events.EventSchedulerImpl;

import junit.framework.TestCase;

import test.gsdk.TestEntity;
import test.gsdk.unit.helper.MockContext;

/**
 * A processor with a behaviour working through its queue.
 */
public class ProcessorTest extends TestCase
{
    private class FixedTime implements Processing
    {
        public void DoStartupProcessing(Request R)
        {
        }

        public void DoCompletionProcessing(Request R)
        {
        }

        public double GetCompletionTime(Request R)
        {
            return 2.0;
        }
    }

    /**
     * A request queued on an idle processor completes at the time its behaviour gives, so it is
     * still running at time zero.
     */
    public void testFirstRequestCompletesAtBehaviourTime()
    {
        MockContext context = new MockContext();
        context.database.addEntityManager(TestEntity.TYPE_ID, TestEntity.class.getName());
        EntityManager manager = context.database.getEntityManager(TestEntity.TYPE_ID);
        Processor processor = new Processor("DESK", 0, 0, manager, 1.0, 0.0);
        processor.AddQueue("JOB", RequestQueue.UNLIMITED);
        processor.SetBehaviour(new FixedTime());

        processor.QueueRequest(new Request("JOB", null, processor, 0.0));
        ((EventSchedulerImpl)processor.getEventManager()).processEvents();
        assertEquals(Processor.RUNNING, processor.GetState());
    }
}
