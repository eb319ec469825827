package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * The exception that is thrown when this fragment was previously added to a container.
 *
 *
 */

class FragmentReuseException(
    fragment: Fragment,
    previousFragmentId: String
) : FragmentException(
    fragment, "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
