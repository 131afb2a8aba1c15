/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.IgnoreExtraProperties),
 * which no registry here serves: marks a model class whose unknown stored fields are ignored.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
