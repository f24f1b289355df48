/*
 * Applies fixed rendering settings to a RenderOptions. Defined-in, type parameters, supertypes and
 * parameter names are turned off, and Direction is the naming policy. Receiver-after-name,
 * companion-object name and start-from-name are turned on.
 */
package rendering

import collections.BaseRolePreferenceEvent

object RenderOptionsDefaults : (RenderOptions) -> Unit {
    override fun invoke(withOptions: RenderOptions) {
        withOptions.disableDefinedIn()
        withOptions.setModifiers(BaseRolePreferenceEvent)
        withOptions.setClassifierNamePolicy(Direction)
        withOptions.disableTypeParameters()
        withOptions.setParameterNameMode(ParameterNameMode.NONE)
        withOptions.enableReceiverAfterName()
        withOptions.enableCompanionObjectName()
        withOptions.disableSupertypes()
        withOptions.enableStartFromName()
    }
}
