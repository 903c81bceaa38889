// Stand-in for the IM client's OnConnectionStatusChangeListener.
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
