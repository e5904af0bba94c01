package app.gallery

import androidx.fragment.app.Fragment

/**
 * Base of the photo and video tabs.
 */
open class BaseFragment : Fragment()
