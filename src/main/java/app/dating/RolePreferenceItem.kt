/*
 * Wraps a RolePreference as a FilterItem built from its name.
 */
package app.dating

data class RolePreferenceItem(val rolePreference: RolePreference) :
    FilterItem(rolePreference.name)
