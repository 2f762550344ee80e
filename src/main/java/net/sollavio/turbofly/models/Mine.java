/*
 * Declares an empty Mine type with no fields or methods.
 */
package net.sollavio.turbofly.models;

public class Mine {
}
