package torretec.airspace.entity;

import gsdk.region.ZoneDescription;

/**
 * This class describes an military sector.
 *
 */

public class MilitarySectorDescription extends ZoneDescription {
}
