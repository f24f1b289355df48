/*
 * Holds label, resumed result, a typed view-state slot and two spare slots for a suspended
 * syncSettings call, re-entered with itself on resume.
 */
package app.profile;

// Continuation state for NotificationSettingsViewModel.syncSettings.
public final class UpdateContinuation extends st.c_2 {
  public NotificationSettingsViewState viewState;
  public Object data;
  public Object extra;
  public Object result;
  public int label;
  public final NotificationSettingsViewModel owner;

  public UpdateContinuation(NotificationSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label; lower bits kept.
    label |= Integer.MIN_VALUE;
    return owner.syncSettings(this);
  }
}
