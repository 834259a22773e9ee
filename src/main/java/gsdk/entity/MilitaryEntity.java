package gsdk.entity;

import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;

import java.io.StreamTokenizer;

/**
 * Implements a Military Entity interface that can be extended to provide an entity whose state
 * includes affiliation (eg. friend or foe) and operational status (eg. whether a weapon has been
 * destroyed) etc.
 *
 * @see gsdk.entity.PositionedEntity
 */
public abstract class MilitaryEntity extends MobileEntityImpl {
    // Public constants ------------------------------------------------------------------------
    public static final int PENDING = 0;
    public static final int UNKNOWN = 1;
    public static final int ASSUMED_FRIEND = 2;
    public static final int FRIEND = 3;
    public static final int NEUTRAL = 4;
    public static final int SUSPECT = 5;
    public static final int HOSTILE = 6;
    /**
     * UNDEFINED is not one of the readable names; ReadAffiliation assigns it only when the word it
     * reads matches none of them.
     */
    public static final int UNDEFINED = 7;

    /**
     * Status codes. UpdateStatus accepts only the range OPERATIONAL to DESTROYED (0 to 3), so a
     * code added outside that range would be replaced by NON_OPERATIONAL.
     */
    public static final int OPERATIONAL = 0;
    public static final int LIMITED_OPERATIONAL = 1;
    public static final int NON_OPERATIONAL = 2;
    /**
     * ReadStatus recognises only the first three names, so DESTROYED is reached only through
     * destroy() or UpdateStatus.
     */
    public static final int DESTROYED = 3;

    // Algorithmic Attributes --------------------------------------------------------------------
    int Affiliation; // Friends or foes!
    int Status; // Operational status
    /**
     * Measured in metres, as the constructors' defaults show.
     */
    double RadiusOfInfluence; // The range within which this Military Entity
                              // has an influence on other entities

    /**
     * Default constructor
     */
    public MilitaryEntity() {
        // Read overwrites this default when the stream holds a recognised affiliation name.
        Affiliation = HOSTILE;
        Status = OPERATIONAL; // Operating properly
        RadiusOfInfluence = 5000.0; // Metres
    }

    /**
     * Creates a military entity with given name and position. The entity affiliation and
     * operational status will be given by Affiliation and Status parameter values; its flight
     * pattern is supplied in the RoutePlan parameter. The entity will be added to the EntityManager
     * database.
     *
     * @param Name
     *            The name that uniquely identifies this entity
     * @param position
     *            The position of the entity on the plane-projected ground at the start of the
     *            flight-plan (see Position).
     * @param RoutePlan
     *            The route plan for this entity.
     * @param Affiliation
     *            The affiliation of this military entity (friend or foe)
     * @param Status
     *            The current operating status of this military entity
     * @param Manager
     *            The entity manager in which to store this entity.
     */
    public MilitaryEntity(String Name, Position position, int Affiliation, int Status,
            Trajectory RoutePlan, EntityManager Manager) {
        // Until the assignments below run, Affiliation and Status hold Java's default 0 (PENDING
        // and OPERATIONAL), so anything done inside the super constructor sees those values.
        super(Name, position, RoutePlan, Manager);
        this.Affiliation = Affiliation;
        this.Status = Status;
        // Same 5000 metre default as the no-argument constructor.
        RadiusOfInfluence = 5000; // Metres
    }

    /**
     * Reads an entity description from a stream using a default description format. The details
     * include the following descriptors:
     *
     * <BLOCKQUOTE>
     * <DL>
     * <DT>MilitaryEntity
     * <DT><B>Affiliation</B>-string (values are HOSTILE, SUSPECT, FRIEND, ASSUMED_FRIEND, NEUTRAL,
     * PENDING or UNKNOWN)
     * <DT><B>Status</B>-string (values are OPERATIONAL, LIMITED_OPERATIONAL, or NON_OPERATIONAL)
     * <DT><B>Events</B>-zero or more entries of the form <B>EVENT</B> Time Status
     * <DT><B>RADIUS</B> value (optional)
     * </DL>
     * </BLOCKQUOTE>
     */
    public void Read(StreamTokenizer TokenStream, EntityManager Manager) {
        // The order of these calls is the order of the descriptors in the stream. ReadEvents and
        // ReadRadius push back the first token they do not consume, so the next reader still sees
        // it.
        try {
            ReadAffiliation(TokenStream);
            // A malformed status word yields NON_OPERATIONAL, so the entity does not keep the
            // status it had before the read.
            Status = ReadStatus(TokenStream);
            ReadEvents(TokenStream);
            ReadRadius(TokenStream);
        } catch (Exception StreamError) {
            StreamError.printStackTrace();
            System.out.println(StreamError.toString());
        }
    }

    /**
     * Reads the entity affiliation from a stream.
     */
    private void ReadAffiliation(StreamTokenizer TokenStream) {
        try {
            // The token is consumed even when it is not a recognised affiliation, and it is never
            // pushed back.
            int Token = TokenStream.nextToken();
            if (Token == StreamTokenizer.TT_WORD) {
                if (TokenStream.sval.equals("HOSTILE")) {
                    Affiliation = HOSTILE;
                } else if (TokenStream.sval.equals("SUSPECT")) {
                    Affiliation = SUSPECT;
                } else if (TokenStream.sval.equals("FRIEND")) {
                    Affiliation = FRIEND;
                } else if (TokenStream.sval.equals("ASSUMED_FRIEND")) {
                    Affiliation = ASSUMED_FRIEND;
                } else if (TokenStream.sval.equals("NEUTRAL")) {
                    Affiliation = NEUTRAL;
                } else if (TokenStream.sval.equals("PENDING")) {
                    Affiliation = PENDING;
                } else if (TokenStream.sval.equals("UNKNOWN")) {
                    Affiliation = UNKNOWN;
                } else {
                    // Only an unrecognised word sets UNDEFINED. A non-word token leaves
                    // Affiliation unchanged.
                    Affiliation = UNDEFINED;
                    System.out.println("ERROR - Unrecognised affiliation " + TokenStream.sval
                            + " at line " + TokenStream.lineno());
                    return;
                }
            } else {
                System.out.println("ERROR - Expected affiliation name");
                return;
            }
        } catch (Exception StreamError) {
            StreamError.printStackTrace();
            System.out.println(StreamError.toString());
        }
    }

    /**
     * Reads the operational status from a stream.
     */
    private int ReadStatus(StreamTokenizer TokenStream) {
        // This fallback is returned for a non-word token, an unrecognised name or a stream
        // exception.
        int Status = NON_OPERATIONAL;
        try {
            int Token = TokenStream.nextToken();
            if (Token == StreamTokenizer.TT_WORD) {
                if (TokenStream.sval.equals("OPERATIONAL")) {
                    return MilitaryEntity.OPERATIONAL;
                } else if (TokenStream.sval.equals("LIMITED_OPERATIONAL")) {
                    return MilitaryEntity.LIMITED_OPERATIONAL;
                } else if (TokenStream.sval.equals("NON_OPERATIONAL")) {
                    return MilitaryEntity.NON_OPERATIONAL;
                } else {
                    System.out.println("ERROR - Unrecognised status " + TokenStream.sval
                            + " at line " + TokenStream.lineno());
                }
            } else {
                System.out.println("ERROR - Expected status name at line " + TokenStream.lineno());
            }
        } catch (Exception StreamError) {
            StreamError.printStackTrace();
            System.out.println(StreamError.toString());
        }
        return Status;
    }

    /**
     * Reads the radius of influence parameter from the stream.
     */
    private void ReadRadius(StreamTokenizer TokenStream) {
        try {
            int Token = TokenStream.nextToken();
            // RADIUS is optional; any other token is pushed back so that it is left for whatever
            // reads next.
            if ((Token == StreamTokenizer.TT_WORD) && TokenStream.sval.equals("RADIUS")) {
                Token = TokenStream.nextToken();
                if (Token == StreamTokenizer.TT_NUMBER) {
                    RadiusOfInfluence = TokenStream.nval;
                } else {
                    System.out.println("ERROR - Illegal radius value at line "
                            + TokenStream.lineno());
                }
            } else {
                TokenStream.pushBack(); // Token not radius
            }
        } catch (Exception StreamError) {
            StreamError.printStackTrace();
            System.out.println(StreamError.toString());
        }
    }

    /**
     * Read any `future' events from the stream. Each entry should be a sequence of the form
     * EVENT Time STATUS, where Time is the simulation time of the event and STATUS is a symbolic
     * operational status (OPERATIONAL etc). The events are parsed but not applied to this entity.
     */
    public void ReadEvents(StreamTokenizer TokenStream) {
        boolean EndOfEventsReached = false;
        try {
            EndOfEventsReached = false;
            // The loop consumes "EVENT time status" triples. The first token that is not EVENT
            // ends it and is pushed back after the loop.
            int Token = TokenStream.nextToken();
            while (EndOfEventsReached == false) {
                if ((Token == StreamTokenizer.TT_WORD) && TokenStream.sval.equals("EVENT")) {
                    Token = TokenStream.nextToken();
                    if (Token == StreamTokenizer.TT_NUMBER) {
                        // The returned status is discarded; the call only advances the stream past
                        // the status word.
                        ReadStatus(TokenStream);
                    } else {
                        // The non-numeric token is dropped. The token after it is then read as the
                        // next candidate, and since it is not EVENT the loop ends.
                        System.out.println("ERROR - Expected event time "
                                + TokenStream.lineno());
                    }
                } else {
                    EndOfEventsReached = true; // Token was not an event
                                               // indicator
                }

                if (!EndOfEventsReached) {
                    Token = TokenStream.nextToken();
                }
            }
            // StreamTokenizer keeps only one pushed-back token, so the terminating token must be
            // pushed back before any further nextToken call.
            TokenStream.pushBack();
        } catch (Exception StreamError) {
            StreamError.printStackTrace();
            System.out.println(StreamError.toString());
        }
    }

    /**
     * Updates the operational status for this entity.
     */
    public void UpdateStatus(int StateChange) {
        // Only the values 0 to 3 are accepted.
        if ((StateChange >= OPERATIONAL) && (StateChange <= DESTROYED)) {
            Status = StateChange;
        } else {
            System.out.println("Illegal status for " + getName() + " : " + StateChange);
            // Out-of-range input does not keep the old status; it forces NON_OPERATIONAL.
            Status = NON_OPERATIONAL;
        }
    }

    /**
     * Gets the affiliation for this military entity.
     */
    public int GetAffiliation() {
        return Affiliation;
    }

    /**
     * Gets the operational status for this military entity.
     */
    public int GetStatus() {
        return Status;
    }

    /**
     * Returns true if the entity status indicates that it is destroyed.
     */
    public boolean IsDestroyed() {
        if (Status == DESTROYED) {
            return true;
        }
        return false;
    }

    /**
     * Updates the affiliation of this military entity.
     */
    public void SetAffiliation(int Affiliation) {
        // No range check is made here, unlike UpdateStatus.
        this.Affiliation = Affiliation;
    }

    /**
     * Updates the entity's radius of influence.
     */
    public void SetRadiusOfInfluence(double RadiusOfInfluence) {
        this.RadiusOfInfluence = RadiusOfInfluence;
    }

    /**
     * Returns the radius of influence for this military entity.
     */
    public double GetRadiusOfInfluence() {
        return RadiusOfInfluence;
    }

    /**
     * Overrides the method in the entity class by setting the operational status of this entity to
     * DESTROYED.
     */
    @Override
    public void destroy() {
        super.destroy();
        // Status is set after super.destroy() returns, so code run inside super.destroy() still
        // sees the previous status.
        Status = DESTROYED;
    }
}
