// Stand-in for AndroidAutoSize's CancelAdapt: marks an activity or fragment that keeps the system density (no screen adaptation).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
