/*
 * Declares a single no-argument callback, refresh, for implementers to define.
 */
package callback;

public interface Refreshable {
  void refresh ();
}
