package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The exception that is thrown when this fragment is being added to a container using the
 * &lt;fragment> tag.
 *
 *
 */
class FragmentTagContainerException(
    fragment: Fragment,
    val container: ViewGroup?
) : FragmentException(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
