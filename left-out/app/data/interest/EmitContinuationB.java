/*
 * A continuation for SuperLikedUserMapper.emit. Resuming it records the result, ORs
 * Integer.MIN_VALUE into label and re-enters emit with null and this object.
 */
package app.data.interest;

public final class EmitContinuationB extends st.c_2 {
    public int label;
    public Object result;
    public final SuperLikedUserMapper this$0;

    public EmitContinuationB(SuperLikedUserMapper superLikedUserMapper, qt.a_2 continuation) {
        super(continuation);
        this.this$0 = superLikedUserMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
