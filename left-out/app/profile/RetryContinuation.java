/*
 * Holds label, resumed result and one data slot for a suspended addImages call, re-entered with
 * itself on resume.
 */
package app.profile;

// Continuation state for ImageUploadViewModel.addImages.
public final class RetryContinuation extends st.c_2 {
  public int label;
  public Object result;
  public final ImageUploadViewModel owner;
  public Object data;

  public RetryContinuation(ImageUploadViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets only the sign bit of label.
    label |= Integer.MIN_VALUE;
    return owner.addImages(null, this);
  }
}
