/*
 * Keeps the label, resumed result and a spare view-model slot for a suspended handleCustomerInfo
 * call, and re-enters that call on resume.
 */
package app.profile;

// Continuation state for PremiumViewModel.handleCustomerInfo.
public final class ClearContinuation extends st.c_2 {
  public int label;
  public final PremiumViewModel owner;
  public Object result;
  public PremiumViewModel viewModel;

  public ClearContinuation(PremiumViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR with Integer.MIN_VALUE turns on the top bit and leaves the other bits of label unchanged.
    label |= Integer.MIN_VALUE;
    return owner.handleCustomerInfo(null, this);
  }
}
