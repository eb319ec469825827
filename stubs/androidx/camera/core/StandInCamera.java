// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// Not a CameraX class: the device camera that the stand-in's bindings return. Binding always
// succeeds; the control records the torch state, which the info reports.
package androidx.camera.core;

import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

public final class StandInCamera implements Camera {
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

    private final CameraControl control = new CameraControl() {
        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            Integer state = torch ? TorchState.ON : TorchState.OFF;
            // LiveData is set directly on the main thread, posted from any other.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                torchState.setValue(state);
            } else {
                torchState.postValue(state);
            }
            return CallbackToFutureAdapter.getFuture(completer -> {
                completer.set(null);
                return "enableTorch";
            });
        }
    };

    private final CameraInfo info = new CameraInfo() {
        @Override
        public boolean hasFlashUnit() {
            return true;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }
    };

    @Override
    public CameraControl getCameraControl() {
        return control;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return info;
    }
}
