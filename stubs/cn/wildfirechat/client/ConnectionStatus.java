// Stand-in for the IM client's ConnectionStatus codes.
package cn.wildfirechat.client;

public interface ConnectionStatus {
    int ConnectionStatusLogout = -2;
    int ConnectionStatusUnconnected = -1;
    int ConnectionStatusConnected = 1;
}
