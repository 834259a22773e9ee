package gsdk.process;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;

/**
 * A simulated station that holds named request queues and runs one request at a time. On each
 * completion it sends one request to every target.
 */
public class Processor extends PositionedEntityImpl {

    /**
     * State values. This class only ever assigns IDLE and RUNNING.
     */
    public static final int SHUTDOWN = 0;
    public static final int STARTING = 1;
    public static final int IDLE = 2;
    public static final int RUNNING = 3;
    public static final int SUSPENDED = 4;
    public static final int STOPPING = 5;

    RequestQueueManager Queues;

    Processing Behaviour;

    Scheduling Scheduler;

    int State;

    double MeanProcessingTime;
    double StdDevProcessingTime;

    ProcessorList Targets;

    //
    // Basic no-args constructor in case it is needed
    //
    public Processor() {

        State = IDLE;

        MeanProcessingTime = 1.0;
        StdDevProcessingTime = 0.0;

        Behaviour = null;
        Scheduler = null;

        Queues = new RequestQueueManager();

        // Targets stays null with this constructor until Read creates a list.
        Targets = null;
    }

    public Processor(String Name, int X, int Y, EntityManager Manager, double MeanProcessingTime,
        double StdDevProcessingTime) {

        super(Name, Manager);

        setPosition(X, Y);

        this.MeanProcessingTime = MeanProcessingTime;
        this.StdDevProcessingTime = StdDevProcessingTime;

        State = IDLE;

        Behaviour = null;
        Scheduler = null;

        Queues = new RequestQueueManager();

        // Lookups go through the manager's controller, so targets can later be resolved by name.
        Targets = new ProcessorList(Manager.getController());
    }

    public void writeDescription(Entity Description) {
        //
        // ADD CODE TO WRITE OUT Processor ATTRIBUTES TO AN Entity
        // AND OPTIONALLY ADD AN APPROPRIATE XML PROLOGUE FOR EXAMPLE
        //
    }

    /**
     * Parses repeated clauses of the form QUEUE name [MEAN t [SIGMA s]] GENERATES kind FOR
     * processor ... END. A QUEUE without GENERATES ends the list. Each clause rereads MEAN and
     * SIGMA into the processor-wide fields, so the last clause's values win.
     */
    public void Read(StreamTokenizer TokenStream, EntityManager Manager) {

        int Token;

        // Each Read replaces the targets rather than adding to them.
        Targets = new ProcessorList(Manager.getController());

        boolean ReadingQueueDetails = true;

        try {
            //
            // Read in Request Queue Details
            //
            while (ReadingQueueDetails) {
                // First let's read a name for a queue
                Token = TokenStream.nextToken();
                // Any token other than the word QUEUE is pushed back for the caller and ends the
                // queue list.
                if (Token == TokenStream.TT_WORD && TokenStream.sval.equals(
                    "QUEUE")) {
                    // Try and read in a queue name
                    Token = TokenStream.nextToken();
                    if (Token == TokenStream.TT_WORD) {
                        // Ok we have a name .... start creating a queue
                        RequestQueue RQ = Queues.AddQueue(TokenStream.sval);
                        ReadProcessingTime(TokenStream);
                        // Next try and read in a description of the target
                        // processor(s)
                        Token = TokenStream.nextToken();
                        // A queue without GENERATES ends the list, so it must be the last queue.
                        if (Token == TokenStream.TT_WORD && TokenStream.sval.
                            equals("GENERATES")) {
                            ReadTargetProcessors(TokenStream, RQ);
                        } else {
                            // Looks like there are no more target processors so
                            // put back the next Token
                            TokenStream.pushBack();
                            ReadingQueueDetails = false;
                        }
                    } else {
                        // The non-word token is consumed, no queue is created and parsing stops.
                        Reporter.Error("Expected a name at line " +
                            TokenStream.lineno());
                        // Don't try and go on from here ..
                        ReadingQueueDetails = false;
                    }
                } else {
                    TokenStream.pushBack();
                    ReadingQueueDetails = false;
                }
            }
        } catch (IOException e) {
            // On an I/O failure, the queues and targets read so far are kept.
            e.printStackTrace();
        }
    }

    /**
     * Reads an optional MEAN number [SIGMA number] clause. For example MEAN 2.5 SIGMA 0.5 gives
     * 2.5 and 0.5, and no MEAN gives 1.0 and 0.0.
     */
    public void ReadProcessingTime(StreamTokenizer TokenStream) {

        int Token;

        // Defaults are set first so an absent clause leaves 1.0 and 0.0 rather than earlier
        // values.
        MeanProcessingTime = 1.0;
        StdDevProcessingTime = 0.0;

        // OK here we look for a statement of the form MEAN time SIGMA deviation.
        // - an empty statement is ok and means that the default
        //   .. 1.0 mean and 0.0 deviation - apply
        try {
            Token = TokenStream.nextToken();
            if (Token == TokenStream.TT_WORD && TokenStream.sval.equals("MEAN")) {
                // Parse the mean processing time - must be a number
                Token = TokenStream.nextToken();
                if (Token == TokenStream.TT_NUMBER) {
                    MeanProcessingTime = TokenStream.nval;
                    // Next, look for a sigma term
                    Token = TokenStream.nextToken();
                    if (Token == TokenStream.TT_WORD && TokenStream.sval.equals("SIGMA")) {
                        // Try and read an std deviation
                        Token = TokenStream.nextToken();
                        if (Token == TokenStream.TT_NUMBER) {
                            StdDevProcessingTime = TokenStream.nval;
                        } else {
                            Reporter.Error("Expected a deviation at line " +
                                TokenStream.lineno());
                        }
                    } else {
                        // It wasn't a sigma keyword so put it back
                        TokenStream.pushBack();
                    }
                } else {
                    // The non-number token is consumed, not pushed back.
                    Reporter.Error("Expected a time at line " +
                        TokenStream.lineno());
                }
            } else {
                // No MEAN, so the token is returned for the caller to read.
                TokenStream.pushBack();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads kind FOR processor pairs until END. Each pair becomes a target whose queue name is the
     * kind.
     */
    public void ReadTargetProcessors(StreamTokenizer TokenStream, RequestQueue RQ) {
        int Token;

        String RequestKind;
        String ProcessorName;

        RequestKind = null;
        boolean ReadingQueueDetails = true;

        try {
            while (ReadingQueueDetails) {
                // First let's read a name for a target
                Token = TokenStream.nextToken();
                // Stops on END or on any non-word token, and neither is pushed back.
                if (Token == TokenStream.TT_WORD && !TokenStream.sval.equals(
                    "END")) {
                    // It looks like we have a name .... we should at least have
                    // a keyword ..
                    RequestKind = TokenStream.sval;
                    // Next let's try and read the target name - must have the
                    // keyword
                    Token = TokenStream.nextToken();
                    if (Token == TokenStream.TT_WORD && TokenStream.sval.
                        equals("FOR")) {
                        Token = TokenStream.nextToken();
                        if (Token == TokenStream.TT_WORD) {
                            ProcessorName = TokenStream.sval;
                            Targets.AddTarget(RequestKind, ProcessorName);

                        } else {
                            Reporter.Error("Expected a name at line " +
                                TokenStream.lineno());
                            ReadingQueueDetails = false;
                        }
                    } else {
                        Reporter.Error("Expected a name at line " +
                            TokenStream.lineno());
                        ReadingQueueDetails = false;
                    }

                } else {
                    // Something wrong .. don't try and go on
                    ReadingQueueDetails = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void SetBehaviour(Processing Behaviour) {

        this.Behaviour = Behaviour;
    }

    public void SetScheduler(Scheduling Scheduler) {

        this.Scheduler = Scheduler;

        // The queue manager gets the same scheduler, which then chooses the next request.
        Queues.SetScheduler(Scheduler);
    }

    public void AddTarget(String QueueName, String ProcessorName) {

        Targets.AddTarget(QueueName, ProcessorName);
    }

    public void AddTarget(RequestQueue Queue, Processor Proc) {
        System.out.println("Processor.AddTarget - TBD");
    }

    public void AddQueue(String Name, int SizeLimits) {

        Queues.AddQueue(Name, SizeLimits);
    }

    public void AddQueues(String[] Names, int[] SizeLimits) {

        Queues.AddQueues(Names, SizeLimits);
    }

    public RequestQueue GetQueue(String Name) {
        return Queues.GetQueue(Name);
    }

    /**
     * Returns false when no queue matches the request kind or the matching queue is full. Passing
     * null tells ProcessNextRequest that nothing has just completed.
     */
    public boolean QueueRequest(Request Message) {

        boolean Ok;

        Ok = Queues.AddRequest(Message);
        // Currently Idle so prompt this machine to start processing
        if (State == IDLE) {
            ProcessNextRequest(null);
        }

        return Ok;
    }

    public boolean ResolveTargets() {

        return Targets.ResolveTargets();
    }

    public int GetState() {
        return State;
    }

    public double GetMeanProcessingTime() {
        return MeanProcessingTime;
    }

    public double StdDevProcessingTime() {
        return StdDevProcessingTime;
    }

    /**
     * Called with null to start from idle, and with the finished request from a completion event.
     * It dequeues the next request, if any, and schedules that request's completion.
     */
    public void ProcessNextRequest(Request CompletedRequest) {

        Request NextRequest = Queues.NextRequest();

        double ProcessCompletionTime = 0.0;

        if (Behaviour != null) {

            // Pass off the completed message to the behaviour class to
            // deal with it ..
            if (CompletedRequest != null) {

                Behaviour.DoCompletionProcessing(CompletedRequest);

                // Generate any target requests required here .....
                GenerateTargetRequests();

                State = IDLE;
            }

            // Check if there is a new request to move to the front/running etc.
            // queue

            if (NextRequest != null) {
                State = RUNNING;
                // Schedule the processing of this one .. i.e. use
                // Behaviour to see how long this will take
                ProcessCompletionTime = Behaviour.GetCompletionTime(NextRequest);
                Behaviour.DoStartupProcessing(NextRequest);
            }
        } else {
            // Just copy to output queue and generate request(s) ..

            if (CompletedRequest != null) {

                // Generate any target requests required here .....
                GenerateTargetRequests();

                State = IDLE;
            }

            // Check if there is a new request ..
            if (NextRequest != null) {
                // Schedule the completion after the mean processing time
                State = RUNNING;
                // The completion time is absolute: at time 10.0 with mean 2.5 the event fires at
                // 12.5. StdDevProcessingTime is not used on this path.
                ProcessCompletionTime = getTime() + MeanProcessingTime;
            } else {
                State = IDLE;
            }
        }

        // One completion event is scheduled per started request. With nothing queued, work resumes
        // only when a later QueueRequest finds the processor idle.
        if (NextRequest != null) {
            // Schedule the completion event for this request
            ProcessCompletionEvent PCE;

            PCE = new ProcessCompletionEvent(this, NextRequest,
                ProcessCompletionTime);
            getEventManager().schedule(PCE);
        }
    }

    // Create requests for each of the target Queue/Processing combinations
    private void GenerateTargetRequests() {

        // Sends one request per target, using the target's queue name as its kind and stamped with
        // the current time. An unresolved target has a null processor, so that request is queued
        // nowhere.
        for (int t = 0; t < Targets.GetSize(); t++) {
            getEventManager().schedule(new Request(Targets.GetQueueName(t), this,
                Targets.GetProcessor(t), getTime()));
        }
    }

    /**
     * Returns the held list itself.
     */
    public ProcessorList GetTargetList() {
        return Targets;
    }

}
