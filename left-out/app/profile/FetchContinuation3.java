/*
 * Keeps label and resumed result for a suspended observeSettings call and, on resume, re-enters it
 * through the static method with the owner passed explicitly.
 */
package app.profile;

// Continuation state for NotificationSettingsViewModel.observeSettings.
public final class FetchContinuation3 extends st.c_2 {
  public int label;
  public final NotificationSettingsViewModel owner;
  public Object result;

  public FetchContinuation3(NotificationSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the top bit of label changes here.
    label |= Integer.MIN_VALUE;
    return NotificationSettingsViewModel.observeSettings(owner, this);
  }
}
