/*
 * Mutable cell holding a nullable Float value and a boolean flag, tagged with a kind that is fixed
 * at construction. Callers read and write both through the accessors. In every accessor, each case
 * from 0 to 6 and the default branch touch the same field, so the outcome is the same for any
 * kind.
 */
package face.traits;

public final class FeatureSlot {
    /**
     * Boxed, so it is null until setValue is called and can be set back to null.
     */
    public Float value;
    /**
     * False until setFlag(true) is called.
     */
    public boolean flag;
    public final int kind;

    public FeatureSlot(int kind) {
        this.kind = kind;
    }

    /**
     * Returns value whatever kind is, including kinds outside 0 to 6, and may return null.
     */
    public final Float getValue() {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            default:
                return value;
        }
        return value;
    }

    public final boolean getFlag() {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            default:
                return flag;
        }
        return flag;
    }

    /**
     * Stores f as given, null included; no case checks or converts it.
     */
    public final void setValue(Float f) {
        switch (kind) {
            case 0:
                value = f;
                return;
            case 1:
                value = f;
                return;
            case 2:
                value = f;
                return;
            case 3:
                value = f;
                return;
            case 4:
                value = f;
                return;
            case 5:
                value = f;
                return;
            case 6:
                value = f;
                return;
            default:
                value = f;
                return;
        }
    }

    public final void setFlag(boolean z) {
        switch (kind) {
            case 0:
                flag = z;
                return;
            case 1:
                flag = z;
                return;
            case 2:
                flag = z;
                return;
            case 3:
                flag = z;
                return;
            case 4:
                flag = z;
                return;
            case 5:
                flag = z;
                return;
            case 6:
                flag = z;
                return;
            default:
                flag = z;
                return;
        }
    }
}
