package base

import androidx.fragment.app.Fragment

/** Base of the app's tab fragments: [onHidden] runs each time the fragment gets hidden. */
abstract class BaseFragment : Fragment() {

    /** Called when a show/hide transaction hides this fragment. */
    open fun onHidden() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onHidden()
    }
}
