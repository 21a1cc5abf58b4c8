/*
 * Empty Serializable type with no fields or behaviour of its own.
 */
package common;

import java.io.Serializable;

public class Contact implements Serializable {
}
