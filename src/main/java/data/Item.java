/*
 * Serializable class with no fields or methods, so it carries no state.
 */
package data;

import java.io.Serializable;

public class Item implements Serializable {
}
