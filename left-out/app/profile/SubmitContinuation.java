/*
 * Holds label, resumed result and one data slot for a suspended uploadImages call, which it
 * re-enters with itself.
 */
package app.profile;

// Continuation state for ImageUploadViewModel.uploadImages.
public final class SubmitContinuation extends st.c_2 {
  public int label;
  public final ImageUploadViewModel owner;
  public Object result;
  public Object data;

  public SubmitContinuation(ImageUploadViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Top bit of label set; lower bits unchanged.
    label |= Integer.MIN_VALUE;
    return owner.uploadImages(this);
  }
}
