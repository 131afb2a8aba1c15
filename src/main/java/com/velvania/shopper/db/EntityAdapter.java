package com.velvania.shopper.db;

import l.z.d.k_2;

public abstract class EntityAdapter<T> {

  // The table name is only null-checked, not stored
  public EntityAdapter(String tableName) {
    k_2.g(tableName, "tableName");
  }

  public abstract void insert(T item);

  public abstract long insertAndReturnId(T item);

  public abstract int delete(T item);
}
