/*
 * Subclasses set id and name. Equality and the hash use both fields together, and only objects of
 * the exact same class can be equal.
 */
package com.datastax.studio.common.model;

import java.util.Objects;

/**
 * A stored entity, named by its id and carrying a name.
 */
public abstract class Entity {
  protected String id;
  protected String name;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Entity entity = (Entity) o;
    // A null id or name counts as equal to another null.
    return Objects.equals(id, entity.id) && Objects.equals(name, entity.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name);
  }
}
