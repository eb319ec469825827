package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The exception that is thrown when this fragment is being added to a container that is not
 * a [FragmentContainerView].
 *
 *
 */
class FragmentContainerException(fragment: Fragment, val container: ViewGroup?) : FragmentException(
    fragment,
    "Attempting to add fragment $fragment to container $container which is not a" +
            " FragmentContainerView"
)
