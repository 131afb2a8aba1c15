package com.velvania.shopper.db;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntityAdapter<T> {

  // The table name is only null-checked, not stored
  public EntityAdapter(String tableName) {
    Intrinsics.checkParameterIsNotNull(tableName, "tableName");
  }

  public abstract void insert(T item);

  public abstract long insertAndReturnId(T item);

  public abstract int delete(T item);
}
