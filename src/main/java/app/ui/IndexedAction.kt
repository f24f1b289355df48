/*
 * Wraps a callback with an index; invoking it runs action.
 */
package app.ui

public class IndexedAction(
  val action: () -> Unit,
  val index: Int,
) : () -> Unit by action
