/*
 * Empty Serializable type; it holds no state of its own.
 */
package common;

import java.io.Serializable;

public class Owner implements Serializable {
}
