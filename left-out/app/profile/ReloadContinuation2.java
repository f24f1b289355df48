/*
 * Keeps label, resumed result and one data slot for a suspended moveImage call and re-enters it
 * when resumed.
 */
package app.profile;

// Continuation state for ImageUploadViewModel.moveImage.
public final class ReloadContinuation2 extends st.c_2 {
  public int label;
  public Object result;
  public final ImageUploadViewModel owner;
  public Object data;

  public ReloadContinuation2(ImageUploadViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Both int arguments go in as 0 on re-entry; this object carries the state.
    return owner.moveImage(0, 0, this);
  }
}
