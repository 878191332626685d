/*
 * Resolves TravelViewModel through Koin's getSharedViewModel, passing the stored qualifier, owner
 * supplier and optional parameter supplier unchanged. The model is scoped to whatever
 * ViewModelStoreOwner the owner lambda returns, for example the host activity from
 * SharedViewModelActivityLambda.
 */
package mx.com.cyvenix.app.hos.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SharedViewModelLambda(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner:() -> ViewModelStoreOwner, private val parameters: (() -> DefinitionParameters)?) : ()-> TravelViewModel{
    override fun invoke(): TravelViewModel = fragment.getSharedViewModel(qualifier, owner, parameters)
}
