/*
 * Declares an empty class with no fields or methods.
 */
package net.brironix.turbofly.models;

public class Mine {
}
