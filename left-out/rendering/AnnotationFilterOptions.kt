/*
 * Adds extensionFunctionType and contextFunctionTypeParams to the excluded annotations of a
 * RenderOptions. It combines them with the current exclusions through CollectionsOverflow.plus and
 * sets the result back.
 */
package rendering

import builtins.StandardAnnotations
import collections.CollectionsOverflow
import collections.MessageCollection

object AnnotationFilterOptions : (RenderOptions) -> Unit {
    override fun invoke(withOptions: RenderOptions) {
        withOptions.setExcludedAnnotations(
            CollectionsOverflow.plus(
                withOptions.excludedAnnotations(),
                MessageCollection.of(
                    StandardAnnotations.extensionFunctionType,
                    StandardAnnotations.contextFunctionTypeParams,
                ),
            ),
        )
    }
}
