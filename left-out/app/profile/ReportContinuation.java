/*
 * Keeps label, resumed result and one data slot for a suspended removeImage call and re-enters it
 * on resume.
 */
package app.profile;

// Continuation state for ImageUploadViewModel.removeImage.
public final class ReportContinuation extends st.c_2 {
  public int label;
  public Object result;
  public final ImageUploadViewModel owner;
  public Object data;

  public ReportContinuation(ImageUploadViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Re-entry passes 0 for the int argument and this object as continuation.
    return owner.removeImage(0, this);
  }
}
