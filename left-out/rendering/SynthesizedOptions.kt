/*
 * Sets the Direction classifier name policy and ParameterNameMode.ONLY_NON_SYNTHESIZED on a
 * RenderOptions.
 */
package rendering

object SynthesizedOptions : (RenderOptions) -> Unit {
    override fun invoke(withOptions: RenderOptions) {
        with(withOptions) {
            setClassifierNamePolicy(Direction)
            setParameterNameMode(ParameterNameMode.ONLY_NON_SYNTHESIZED)
        }
    }
}
