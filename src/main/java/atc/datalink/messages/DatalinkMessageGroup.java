package atc.datalink.messages;

import gsdk.componentnetwork.messages.MessageGroup;

/**
 * Message groups used by Datalink messages.
 */
public class DatalinkMessageGroup implements MessageGroup {
	// order of declarations here can be an issue with initialization;

	private static int nextId = 0;

	// pre-defined / available groups:
	public static DatalinkMessageGroup CLEARANCE_GROUP
					= new DatalinkMessageGroup("CLEARANCE");

	public static DatalinkMessageGroup TRANSFER_GROUP
	= new DatalinkMessageGroup("TRANSFER");

	public static DatalinkMessageGroup STATUS_GROUP
					= new DatalinkMessageGroup("STATUS");

	private final int id;

	private final String name;

	/**
	 * @param name String
	 */
	protected DatalinkMessageGroup(String name) {
		// Ids follow construction order: CLEARANCE 0, TRANSFER 1, STATUS 2. nextId must be
		// initialized above these groups, or later groups reuse ids.
		id = nextId++;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

};
