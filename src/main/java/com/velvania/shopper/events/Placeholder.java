/*
 * Empty class with no fields or methods of its own.
 */
package com.velvania.shopper.events;

public class Placeholder {
}
