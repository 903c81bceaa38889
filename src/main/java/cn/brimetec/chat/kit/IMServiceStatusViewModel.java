/*
 * Turns the IM client's connection callbacks into a LiveData flag. The constructor registers the
 * listener and seeds the current state, and each status change overwrites the value. onCleared
 * unregisters, so the client keeps no reference to a cleared model.
 */
package cn.brimetec.chat.kit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;

/**
 * Tells whether the IM client is connected: true once connected, false otherwise.
 */
public class IMServiceStatusViewModel extends ViewModel implements OnConnectionStatusChangeListener {
    private final MutableLiveData<Boolean> imServiceStatusLiveData = new MutableLiveData<>();

    public IMServiceStatusViewModel() {
        ChatManagerHolder.gChatManager.addOnConnectionStatusChangeListener(this);
        // Seeded here so observers get a value before the first status change arrives; every
        // status other than connected maps to false.
        imServiceStatusLiveData.setValue(ChatManagerHolder.gChatManager.getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
    }

    public MutableLiveData<Boolean> imServiceStatusLiveData() {
        return imServiceStatusLiveData;
    }

    @Override
    public void onConnectionStatusChange(int status) {
        imServiceStatusLiveData.setValue(status == ConnectionStatus.ConnectionStatusConnected);
    }

    @Override
    protected void onCleared() {
        ChatManagerHolder.gChatManager.removeOnConnectionStatusChangeListener(this);
    }
}
