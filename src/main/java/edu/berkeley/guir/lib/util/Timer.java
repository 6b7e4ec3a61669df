package edu.berkeley.guir.lib.util;

/**
 * Pauseable timer that reports time in milliseconds.
 */
public class Timer {

  // Instance variables
  private long    lStartTime   = -1;    // milliseconds since Jan 1, 1970 GMT
  private long    lStopTime    = -1;    // milliseconds since Jan 1, 1970 GMT
  private long    lElapsedTime = 0;     // milliseconds
  private boolean flagRunning  = false;

  /** 
   * Get the elapsed time in milliseconds.  For a running timer,
   * this value is always changing.
   *
   * @return Elapsed time in milliseconds.
   */
  public long getElapsedTime() {
    if (flagRunning == true)
      return lElapsedTime + System.currentTimeMillis() - lStartTime;
    else
      return lElapsedTime;
  }

  /**
   * Get start time.
   *
   * @return Start time, -1 if timer was never started.
   */
  public long getStartTime() { return lStartTime; }

  /**
   * Get stop time.
   *
   * @return Stop time, -1 if timer was never stopped.
   */
  public long getStopTime() { return lStopTime; }

  /**
   * Timer state.
   *
   * @return TRUE if timer running, FALSE if timer not running (paused).
   */
  public boolean isRunning() { return flagRunning; }

  /**
   * Start or resume the timer, recording the current time as start time.
   */
  public void start() {
    // If already running, this restarts the current segment and drops time since the earlier
    // start.
    lStartTime = System.currentTimeMillis();
    flagRunning = true;
  }

  /** 
   * Stop time.
   */
  public void stop () {
    // A repeated stop does nothing, so one segment is never counted twice.
    if (flagRunning == true) {
      lStopTime = System.currentTimeMillis();
      // Each run segment is added to the total, so paused time is excluded; starting at 1000 and
      // stopping at 1500 adds 500.
      lElapsedTime += lStopTime - lStartTime;
      flagRunning = false;
    }
  }

  /**
   * Reset timer, clear elapsed time, set start time to zero and
   * set state to stopped (paused).
   */
  public void resetTimer() {
    lElapsedTime = 0;
    // Times become 0, not -1, so the getters no longer report "never started".
    lStartTime = 0;
    lStopTime = 0;
    flagRunning = false;
  }

  public String toString() {
    return new StringBuffer()
      .append("[(Start: ").append(getStartTime()).append(")")
      .append(" (Stop: ").append(getStopTime()).append(")")
      .append(" (Elapsed: ").append(getElapsedTime()).append(")")
      .append(" (Running: ").append(flagRunning).append(")]")
      .toString();
  }
}
