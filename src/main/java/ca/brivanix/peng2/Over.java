/*
 * Declares an empty public class with no fields or methods.
 */
package ca.brivanix.peng2;

public class Over {

}
