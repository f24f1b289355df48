/*
 * Holds label, resumed result, two spare slots and a view-model slot for a suspended
 * saveSearchSettings call, which it re-enters with itself on resume.
 */
package app.profile;

// Continuation state for SearchSettingsViewModel.saveSearchSettings.
public final class RefreshContinuation2 extends st.c_2 {
  public int label;
  public final SearchSettingsViewModel owner;
  public Object result;
  public Object data;
  public Object extra;
  public SearchSettingsViewModel viewModel;

  public RefreshContinuation2(SearchSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Top bit of label set; lower bits kept.
    label |= Integer.MIN_VALUE;
    return owner.saveSearchSettings(this);
  }
}
