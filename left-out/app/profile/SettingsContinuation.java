/*
 * Keeps label, resumed result and a view-model slot for a suspended refreshSearchSettings call and
 * re-enters that call with itself on resume.
 */
package app.profile;

// Continuation state for SearchSettingsViewModel.refreshSearchSettings.
public final class SettingsContinuation extends st.c_2 {
  public int label;
  public final SearchSettingsViewModel owner;
  public Object result;
  public SearchSettingsViewModel viewModel;

  public SettingsContinuation(SearchSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label, leaving its lower bits.
    label |= Integer.MIN_VALUE;
    return owner.refreshSearchSettings(this);
  }
}
