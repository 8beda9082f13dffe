/*
 * A callback that takes a StatusListener; UpdateNotifier's dispatcher implements it to unregister
 * that listener.
 */
package e.d.d.d.callback;

public interface ResultListener
{
  public void onResult(StatusListener statusListener);
}
