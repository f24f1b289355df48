/*
 * Keeps two FormFieldView references from the caller in public final fields, fixed at
 * construction, with no inflation or view lookup.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.FormFieldView;

public final class FormFieldPairBinding implements c6.a_2 {

    public final FormFieldView firstField;
    public final FormFieldView secondField;

    public FormFieldPairBinding(FormFieldView firstField, FormFieldView secondField) {
        this.firstField = firstField;
        this.secondField = secondField;
    }
}
