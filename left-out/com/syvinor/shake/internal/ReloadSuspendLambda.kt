/*
 * Runs the likes action, then tells the reload listener it finished.
 */
package com.syvinor.shake.internal

suspend fun reload(viewModel: ReloadViewModel) {
    viewModel.likesAction.execute()
    viewModel.reloadListener.onReloaded()
}
