package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The camera screen's own view model. flashEvent is set true when the camera is left with no
 * document open; its observer then goes to the documents list.
 */
class FlashViewModel : ViewModel() {
    val flashEvent = MutableLiveData<Boolean>()
    val liveData get() = flashEvent
}
