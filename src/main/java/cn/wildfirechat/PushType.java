/*
 * Integer codes one through five, each identifying a push service provider.
 */
package cn.wildfirechat;

public interface PushType {
    int XIAOMI = 1;
    int HMS = 2;
    int MEIZU = 3;
    int VIVO = 4;
    int OPPO = 5;
}
