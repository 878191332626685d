/*
 * Adapts the activity's save for use as an Anko async block. Invoking it calls save and ignores
 * the async context.
 */
package mx.com.cyvenix.app.hos.views.activities

import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.AnkoAsyncContext

internal class SetUpBottomButtonsAsync(private val activity: CrudStateActivity) : (AnkoAsyncContext<CoroutineScope>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<CoroutineScope>) {
        activity.save()    }
}
