/*
 * Gives row-indexed access to entities and their count.
 */
package mivitor.graphics.model;

import gsdk.entity.Entity;

public interface EntityModel {
  Entity getEntity(int row);
  int    getEntityCount();
}
