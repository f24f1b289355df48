/*
 * Holds label, resumed result and one data slot for a suspended loadReportReasons call, and
 * re-enters that call with itself when resumed.
 */
package app.profile;

// Continuation state for MatchingViewModel.loadReportReasons.
public final class FlowResultContinuation extends st.c_2 {
  public Object data;
  public int label;
  public Object result;
  public final MatchingViewModel owner;

  public FlowResultContinuation(MatchingViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Turns on the sign bit of label without touching its lower bits.
    label |= Integer.MIN_VALUE;
    return owner.loadReportReasons(this);
  }
}
