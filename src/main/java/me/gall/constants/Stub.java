/*
 * Declares an empty public class with no fields or methods.
 */
package me.gall.constants;

public class Stub {
}
